/*
 * Pairs a payment request id with terminal settings by copying each field of a given Terminal into
 * the inherited fields. Without a terminal, all seven inherited fields are null. The private
 * constructor leaves the nested Builder as the only way to create one, and build accepts either
 * value unset.
 */
package eu.elnerex.pi_api.domain

class TerminalRequest private constructor(
    val paymentRequestId: String?,
    terminal: Terminal?
) : Terminal(
    terminal?.ipAddress,
    terminal?.socketMode,
    terminal?.terminalOperatingEnvironment,
    terminal?.terminalAccessProtocol,
    terminal?.languageCode,
    terminal?.shiftNumber,
    terminal?.workstationId
) {
    data class Builder(
        var paymentRequestId: String? = null,
        var terminal: Terminal? = null
    ) {
        fun paymentRequestId(paymentRequestId: String) =
            apply { this.paymentRequestId = paymentRequestId }

        fun terminal(terminal: Terminal) = apply { this.terminal = terminal }
        fun build() = TerminalRequest(paymentRequestId, terminal)
    }
}
