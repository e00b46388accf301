package eu.elnerex.pi_api.service

import eu.elnerex.mapi.core.api.response.result.TokenResult
import eu.elnerex.pi_api.domain.TokenRequest
import retrofit2.Call

/**
 * Token service
 */
interface TokenService {

    /**
     * Token
     */
    fun token(tokenRequest: TokenRequest): Call<TokenResult>
}
