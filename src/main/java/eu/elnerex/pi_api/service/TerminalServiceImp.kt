/*
 * Implements each of the seven TerminalService methods by forwarding the TerminalRequest to the
 * same-named TerminalRestService endpoint. Every method returns the raw Call<JsonObject> without
 * executing it, so sending, threading and parsing the JSON body are up to the caller.
 */
package eu.elnerex.pi_api.service

import com.google.gson.JsonObject
import eu.elnerex.pi_api.domain.TerminalRequest
import eu.elnerex.pi_api.retrofit.TerminalRestService
import retrofit2.Call

/**
 * Terminal service implementation
 */
class TerminalServiceImp(val restService: TerminalRestService) : TerminalService {

    override fun retrieveLastTicket(terminalRequest: TerminalRequest): Call<JsonObject> {
        return restService.retrieveLastTicket(terminalRequest)
    }

    override fun transactionOverview(terminalRequest: TerminalRequest): Call<JsonObject> {
        return restService.transactionOverview(terminalRequest)
    }

    override fun periodClosing(terminalRequest: TerminalRequest): Call<JsonObject> {
        return restService.periodClosing(terminalRequest)
    }

    override fun brands(terminalRequest: TerminalRequest): Call<JsonObject> {
        return restService.brands(terminalRequest)
    }

    override fun status(terminalRequest: TerminalRequest): Call<JsonObject> {
        return restService.status(terminalRequest)
    }

    override fun readMifareUID(terminalRequest: TerminalRequest): Call<JsonObject> {
        return restService.readMifareUID(terminalRequest)
    }

    /**
     * Maps to the terminal/recoverPayment endpoint and, like the other methods, adds no handling
     * of its own.
     */
    override fun paymentRecovery(terminalRequest: TerminalRequest): Call<JsonObject> {
        return restService.paymentRecovery(terminalRequest)
    }

}
