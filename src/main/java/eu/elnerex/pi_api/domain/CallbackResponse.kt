/*
 * Holds a nullable description and a UserAction in private fields, both starting as null.
 */
package eu.elnerex.pi_api.domain

class CallbackResponse {
    private var description: String? = null
    private var userAction_required: UserAction? = null
}
