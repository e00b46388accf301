/*
 * Holds the amount, currency, card circuit, acquirer and payment count of a transaction as private
 * nullable fields without declared accessors.
 */
package eu.elnerex.pi_api.domain

import eu.elnerex.mapi.core.payment.CardCircuit

import java.math.BigDecimal

class TerminalTransaction {
    private var amount: BigDecimal? = null
    private var currency: String? = null
    private var cardCircuit: CardCircuit? = null
    private var acquirer: String? = null
    private var numberOfPayments: Int? = null
}
