/*
 * Finds terminals on the local IPv4 subnet, or checks a given list, and reports them through a
 * delegate. automaticTerminalDiscovery resets state, derives the subnet prefix, probes candidate
 * addresses and starts a status check for each one through the subclass's terminalStatus.
 * sendSuccess and sendError then either count a CountDownLatch down or start a retry.
 * checkOnComplete fires onComplete once the latch reaches zero, unless an error or an abort has
 * been recorded. The latch, the flags and successTerminals are shared state per run.
 */
package eu.elnerex.mapi.opi.terminalDiscovery;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.de.payment.OpiDeTerminalDiscoveryService;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public abstract class AbstractTerminalDiscoveryService implements TerminalDiscoveryService {

    protected List<String> availableIps;
    public List<ExternalTerminal> successTerminals = new ArrayList<>();
    protected eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate externalTerminalDiscoveryDelegate;
    protected boolean errorOccurred = false;
    protected boolean aborted = false;
    /**
     * Holds one count per scanned address, released by sendSuccess or by sendError once no retry
     * is left.
     */
    protected CountDownLatch countDownLatch;

    private List<String> availableIpAddresses(String networkAddress, boolean afterBoot) {
        List<String> ipAddresses = new ArrayList<>();
        // Always include the local host
        ipAddresses.add("127.0.0.1");
        if (!afterBoot) {
            ipAddresses.addAll(IntStream.rangeClosed(1, 254).mapToObj(i -> networkAddress + i).parallel().filter(
                    ip -> terminalReachable(ip, getPort())).collect(Collectors.toList()));
        }
        return ipAddresses;
    }

    private void checkOnComplete() {

        if (countDownLatch.getCount() == 0L && !errorOccurred && !aborted) {
            externalTerminalDiscoveryDelegate.onComplete(successTerminals);
        }
    }

    private void connectedTerminals(List<String> ips) {
        countDownLatch = new CountDownLatch(ips.size());
        // Runs before the loop so that a zero-count latch, from an empty address list, completes
        // at once; with a non-empty list it does nothing yet.
        checkOnComplete();
        for (String ip : ips) {
            retrieveTerminalStatus(ip, getPort(), getCompatibilityPort(), false);
        }
    }

    // Returns the network prefix (up to and including the last dot) of the first non-loopback IPv4 address
    private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                networkInterfaceEnumeration.hasMoreElements(); ) {
                for (Enumeration<InetAddress> inetAddressEnumeration = networkInterfaceEnumeration.nextElement().getInetAddresses();
                    inetAddressEnumeration.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    if (!inetAddress.isLinkLocalAddress() && !inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().substring(0, inetAddress.getHostAddress().lastIndexOf(".") + 1);
                    }
                }
            }
        } catch (SocketException e) {
            System.out.println(e);
        }
        return "";
    }

    private void resetParameters() {
        this.aborted = false;
        this.errorOccurred = false;
        // A fresh list rather than clear(), so a list already passed to onComplete is not changed
        // by a later run; the latch and the delegate are kept.
        this.successTerminals = new ArrayList<>();
    }

    private boolean terminalReachable(String ipAddress, int port) {
        try (Socket socket = new Socket()) {
            // A 110 ms connect timeout keeps the 254-host scan short; try-with-resources closes
            // the socket as soon as the connect succeeds.
            socket.connect(new InetSocketAddress(ipAddress, port), 110);
            return true;
        } catch (IOException ignored) {
            if (this instanceof OpiDeTerminalDiscoveryService) {
                if (port == getPort()) {
                    // retry on the alternative port
                    return terminalReachable(ipAddress, 20002);
                }
            }
        }
        return false;
    }

    @Override
    public void abortTerminalDiscovery() {
        this.aborted = true;
        if (this.externalTerminalDiscoveryDelegate != null) {
            // Reports the terminals found so far right away; checkOnComplete then holds back any
            // later completion.
            this.externalTerminalDiscoveryDelegate.onComplete(successTerminals);
        }
    }

    @Override
    public void areTerminalsAvailable(List<ExternalTerminal> terminalsToTest, eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate externalTerminalDiscoveryDelegate) {
        resetParameters();
        // An empty list completes immediately with an empty result, without storing the delegate.
        if (terminalsToTest.size() == 0) {
            externalTerminalDiscoveryDelegate.onComplete(successTerminals);
        } else {
            this.externalTerminalDiscoveryDelegate = externalTerminalDiscoveryDelegate;
            for (ExternalTerminal terminal : terminalsToTest) {
                if (terminalReachable(terminal.ipAddress(), terminal.port())) {
                    terminalStatus(terminal);
                } else {
                    // countDownLatch must already hold a latch here, since this method counts it
                    // down but never creates one.
                    countDownLatch.countDown();
                    if (countDownLatch.getCount() == 0L) {
                        externalTerminalDiscoveryDelegate.onComplete(successTerminals);
                    }
                }
            }
        }
    }

    @Override
    public void automaticTerminalDiscovery(eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate externalTerminalDiscoveryDelegate, boolean afterBoot) {
        resetParameters();
        this.externalTerminalDiscoveryDelegate = externalTerminalDiscoveryDelegate;
        connectedTerminals(ipAddresses(afterBoot));
    }

    @Override
    public List<String> ipAddresses(boolean afterBoot) {
        String localIpAddress = getLocalIpAddress();
        if (!localIpAddress.equals("")) {
            return availableIpAddresses(localIpAddress, afterBoot);
        } else {
            errorOccurred = true;
            // The unqualified TerminalDiscoveryDelegate is this package's type, checked against
            // the core delegate; such delegates get both the no-argument onError and the one
            // carrying CONNECTION_ERROR.
            if (externalTerminalDiscoveryDelegate instanceof TerminalDiscoveryDelegate) {
                ((TerminalDiscoveryDelegate) externalTerminalDiscoveryDelegate).onError();
            }
            externalTerminalDiscoveryDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(
                MAPIError.CONNECTION_ERROR));
            // The empty list gives connectedTerminals a zero latch, but errorOccurred keeps
            // onComplete from firing.
            return Collections.emptyList();
        }
    }

    /**
     * startedSingleSocket false builds INCOMPATIBLE with SINGLE_SOCKET, and true builds COMPATIBLE
     * with DUAL_SOCKET; first attempts always pass false, and sendError passes true for the
     * follow-up attempt.
     */
    public void retrieveTerminalStatus(String ipAddress, int port, int compatibilityPort, boolean startedSingleSocket) {
        terminalStatus(
                ExternalTerminal.builder()
                        .ipAddress(ipAddress)
                        .port(port)
                        .compatibilityPort(compatibilityPort)
                        .mode(
                                startedSingleSocket ? ExternalTerminal.Mode.COMPATIBLE : ExternalTerminal.Mode.INCOMPATIBLE)
                        .socketMode(
                                startedSingleSocket ? ExternalTerminal.SocketMode.DUAL_SOCKET : ExternalTerminal.SocketMode.SINGLE_SOCKET)
                        .terminalType(getTerminalType())
                        .build());
    }


    public void sendError(ExternalTerminal terminal) {
        // Trace for an OpiDe terminal: a failure on getPort() restarts on 20002/20007 in
        // INCOMPATIBLE mode; if 20002 differs from getPort(), a failure there retries in
        // COMPATIBLE mode, and a failure in that mode counts down. Retries leave the latch
        // untouched.
        if (this instanceof OpiDeTerminalDiscoveryService) {
            if (terminal.port() == getPort()) {
                retrieveTerminalStatus(terminal.ipAddress(), 20002, 20007, false);
                return;
            }
        }

        if (terminal.mode() == ExternalTerminal.Mode.INCOMPATIBLE ||
            terminal.socketMode() == ExternalTerminal.SocketMode.SINGLE_SOCKET) {
            retrieveTerminalStatus(terminal.ipAddress(), terminal.port(), terminal.compatibilityPort(), true);
        } else {
            countDownLatch.countDown();
            checkOnComplete();
        }
    }

    public void sendSuccess(ExternalTerminal terminal) {
        // Counts down before notifying, so checkOnComplete already sees this terminal as finished.
        countDownLatch.countDown();
        externalTerminalDiscoveryDelegate.onNextTerminal(terminal);
        checkOnComplete();
    }
}
