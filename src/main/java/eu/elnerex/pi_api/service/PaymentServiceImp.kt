/*
 * Passes each PaymentService call straight to the injected Retrofit PaymentRestService and returns
 * its Call unexecuted, so the caller chooses between execute and enqueue. No mapping, retry or
 * error handling happens here.
 */
package eu.elnerex.pi_api.service

import com.google.gson.JsonObject
import eu.elnerex.pi_api.domain.DeliveryBoxCallback
import eu.elnerex.pi_api.domain.DisplayMessage
import eu.elnerex.pi_api.domain.PaymentRequest
import eu.elnerex.pi_api.domain.PaymentResponse
import eu.elnerex.pi_api.domain.TerminalRequest
import eu.elnerex.pi_api.domain.TerminalResponse
import eu.elnerex.pi_api.retrofit.PaymentRestService
import retrofit2.Call

/**
 * Payment service implementation
 */
class PaymentServiceImp(val restService: PaymentRestService) : PaymentService {

    /**
     * The response stays a raw JsonObject, so the caller parses the payment result.
     */
    override fun payment(paymentRequest: PaymentRequest): Call<JsonObject> {
        return restService.payment(paymentRequest)
    }

    override fun deliveryBox(deliveryBoxCallback: DeliveryBoxCallback): Call<PaymentResponse> {
        return restService.deliveryBox(deliveryBoxCallback)
    }

    override fun displayMessage(): Call<DisplayMessage> {
        return restService.displayMessage()
    }

    override fun abort(terminalRequest: TerminalRequest): Call<TerminalResponse> {
        return restService.abort(terminalRequest)
    }
}
