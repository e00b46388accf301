/*
 * Forwards token requests to the Retrofit TokenRestService and returns its unexecuted
 * Call<TokenResult> for the caller to run.
 */
package eu.elnerex.pi_api.service

import eu.elnerex.mapi.core.api.response.result.TokenResult
import eu.elnerex.pi_api.domain.TokenRequest
import eu.elnerex.pi_api.retrofit.TokenRestService
import retrofit2.Call

/**
 * Token service implementation
 */
class TokenServiceImp(val restService: TokenRestService) : TokenService {

    override fun token(tokenRequest: TokenRequest): Call<TokenResult> {
        return restService.token(tokenRequest)
    }
}
