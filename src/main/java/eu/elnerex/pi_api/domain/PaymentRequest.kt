/*
 * Assembles an immutable payment request that is also a Terminal. Callers fill a Builder through
 * chained setters, each returning that same Builder, and then call build(). build() hands every
 * collected value to the private constructor. That constructor passes the chosen terminal's seven
 * connection values to the Terminal superclass constructor, while the request also keeps the
 * terminal itself as a property.
 */
package eu.elnerex.pi_api.domain

import eu.elnerex.mapi.core.payment.Payment
import java.math.BigDecimal

/**
 * The constructor is private, so build() is the only way to create a request. A null terminal
 * makes all seven superclass arguments null through the safe calls.
 */
class PaymentRequest private constructor(
    val amount: BigDecimal?,
    val minimumCaptureAmount: BigDecimal?, val currency: String?, val paymentType: Payment.Type?, val terminalEnvironment: String?, val requestId: String?, val terminal: Terminal?, val eReceipt: EReceipt?, val supportMifareCards: Boolean?,
    val referenceNumber: Int?, val tokenType: TokenType?,
    val authReference: String?,
    val authReferenceVersion: String?
) : Terminal(
    terminal?.ipAddress, terminal?.socketMode, terminal?.terminalOperatingEnvironment, terminal?.terminalAccessProtocol,
    terminal?.languageCode, terminal?.shiftNumber, terminal?.workstationId
) {
    /**
     * As a data class, the Builder gets generated equals, copy and toString over all thirteen
     * values. Its properties are public vars, so they can also be set directly, even to null,
     * without the setters.
     */
    data class Builder(
        var amount: BigDecimal? = null,
        var minimumCaptureAmount: BigDecimal? = null,
        var currency: String? = null,
        var paymentType: Payment.Type? = null,
        var terminalEnvironment: String? = null,
        var requestId: String? = null,
        var terminal: Terminal? = null,
        var eReceipt: EReceipt? = null,
        var supportMifareCards: Boolean? = null,
        var referenceNumber: Int? = null,
        var tokenType: TokenType? = null,
        var authReference: String? = null,
        var authReferenceVersion: String? = null
    ) {
        /**
         * Each setter takes a non-null value and uses apply to return this same Builder, so calls
         * chain, as in Builder().amount(a).currency(c).build().
         */
        fun amount(amount: BigDecimal): Builder = apply { this.amount = amount }

        fun minimumCaptureAmount(minimumCaptureAmount: BigDecimal): Builder =
            apply { this.minimumCaptureAmount = minimumCaptureAmount }

        fun currency(currency: String): Builder = apply { this.currency = currency }

        fun paymentType(paymentType: Payment.Type): Builder = apply { this.paymentType = paymentType }

        fun terminalEnvironment(terminalEnvironment: String): Builder =
            apply { this.terminalEnvironment = terminalEnvironment }

        fun requestId(requestId: String): Builder = apply { this.requestId = requestId }

        fun terminal(terminal: Terminal): Builder = apply { this.terminal = terminal }

        fun eReceipt(eReceipt: EReceipt): Builder = apply { this.eReceipt = eReceipt }

        fun supportMifareCards(supportMifareCards: Boolean): Builder =
            apply { this.supportMifareCards = supportMifareCards }

        fun referenceNumber(referenceNumber: Int): Builder = apply { this.referenceNumber = referenceNumber }

        fun tokenType(tokenType: TokenType): Builder = apply { this.tokenType = tokenType }

        fun authReference(authReference: String): Builder = apply { this.authReference = authReference }

        fun authReferenceVersion(authReferenceVersion: String): Builder =
            apply { this.authReferenceVersion = authReferenceVersion }

        /**
         * build() never checks that anything was set. Arguments are positional and several share a
         * type, so swapping currency and requestId would still compile.
         */
        fun build(): PaymentRequest = PaymentRequest(
            amount, minimumCaptureAmount, currency, paymentType, terminalEnvironment,
            requestId, terminal, eReceipt, supportMifareCards, referenceNumber, tokenType, authReference,
            authReferenceVersion
        )
    }
}
