/*
 * Pairs a token type with terminal settings, copying each field of the supplied Terminal into the
 * inherited fields, which are all null when no terminal is set. The constructor is private, so
 * instances come only from the nested Builder.
 */
package eu.elnerex.pi_api.domain

class TokenRequest private constructor(
    val tokenType: TokenType?,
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
        var tokenType: TokenType? = null,
        var terminal: Terminal? = null
    ) {
        fun tokenType(tokenType: TokenType) = apply { this.tokenType = tokenType }
        fun terminal(terminal: Terminal) = apply { this.terminal = terminal }
        fun build() = TokenRequest(tokenType, terminal)
    }
}
