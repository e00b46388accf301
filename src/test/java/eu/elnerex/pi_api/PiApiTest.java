package eu.elnerex.pi_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.pi_api.domain.CCVHost;
import eu.elnerex.pi_api.domain.PaymentRequest;
import eu.elnerex.pi_api.domain.Terminal;
import eu.elnerex.pi_api.domain.TokenRequest;
import eu.elnerex.pi_api.domain.TokenType;
import eu.elnerex.pi_api.module.PiApiRestServiceModule;
import eu.elnerex.pi_api.service.PaymentService;
import java.math.BigDecimal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import pibridge.PiBridgeStandIn;
import retrofit2.Response;

/** The pi_api REST client against the bridge stand-in on a loopback address of its own. */
public class PiApiTest {
    private static final String BRIDGE = "127.0.8.80";
    private PiBridgeStandIn bridge;
    private PaymentService payments;
    /**
     * The terminal address is only sent as request data; nothing in this test listens on
     * 127.0.8.83.
     */
    private final Terminal terminal = new Terminal.Builder().ipAddress("127.0.8.83").workstationId("POS1").build();

    @Before
    public void setUp() throws Exception {
        bridge = PiBridgeStandIn.start(BRIDGE);
        // The host is set before paymentRestService and tokenRestService build their clients.
        CCVHost.Companion.setHostIp(BRIDGE);
        payments = new PiApiRestServiceModule().paymentRestService();
    }

    @After
    public void tearDown() {
        bridge.stop();
    }

    @Test
    public void paymentRoundTripsThroughTheBridge() throws Exception {
        Response<JsonObject> response = payments.payment(new PaymentRequest.Builder().amount(new BigDecimal("12.50"))
                .currency("EUR").paymentType(Payment.Type.SALE).requestId("r-1").terminal(terminal).build()).execute();

        assertEquals("r-1 12.50 EUR SALE", bridge.last.requestId + " " + bridge.last.amount + " " + bridge.last.currency + " " + bridge.last.paymentType);
        JsonObject body = response.body();
        assertEquals("SUCCESS", body.get("status").getAsString());
        assertEquals("r-1 12.50 EUR", body.get("requestId").getAsString() + " " + body.get("amount").getAsString() + " " + body.get("currency").getAsString());
    }

    @Test
    public void errorAnswerReachesTheCallerAsAnError() throws Exception {
        // This request leaves out amount and paymentType.
        Response<JsonObject> response = payments.payment(new PaymentRequest.Builder().currency("EUR").requestId("r-2").terminal(terminal).build()).execute();

        assertFalse(response.isSuccessful());
        assertEquals(500, response.code());
        // The 500 reply's error body names the missing amount field.
        assertTrue(response.errorBody().string().contains("amount"));
    }

    @Test
    public void tokenComesBackAsATokenResult() throws Exception {
        TokenResult token = new PiApiRestServiceModule().tokenRestService()
                .token(new TokenRequest.Builder().tokenType(TokenType.TRACKING).terminal(terminal).build()).execute().body();

        assertEquals(TokenPurpose.TRACKING, token.trackingToken().tokenPurpose());
        assertEquals("TK1", token.trackingToken().token());
    }
}
