/*
 * Groups four private, nullable text fields for a message, each starting as null.
 */
package eu.elnerex.pi_api.domain

class DisplayMessage {
    private var text: String? = null
    private var textId: String? = null
    private var languageCode: String? = null
    private var displayText: String? = null
}
