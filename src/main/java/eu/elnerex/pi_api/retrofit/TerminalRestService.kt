package eu.elnerex.pi_api.retrofit

import com.google.gson.JsonObject
import eu.elnerex.pi_api.domain.TerminalRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit terminal rest service
 */
interface TerminalRestService {

    /**
     * POST retrieve last ticket
     */
    @POST("terminal/receipt/reprint")
    fun retrieveLastTicket(@Body terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * POST transaction overview
     */
    @POST("terminal/transaction/overview")
    fun transactionOverview(@Body terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * POST period closing
     */
    @POST("terminal/periodClosing")
    fun periodClosing(@Body terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * POST brands
     */
    @POST("terminal/brands")
    fun brands(@Body terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * POST status
     */
    @POST("terminal/status")
    fun status(@Body terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * POST ReadMifareUid
     */
    @POST("terminal/readMifareUID")
    fun readMifareUID(@Body terminalRequest: TerminalRequest): Call<JsonObject>

    /**
     * POST PaymentRecovery
     */
    @POST("terminal/recoverPayment")
    fun paymentRecovery(@Body terminalRequest: TerminalRequest): Call<JsonObject>
}
