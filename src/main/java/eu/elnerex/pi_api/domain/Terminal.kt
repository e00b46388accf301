/*
 * Holds a payment terminal's connection and session settings as seven nullable strings that cannot
 * change once the object is constructed. The nested Builder collects the same seven values in
 * mutable fields. Each setter-style method assigns one field and returns the builder itself, so
 * calls can be chained before build. The class is open so that request types can extend it and
 * inherit these fields.
 */
package eu.elnerex.pi_api.domain

open class Terminal(
    val ipAddress: String?,
    val socketMode: String?,
    val terminalOperatingEnvironment: String?,
    val terminalAccessProtocol: String?,
    val languageCode: String?,
    val shiftNumber: String?,
    val workstationId: String?
) {
    data class Builder(
        var ipAddress: String? = null,
        var socketMode: String? = null,
        var terminalOperatingEnvironment: String? = null,
        var terminalAccessProtocol: String? = null,
        var languageCode: String? = null,
        var shiftNumber: String? = null,
        var workstationId: String? = null
    ) {
        fun ipAddress(ipAddress: String) = apply { this.ipAddress = ipAddress }
        fun socketMode(socketMode: String) = apply { this.socketMode = socketMode }
        fun terminalOperatingEnvironment(terminalOperatingEnvironment: String) =
            apply { this.terminalOperatingEnvironment = terminalOperatingEnvironment }

        fun terminalAccessProtocol(terminalAccessProtocol: String) =
            apply { this.terminalAccessProtocol = terminalAccessProtocol }

        fun languageCode(languageCode: String) = apply { this.languageCode = languageCode }
        fun shiftNumber(shiftNumber: String) = apply { this.shiftNumber = shiftNumber }
        fun workstationId(workstationId: String) = apply { this.workstationId = workstationId }
        /**
         * Any field never set stays null in the result. Calling build again after more setters
         * gives a separate Terminal with the updated values, and earlier results are left as they
         * were.
         */
        fun build(): Terminal = Terminal(ipAddress, socketMode, terminalOperatingEnvironment, terminalAccessProtocol,
            languageCode, shiftNumber, workstationId)
    }
}
