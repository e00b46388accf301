package eu.elnerex.pi_api.domain

/**
 * What the bridge waits for from the app before the payment goes on.
 */
enum class UserAction {
    DELIVERY_BOX
}
