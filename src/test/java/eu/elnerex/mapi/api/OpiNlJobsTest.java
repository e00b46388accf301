package eu.elnerex.mapi.api;

import static eu.elnerex.example.MapiExample.run;
import static eu.elnerex.example.MapiExample.terminal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelrara.waiter.Host;
import eu.elnerex.example.MapiExample;
import eu.elnerex.example.MapiExample.Calls;
import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.Payment;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import eu.elnerex.mapi.opi.nl.transfer_objects.BarCode;
import eu.elnerex.mapi.opi.nl.transfer_objects.DeviceRequest;
import eu.elnerex.mapi.opi.nl.xml.SimpleXmlMapper;
import opinl.OpiNlTerminalStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's OPI NL jobs through the facades against the NL terminal stand-in (stubs/opinl). */
@RunWith(RobolectricTestRunner.class)
public class OpiNlJobsTest {
    private static final String HOST = "127.0.8.42";
    private OpiNlTerminalStandIn terminal;

    @Before
    public void setUp() throws Exception {
        // Created with 0 for both ports, and the listening port is read back through port() when
        // terminals are built.
        terminal = new OpiNlTerminalStandIn(HOST, 0, 0);
    }

    @After
    public void tearDown() throws Exception {
        terminal.stop();
    }

    private ExternalTerminal nl(TerminalType type) {
        return terminal(type, SocketMode.SINGLE_SOCKET, HOST, terminal.port(), 0);
    }

    private static boolean has(Calls calls, String prefix) {
        return calls.lines.stream().anyMatch(l -> l.startsWith(prefix));
    }

    @Test
    public void paymentsAttendedAndUnattendedAndAbort() throws Exception {
        Calls sale = run("sale", nl(TerminalType.ATTENDED_OPI_NL), "12.50");
        assertTrue(sale.lines.toString(), has(sale, "onPaymentSuccess"));
        assertTrue(has(sale, "printCustomerReceipt"));
        Calls refund = run("refund", nl(TerminalType.ATTENDED_OPI_NL), "2.00");
        assertTrue(refund.lines.toString(), has(refund, "onPaymentSuccess"));
        Calls unattended = run("sale", nl(TerminalType.UNATTENDED_OPI_NL), "3.10");
        assertTrue(unattended.lines.toString(), has(unattended, "onPaymentSuccess"));
        assertEquals("12.50", terminal.day.get(0).amount);
        assertEquals("PaymentRefund", terminal.day.get(1).requestType);

        Calls abort = run("abort", nl(TerminalType.ATTENDED_OPI_NL), null);
        assertTrue(abort.lines.toString(), has(abort, "onPaymentAdministrationSuccess"));
        assertEquals("Aborted", terminal.day.get(3).result);
    }

    @Test
    public void reversalReservationPreAuthorisationFlexoAbortOnNewConnectionAndChRefundAndAbort() throws Exception {
        ExternalTerminal nl = nl(TerminalType.ATTENDED_OPI_NL);
        run("sale", nl, "12.50");
        OpiNlTerminalStandIn.Txn sale = terminal.day.get(0);
        Calls reversal = run("void", nl, "12.50/A" + sale.stan);
        assertTrue(reversal.lines.toString(), has(reversal, "onPaymentSuccess"));
        assertEquals("Reversed", sale.result);
        assertTrue(has(run("reservation", nl, "30.00"), "onPaymentSuccess"));
        assertEquals("CardReservation", terminal.day.get(2).requestType);
        Calls preAuth = run("preauth", nl, "50.00");
        // The pre-authorisation is expected as the fourth day entry, after the sale, the reversal
        // and the reservation. Its reference is read from that entry.
        OpiNlTerminalStandIn.Txn pre = terminal.day.get(3);
        assertTrue(preAuth.lines.toString(), preAuth.lines.stream().anyMatch(l -> l.startsWith("onTokenSuccess") && l.contains(pre.preAuthReference)));
        Calls advice = run("advice", nl, "42.00/" + pre.preAuthReference);
        assertTrue(advice.lines.toString(), has(advice, "onTokenSuccess"));
        assertEquals("Completed", pre.result);
        assertTrue(has(run("flexo", nl, null), "onPaymentAdministrationSuccess"));
        Calls abort = run("abort-new", nl, null);
        assertTrue(abort.lines.toString(), has(abort, "onPaymentAdministrationSuccess"));
        assertEquals("Aborted", terminal.day.get(terminal.day.size() - 1).result);
        ExternalTerminal ch = terminal(TerminalType.ATTENDED_OPI_CH, SocketMode.SINGLE_SOCKET, HOST, terminal.port(), 0);
        Calls chRefund = run("refund", ch, "3.00");
        assertTrue(chRefund.lines.toString(), has(chRefund, "onPaymentSuccess"));
        assertEquals("PaymentRefund", terminal.day.get(terminal.day.size() - 1).requestType);
        Calls chAbort = run("abort-new", ch, null);
        assertTrue(chAbort.lines.toString(), has(chAbort, "onPaymentAdministrationSuccess"));
        assertEquals("Aborted", terminal.day.get(terminal.day.size() - 1).result);
    }

