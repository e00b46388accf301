package eu.elnerex.mapi.api;

import static eu.elnerex.example.MapiExample.terminal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrara.waiter.Host;
import eu.elnerex.example.MapiExample;
import eu.elnerex.example.MapiExample.Calls;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import opi.OpiTerminalStandIn;
import opinl.OpiNlTerminalStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Terminal discovery through the facade against the NL and DE stand-ins. It probes the whole /24
 * of the device's address, so it runs only in the network namespace scripts/netns/bin/java makes
 * (pom.xml, execution "discovery"): the device is 10.77.0.1, the stand-ins .20 (NL), .30 and .31 (DE).
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalDiscoveryTest {
    private OpiNlTerminalStandIn nl;
    private OpiTerminalStandIn de, de20002;

    @Before
    public void setUp() throws Exception {
        assertTrue("run only through scripts/netns/bin/java (mvn test-compile surefire:test@discovery)", MapiExample.isolated());
        nl = new OpiNlTerminalStandIn("10.77.0.20", 4100, 4102);
        de = OpiTerminalStandIn.start("10.77.0.30", 30007, 30002);
        de20002 = OpiTerminalStandIn.start("10.77.0.31", 20007, 20002);
    }

    @After
    public void tearDown() throws Exception {
        nl.stop();
        de.stop();
        de20002.stop();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> found(Calls calls) {
        // The unchecked cast relies on calls.result holding a List of ExternalTerminal. The set
        // drops a terminal reported twice, which is why the callback count is checked on its own.
        return ((List<ExternalTerminal>) calls.result).stream()
                .map(t -> t.terminalType() + " " + t.ipAddress() + ":" + t.port()).collect(Collectors.toSet());
    }

    @Test
    public void discoveryFindsTheStandInsOfTheSubnetAndChecksAGivenList() throws Exception {
        Calls all = MapiExample.run("discovery", null, null);
        assertEquals(all.lines.toString(), Set.of("ATTENDED_OPI_NL 10.77.0.20:4100", "ATTENDED_OPI_DE 10.77.0.30:30002",
                "ATTENDED_OPI_DE 10.77.0.31:20002"), found(all));
        assertEquals(3, all.lines.stream().filter(l -> l.startsWith("onNextTerminal")).count());

        Calls given = new Calls();
        new TerminalDiscoveryService().areTerminalsAvailable(Arrays.asList(
                terminal(TerminalType.ATTENDED_OPI_NL, SocketMode.SINGLE_SOCKET, "10.77.0.20", 4100, 4102),
                terminal(TerminalType.ATTENDED_OPI_NL, SocketMode.SINGLE_SOCKET, "10.77.0.40", 4100, 4102),
                terminal(TerminalType.ATTENDED_OPI_DE, SocketMode.SINGLE_SOCKET, "10.77.0.30", 30002, 30007)), given);
        // The result is read only after given::finished holds, with a 20000 ms limit on the wait.
        Host.await(given::finished, 20000);
        assertEquals(given.lines.toString(), Set.of("ATTENDED_OPI_NL 10.77.0.20:4100", "ATTENDED_OPI_DE 10.77.0.30:30002"), found(given));
    }

    @Test
    public void abortEndsARunningDiscoveryAtOnce() throws Exception {
        Calls calls = new Calls();
        TerminalDiscoveryService discovery = new TerminalDiscoveryService();
        discovery.automaticTerminalDiscovery(calls);
        Thread.sleep(1000);
        discovery.abortTerminalDiscovery();
        // onComplete comes at once with what was found so far, long before the sweep would end
        Host.await(calls::finished, 2000);
        // Only a subset is required, because the abort may land before any, some or all of the
        // three are found; an empty result also passes.
        assertTrue(calls.lines.toString(), Set.of("ATTENDED_OPI_NL 10.77.0.20:4100", "ATTENDED_OPI_DE 10.77.0.30:30002",
                "ATTENDED_OPI_DE 10.77.0.31:20002").containsAll(found(calls)));
    }
}
