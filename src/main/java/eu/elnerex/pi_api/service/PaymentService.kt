package eu.elnerex.pi_api.service

import com.google.gson.JsonObject
import eu.elnerex.pi_api.domain.DeliveryBoxCallback
import eu.elnerex.pi_api.domain.DisplayMessage
import eu.elnerex.pi_api.domain.PaymentRequest
import eu.elnerex.pi_api.domain.PaymentResponse
import eu.elnerex.pi_api.domain.TerminalRequest
import eu.elnerex.pi_api.domain.TerminalResponse
import retrofit2.Call

/**
 * Payment service
 */
interface PaymentService {

    /**
     * payment
     */
    fun payment(paymentRequest: PaymentRequest): Call<JsonObject>

    /**
     * delivery box
     */
    fun deliveryBox(deliveryBoxCallback: DeliveryBoxCallback): Call<PaymentResponse>

    /**
     * display message
     */
    fun displayMessage(): Call<DisplayMessage>

    /**
     * abort
     */
    fun abort(terminalRequest: TerminalRequest): Call<TerminalResponse>
}