    @Test
    public void administrationTotalsReprintRepeatAndCircuits() throws Exception {
        ExternalTerminal attended = nl(TerminalType.ATTENDED_OPI_NL), unattended = nl(TerminalType.UNATTENDED_OPI_NL);
        Calls sale = run("sale", attended, "12.50");
        String requestId = terminal.day.get(0).requestId;
        assertTrue(has(run("status", attended, null), "onPaymentAdministrationSuccess"));
        Calls overview = run("overview", attended, null);
        assertTrue(overview.lines.toString(), overview.lines.stream().anyMatch(l -> l.contains("12.50")));
        Calls reprint = run("reprint", attended, null);
        assertTrue(reprint.lines.toString(), has(reprint, "printCustomerReceipt"));
        Calls repeat = run("repeat", attended, null);
        assertTrue(repeat.lines.toString(), repeat.lines.stream().anyMatch(l -> l.contains(requestId)));
        // CH repeats the last message only to recover a payment (its TerminalApi has no repeatLastMessage)
        Calls chRepeat = run("recover", terminal(TerminalType.ATTENDED_OPI_CH, SocketMode.SINGLE_SOCKET, HOST, terminal.port(), 0), requestId);
        // The CH recovery must end with an administration result that carries the sale's request
        // id.
        assertTrue(chRepeat.lines.toString(), chRepeat.lines.stream().anyMatch(l -> l.startsWith("onPaymentAdministrationSuccess") && l.contains(requestId)));
        Calls recover = run("recover", attended, requestId);
        assertTrue(recover.lines.toString(), has(recover, "onPaymentAdministrationSuccess"));
        Calls circuits = run("circuits", attended, null);
        assertTrue(circuits.lines.toString(), circuits.lines.stream().anyMatch(l -> l.contains("V PAY")));
        Calls closing = run("closing", unattended, null);
        assertTrue(closing.lines.toString(), closing.lines.stream().anyMatch(l -> l.contains("12.50")));
        // Closing on the unattended terminal reports the 12.50 sale and is expected to empty the
        // day list, even though the sale ran on the attended terminal.
        assertTrue(terminal.day.isEmpty());
        Calls mifare = run("mifare", attended, null);
        assertTrue(mifare.lines.toString(), has(mifare, "cardUID " + OpiNlTerminalStandIn.CARD_UID) && has(mifare, "onTokenSuccess"));
    }

    @Test
    public void tokensOnTheUnattendedTerminal() throws Exception {
        ExternalTerminal unattended = nl(TerminalType.UNATTENDED_OPI_NL);
        Calls token = run("token", unattended, null);
        assertTrue(token.lines.toString(), token.lines.stream().anyMatch(l -> l.startsWith("onTokenSuccess") && l.contains("TOK")));
        Calls validate = run("validate", unattended, null);
        assertTrue(validate.lines.toString(), has(validate, "onTokenSuccess"));
        run("token-abort", unattended, null);
        // token-abort passes true to abortOnNewConnection, and the logged AbortRequest must carry
        // DoNotDisplay.
        assertTrue(terminal.requests.stream().anyMatch(r -> r.contains("AbortRequest") && r.contains("DoNotDisplay")));
        // MapiExample returns the abort's Calls for this word, so onTokenSuccess here comes from
        // the token abort, not from the aborted sale.
        Calls shown = run("token-abort-shown", unattended, null);
        assertTrue(shown.lines.toString(), has(shown, "onTokenSuccess"));
        assertTrue(terminal.requests.stream().anyMatch(r -> r.contains("AbortRequest") && !r.contains("DoNotDisplay")));
        assertEquals("Aborted", terminal.day.get(terminal.day.size() - 1).result);
    }

    @Test
    public void menusShowTheTerminalsMenuAndSendTheChoice() throws Exception {
        assertTrue(has(run("start-menu", nl(TerminalType.ATTENDED_OPI_NL), null), "onPaymentAdministrationSuccess"));
        Calls sub = run("sub-menu", nl(TerminalType.ATTENDED_OPI_NL), null);
        assertTrue(sub.lines.toString(), sub.lines.stream().anyMatch(l -> l.startsWith("showTerminalOutputMenu") && l.contains("Reprint")));
        assertEquals("2", terminal.menuChoice);
    }

