package eu.elnerex.mapi.api;

import static eu.elnerex.example.MapiExample.run;
import static eu.elnerex.example.MapiExample.terminal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrara.waiter.Host;
import eu.elnerex.example.MapiExample;
import eu.elnerex.example.MapiExample.Calls;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import java.math.BigDecimal;
import java.net.ServerSocket;
import opi.OpiTerminalStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's OPI DE jobs through the facades against the OPI terminal stand-in (stubs/opi). */
@RunWith(RobolectricTestRunner.class)
public class OpiDeJobsTest {
    private static final String HOST = "127.0.8.51";
    private OpiTerminalStandIn terminal;
    private ExternalTerminal de;

    @Before
    public void setUp() throws Exception {
        int output;
        // Binding port 0 and closing the socket at once yields a port that is free at that moment,
        // which becomes the terminal's compatibility port.
        try (ServerSocket free = new ServerSocket(0)) {
            output = free.getLocalPort();
        }
        terminal = OpiTerminalStandIn.start(HOST, output, 0);
        de = terminal(TerminalType.ATTENDED_OPI_DE, SocketMode.SINGLE_SOCKET, HOST, terminal.port(), output);
    }

    @After
    public void tearDown() throws Exception {
        terminal.stop();
    }

    /**
     * Matches the start of each line, which is the callback name written by Calls.log.
     */
    private static boolean has(Calls calls, String prefix) {
        return calls.lines.stream().anyMatch(l -> l.startsWith(prefix));
    }

    /**
     * Builds a Payment directly, such as a VOID by transaction id, which run() cannot express. It
     * is wrapped in whenFree because the previous job may still hold the library.
     */
    private static Calls pay(ExternalTerminal t, Payment payment) throws Exception {
        return MapiExample.whenFree(() -> {
            Calls calls = new Calls();
            new PaymentService().payment(t, payment, calls);
            Host.await(calls::finished, 20000);
            return calls;
        });
    }

    @Test
    public void paymentsSaleRefundVoidAndAbort() throws Exception {
        Calls sale = run("sale", de, "12.50");
        assertTrue(sale.lines.toString(), has(sale, "onPaymentSuccess") && has(sale, "printCustomerReceipt"));
        Calls refund = run("refund", de, "2.00");
        assertTrue(refund.lines.toString(), has(refund, "onPaymentSuccess"));
        String stan = String.valueOf(terminal.transactions().get(0).stan);
        Calls reversal = pay(de, Payment.builder().type(Payment.Type.VOID).transactionId(stan).build());
        assertTrue(reversal.lines.toString(), has(reversal, "onPaymentSuccess"));
        assertTrue(terminal.transactions().get(0).reversed);

        terminal.holdPayments(true);
        Calls held = MapiExample.whenFree(() -> {
            Calls calls = new Calls();
            new PaymentService().payment(de, MapiExample.payment(Payment.Type.SALE, new BigDecimal("7.77")), calls);
            Host.await(() -> terminal.paymentPending() || calls.finished(), 10000);
            return calls;
        });
        Calls abort = new Calls();
        new PaymentService().abort(de, abort);
        // Both must end: the abort with an administration result, and the held sale with an error
        // whose state is Aborted.
        Host.await(() -> abort.finished() && held.finished(), 20000);
        assertTrue(abort.lines.toString(), has(abort, "onPaymentAdministrationSuccess"));
        assertTrue(held.lines.toString(), held.lines.stream().anyMatch(l -> l.startsWith("onPaymentError") && l.contains("state=Aborted")));
        assertTrue(terminal.requests().contains("CardServiceRequest AbortRequest"));
        // The held sale is expected as the fourth recorded transaction, after the sale, the refund
        // and the reversal.
        assertEquals("Aborted", terminal.transactions().get(3).result);
        // Releasing the hold lets the following 1.00 sale finish normally, which also shows the
        // terminal accepts work after an abort.
        terminal.holdPayments(false);
        Calls next = run("sale", de, "1.00");
        assertTrue(next.lines.toString(), has(next, "onPaymentSuccess"));

        terminal.decline("13.13");
        Calls declined = run("sale", de, "13.13");
        // Counting the lines checks that a declined amount gives exactly one onPaymentError, not
        // repeated error callbacks.
        assertEquals(declined.lines.toString(), 1, declined.lines.stream().filter(l -> l.startsWith("onPaymentError")).count());
    }

