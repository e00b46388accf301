package eu.elnerex.mapi.api;

import static eu.elnerex.example.MapiExample.run;
import static eu.elnerex.example.MapiExample.terminal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.elnerex.example.MapiExample.Calls;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import java.math.BigDecimal;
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
        Calls sale = run("sale", nl(TerminalType.ATTENDED_OPI_NL), new BigDecimal("12.50"));
        assertTrue(sale.lines.toString(), has(sale, "onPaymentSuccess"));
        assertTrue(has(sale, "printCustomerReceipt"));
        Calls refund = run("refund", nl(TerminalType.ATTENDED_OPI_NL), new BigDecimal("2.00"));
        assertTrue(refund.lines.toString(), has(refund, "onPaymentSuccess"));
        Calls unattended = run("sale", nl(TerminalType.UNATTENDED_OPI_NL), new BigDecimal("3.10"));
        assertTrue(unattended.lines.toString(), has(unattended, "onPaymentSuccess"));
        assertEquals("12.50", terminal.day.get(0).amount);
        assertEquals("PaymentRefund", terminal.day.get(1).requestType);

        Calls abort = run("abort", nl(TerminalType.ATTENDED_OPI_NL), null);
        assertTrue(abort.lines.toString(), has(abort, "onPaymentAdministrationSuccess"));
        assertEquals("Aborted", terminal.day.get(3).result);
    }
}
