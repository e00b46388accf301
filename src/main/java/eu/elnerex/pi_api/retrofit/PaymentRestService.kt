package eu.elnerex.pi_api.retrofit

import com.google.gson.JsonObject
import eu.elnerex.pi_api.domain.DeliveryBoxCallback
import eu.elnerex.pi_api.domain.DisplayMessage
import eu.elnerex.pi_api.domain.PaymentRequest
import eu.elnerex.pi_api.domain.PaymentResponse
import eu.elnerex.pi_api.domain.TerminalRequest
import eu.elnerex.pi_api.domain.TerminalResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service for payment
 */
interface PaymentRestService {

    /**
     * POST delivery box
     */
    @POST("terminal/payment/deliveryBox")
    fun deliveryBox(@Body deliveryBoxCallback: DeliveryBoxCallback): Call<PaymentResponse>

    /**
     * GET display message
     */
    @GET("terminal/displayMessage")
    fun displayMessage(): Call<DisplayMessage>

    /**
     * POST payment
     */
    @POST("terminal/payment")
    fun payment(@Body paymentRequest: PaymentRequest): Call<JsonObject>

    /**
     * POST payment cancel
     */
    @POST("terminal/payment/cancel")
    fun abort(@Body terminalRequest: TerminalRequest): Call<TerminalResponse>

}