    @Test
    public void administrationStatusClosingOverviewReprintsAndRepeat() throws Exception {
        run("sale", de, "12.50");
        String requestId = terminal.transactions().get(0).requestId;
        assertTrue(has(run("status", de, null), "onPaymentAdministrationSuccess"));
        Calls overview = run("overview", de, null);
        assertTrue(overview.lines.toString(), has(overview, "onPaymentAdministrationSuccess"));
        Calls reprint = run("reprint", de, null);
        assertTrue(reprint.lines.toString(), has(reprint, "printCustomerReceipt"));
        Calls repeat = run("repeat", de, null);
        assertTrue(repeat.lines.toString(), repeat.lines.stream().anyMatch(l -> l.contains(requestId)));
        Calls recover = run("recover", de, requestId);
        assertTrue(recover.lines.toString(), has(recover, "onPaymentAdministrationSuccess"));
        Calls closing = run("closing", de, null);
        assertTrue(closing.lines.toString(), has(closing, "onPaymentAdministrationSuccess"));
        assertTrue(terminal.transactions().isEmpty());
        Calls closingReprint = run("closing-reprint", de, null);
        assertTrue(closingReprint.lines.toString(), has(closingReprint, "onPaymentAdministrationSuccess"));
        assertTrue(terminal.requests().toString(), terminal.requests().containsAll(java.util.Arrays.asList("ServiceRequest Login",
                "CardServiceRequest TicketReprint", "CardServiceRequest RepeatLastMessage", "ServiceRequest ReconciliationWithClosure",
                "ServiceRequest TicketReprintReconciliationWithClosure")));
    }

    @Test
    public void customerCopiesOfAdministrationOutputReachTheCustomerReceipt() throws Exception {
        terminal.customerCopies(true);
        // With customer copies switched on, each of these administration jobs must deliver its
        // output as a customer receipt. A null arg is enough because none of these words parses an
        // amount.
        for (String word : java.util.Arrays.asList("overview", "init", "diagnosis", "agent")) {
            Calls calls = run(word, de, null);
            assertTrue(word + calls.lines, has(calls, "printCustomerReceipt"));
        }
    }

    @Test
    public void opiDeServiceOperations() throws Exception {
        for (String word : java.util.Arrays.asList("tms", "password", "init", "startup", "service-menu", "oam", "factory-reset",
                "diagnosis", "emv-diagnosis", "config-data", "agent")) {
            Calls calls = run(word, de, null);
            assertTrue(word + calls.lines, has(calls, "onPaymentAdministrationSuccess"));
        }
        assertTrue(terminal.requests().toString(), terminal.requests().containsAll(java.util.Arrays.asList(
                "ServiceRequest Administration", "ServiceRequest CheckPassword", "ServiceRequest Initialisation",
                "ServiceRequest ServiceMenu", "ServiceRequest FactoryReset", "ServiceRequest Diagnosis", "ServiceRequest EmvDiagnosis", "ServiceRequest OnlineAgent")));

        Calls read = run("card-read", de, null);
        // onSuccess stores the CardReadResult as result, so the cast is valid when card-read ended
        // with success.
        assertEquals("girocard", ((eu.elnerex.mapi.core.payment.CardReadResult) read.result).cardCircuit());
        Calls payment = run("pay-after-read", de, "4.40");
        assertTrue(payment.lines.toString(), has(payment, "onPaymentSuccess"));
        assertTrue(terminal.requests().contains("CardServiceRequest CardRead"));
    }
}
