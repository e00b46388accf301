package eu.elnerex.pi_api.service

import com.google.gson.JsonObject
import eu.elnerex.pi_api.domain.TerminalRequest
import retrofit2.Call

/**
 * Terminal service
 */
interface TerminalService {

    /**
     * retrieve last ticket
     */
    fun retrieveLastTicket(terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * transaction overview
     */
    fun transactionOverview(terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * period closing
     */
    fun periodClosing(terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * brands
     */
    fun brands(terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * status
     */
    fun status(terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * read mifare uid
     */
    fun readMifareUID(terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * payment recovery
     */
    fun paymentRecovery(terminalRequest: TerminalRequest): Call<JsonObject>
}
