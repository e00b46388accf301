package eu.elnerex.pi_api.retrofit

import eu.elnerex.mapi.core.api.response.result.TokenResult
import eu.elnerex.pi_api.domain.TokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit token rest service
 */
interface TokenRestService {

    /**
     * POST token
     */
    @POST("terminal/token")
    fun token(@Body tokenRequest: TokenRequest): Call<TokenResult>
}
