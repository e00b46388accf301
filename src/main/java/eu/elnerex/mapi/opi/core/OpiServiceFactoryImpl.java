/*
 * Builds an OpiService by asking a TerminalClientFactory for a client at the terminal's IP address
 * and port, then wrapping that client. The cached variant keeps one service per terminal in a
 * static map, which is shared by all instances of this factory.
 */
package eu.elnerex.mapi.opi.core;

import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.terminal.client.Channel0Client;
import eu.elnerex.mapi.opi.core.terminal.client.SocketFactory;
import eu.elnerex.mapi.opi.core.terminal.client.TerminalClientFactory;
import eu.elnerex.mapi.opi.core.terminal.client.TerminalClientFactoryImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OpiServiceFactoryImpl implements OpiServiceFactory {

    private final TerminalClientFactory terminalClientFactory;

    public OpiServiceFactoryImpl() {
        this.terminalClientFactory = new TerminalClientFactoryImpl();
    }

    public OpiServiceFactoryImpl(TerminalClientFactory terminalClientFactory) {
        this.terminalClientFactory = terminalClientFactory;
    }

    @Override
    public OpiService forTerminal(ExternalTerminal terminal, SocketFactory socketFactory) {
        final Channel0Client terminalClient = terminalClientFactory.hostAndPort(
                terminal.ipAddress(), terminal.port(), socketFactory);
        return new OpiService(terminalClient);
    }

    @Override
    public OpiService forTerminalCached(ExternalTerminal terminal, SocketFactory socketFactory) {
        // Only the first call for a terminal builds a service. Later calls return the stored
        // service even when a different socketFactory is passed. Lookup depends on
        // ExternalTerminal's equals and hashCode.
        return instances.computeIfAbsent(terminal, t -> forTerminal(t, socketFactory));
    }

    /**
     * Static, so every factory instance sees the same entries. Nothing in this class removes an
     * entry.
     */
    private static final Map<ExternalTerminal, OpiService> instances = new ConcurrentHashMap<>();

}