    @Test
    public void dualChannelAndChDialect() throws Exception {
        int channel1;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            channel1 = free.getLocalPort();
        }
        OpiNlTerminalStandIn dual = new OpiNlTerminalStandIn(HOST, 0, channel1);
        try {
            // In dual-socket mode the compatibility port is the second channel. The merchant
            // receipt has to arrive along with the success.
            Calls sale = run("sale", terminal(TerminalType.ATTENDED_OPI_NL, SocketMode.DUAL_SOCKET, HOST, dual.port(), channel1), "4.20");
            assertTrue(sale.lines.toString(), has(sale, "onPaymentSuccess") && has(sale, "printMerchantReceipt"));
        } finally {
            dual.stop();
        }
        ExternalTerminal ch = terminal(TerminalType.ATTENDED_OPI_CH, SocketMode.SINGLE_SOCKET, HOST, terminal.port(), 0);
        Calls sale = run("sale", ch, "5.55");
        assertTrue(sale.lines.toString(), has(sale, "onPaymentSuccess"));
        Calls reprint = run("reprint", ch, null);
        assertTrue(reprint.lines.toString(), has(reprint, "printCustomerReceipt"));
    }

    @Test
    public void lostConnectionsEndTheFlowAndLeaveTheTerminalFree() throws Exception {
        // A backlog of 1 is enough for the single connection the library makes.
        try (ServerSocket hangsUp = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            Thread peer = new Thread(() -> {
                try (Socket s = hangsUp.accept()) {
                    // The peer reads at most 64 bytes of the first request and then closes the
                    // socket, so the library loses the connection in the middle of a flow.
                    s.getInputStream().read(new byte[64]);
                } catch (IOException ignored) {
                }
            });
            // As a daemon thread, the peer cannot keep the JVM alive if no connection ever
            // arrives.
            peer.setDaemon(true);
            peer.start();
            Calls sale = run("sale", terminal(TerminalType.ATTENDED_OPI_NL, SocketMode.SINGLE_SOCKET, HOST, hangsUp.getLocalPort(), 0), "1.00");
            assertEquals(sale.lines.toString(), MAPIError.TERMINAL_CONNECTION_LOST, sale.result);
        }

        int closed;
        // The port is closed again at once, so connecting to it fails outright.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            closed = free.getLocalPort();
        }
        Calls reservation = run("reservation", terminal(TerminalType.ATTENDED_OPI_NL, SocketMode.SINGLE_SOCKET, HOST, closed, 0), "30.00");
        assertEquals(reservation.lines.toString(), MAPIError.FAILED_TO_CONNECT_TO_TERMINAL, reservation.result);
        // After both failures, a normal sale must still succeed, showing the failed flows released
        // the library.
        Calls sale = run("sale", nl(TerminalType.ATTENDED_OPI_NL), "1.00");
        assertTrue(sale.lines.toString(), has(sale, "onPaymentSuccess"));
    }

    @Test
    public void aReceiptWithABarcodeIsRead() {
        String request = "<?xml version='1.0' encoding='UTF-8'?><DeviceRequest xmlns=\"" + OpiNlTerminalStandIn.NS
                + "\" RequestType=\"Output\" RequestID=\"1001\" WorkstationID=\"POS1\"><Output OutDeviceTarget=\"Printer\">"
                + "<TextLine>Beleg 42</TextLine><BarCode Type=\"CODE128\">000042</BarCode></Output></DeviceRequest>";
        // The receipt XML is parsed into DeviceRequest, and the barcode's number and type must
        // match the element's text and Type attribute.
        BarCode barCode = new SimpleXmlMapper().convertToInstance(request, DeviceRequest.class).output().barCode();
        assertEquals("000042 CODE128", barCode.barcodeNr() + " " + barCode.barcodeType());
    }

    @Test
    public void failuresTheCodeChecks() throws Exception {
        Calls refused = run("sale", nl(TerminalType.ATTENDED_OPI_NL), OpiNlTerminalStandIn.REFUSE_AMOUNT);
        assertTrue(refused.lines.toString(), refused.lines.stream().anyMatch(l -> l.startsWith("onPaymentError") && l.contains("state=Failure")));

        Calls invalid = new Calls();
        // This workstation id is rejected before anything is sent, so the error is expected within
        // 5000 ms.
        new PaymentService().payment(nl(TerminalType.ATTENDED_OPI_NL).workstationId("WORKSTATION-0123456789"),
                MapiExample.payment(Payment.Type.SALE, BigDecimal.ONE), invalid);
        Host.await(invalid::finished, 5000);
        assertEquals(MAPIError.WORKSTATION_ID_INVALID, invalid.result);

        // The request id "12AB" is not numeric and must end as PAYMENT_ID_INVALID. whenFree covers
        // the case where the previous flow still holds the library.
        Calls nonNumeric = MapiExample.whenFree(() -> {
            Calls calls = new Calls();
            new PaymentService().payment(nl(TerminalType.ATTENDED_OPI_NL),
                    Payment.builder().type(Payment.Type.SALE).amount(Money.EUR(1)).requestId("12AB").build(), calls);
            Host.await(calls::finished, 5000);
            return calls;
        });
        assertEquals(nonNumeric.lines.toString(), MAPIError.PAYMENT_ID_INVALID, nonNumeric.result);

        try {
            // On an attended NL terminal the token call is expected to throw at once, so no
            // delegate callback is awaited.
            new TokenService().token(nl(TerminalType.ATTENDED_OPI_NL), TokenPurpose.TRACKING, new Calls());
            fail("the attended NL terminal has no tokens");
        } catch (UnsupportedOperationException expected) {
            assertEquals(MAPIError.UNSUPPORTED.description(), expected.getMessage());
        }
    }
}
