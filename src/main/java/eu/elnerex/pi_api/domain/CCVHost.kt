/*
 * Holds one process-wide, mutable host address that defaults to the loopback address 127.0.0.1.
 */
package eu.elnerex.pi_api.domain

class CCVHost {
    companion object {
        var hostIp: String = "127.0.0.1"
    }
}
