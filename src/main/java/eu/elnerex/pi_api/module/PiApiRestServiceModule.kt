/*
 * Dagger module that gives out the payment, token and terminal services, each a thin wrapper over
 * a Retrofit proxy for its endpoint interface. All three providers call retrofit(), which builds
 * one Retrofit on first use and caches it in a field. As a result, every service from the same
 * module instance shares one base URL, one Gson converter and one OkHttp client.
 */
package eu.elnerex.pi_api.module

import dagger.Module
import dagger.Provides
import eu.elnerex.pi_api.domain.CCVHost
import eu.elnerex.pi_api.retrofit.PaymentRestService
import eu.elnerex.pi_api.retrofit.TerminalRestService
import eu.elnerex.pi_api.retrofit.TokenRestService
import eu.elnerex.pi_api.service.PaymentService
import eu.elnerex.pi_api.service.PaymentServiceImp
import eu.elnerex.pi_api.service.TerminalService
import eu.elnerex.pi_api.service.TerminalServiceImp
import eu.elnerex.pi_api.service.TokenService
import eu.elnerex.pi_api.service.TokenServiceImp
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * P.I. Integration REST service module
 */
@Module
class PiApiRestServiceModule {

    /**
     * Null until the first provider runs; after that it holds the shared Retrofit instance.
     */
    private var retrofit: Retrofit? = null

    /**
     * The Payment REST service
     */
    @Provides
    fun paymentRestService(): PaymentService {
        val retrofit = retrofit()
        // create only builds a proxy, so no request is sent until a Call it returns is executed or
        // enqueued.
        val service = retrofit.create(PaymentRestService::class.java)

        return PaymentServiceImp(service)
    }

    /**
     * The Token REST service
     */
    @Provides
    fun tokenRestService(): TokenService {
        val retrofit = retrofit()
        val service = retrofit.create(TokenRestService::class.java)

        return TokenServiceImp(service)
    }

    /**
     * The Terminal REST service
     */
    @Provides
    fun terminalRestService(): TerminalService {
        val retrofit = retrofit()
        val service = retrofit.create(TerminalRestService::class.java)

        return TerminalServiceImp(service)
    }


    /**
     * The Retrofit instance
     */
    private fun retrofit(): Retrofit {
        // The check makes the build happen once per module instance. The host is read from
        // CCVHost.hostIp only at that moment, so a later change to it does not reach services made
        // afterwards.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl("http:/" + CCVHost.hostIp + ":8080/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(defaultClient())
                .build()
        }

        // Not null here, because the branch above assigns it whenever it was null.
        return retrofit!!
    }

    /**
     * Create the default HTTP client
     */
    private fun defaultClient(): OkHttpClient {
        // Connect, read and write each wait up to seven minutes before failing. These limits apply
        // to every call made through the three services.
        val client = OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.MINUTES)
            .readTimeout(7, TimeUnit.MINUTES)
            .writeTimeout(7, TimeUnit.MINUTES)
            .build()

        return client
    }
}
