/*
 * Base class for services that reach an external terminal. It holds a serializer, a socket factory
 * and a terminal-client factory, and the public constructor defaults the last two to
 * DefaultSocketFactoryImpl and TerminalClientFactoryImpl. Subclasses start background work with
 * run() and get a Channel0Client for a terminal from toTerminalClient().
 */
package eu.elnerex.mapi.opi.core;

import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.terminal.client.Channel0Client;
import eu.elnerex.mapi.opi.core.terminal.client.DefaultSocketFactoryImpl;
import eu.elnerex.mapi.opi.core.terminal.client.SocketFactory;
import eu.elnerex.mapi.opi.core.terminal.client.TerminalClientFactory;
import eu.elnerex.mapi.opi.core.terminal.client.TerminalClientFactoryImpl;

public abstract class BaseService {

    public final Serializer serializer;
    public final SocketFactory socketFactory;
    private final TerminalClientFactory terminalClientFactory;

    public BaseService(Serializer serializer) {
        this(serializer, new DefaultSocketFactoryImpl(), new TerminalClientFactoryImpl());
    }

    protected BaseService(Serializer serializer, SocketFactory socketFactory, TerminalClientFactory terminalClientFactory) {
        this.serializer = serializer;
        this.socketFactory = socketFactory;
        this.terminalClientFactory = terminalClientFactory;
    }

    /**
     * Starts the work at once on a new thread and does not wait for it. For example, the name
     * "pay" gives the thread name "[Thread: pay]".
     */
    protected void run(Runnable r, String name) {
        final Thread t = new Thread(r);
        t.setName(String.format("[Thread: %s]", name));
        t.start();
    }

    /**
     * Asks the client factory for a client built from only the terminal's IP address and port.
     */
    protected Channel0Client toTerminalClient(ExternalTerminal terminal, Serializer serializer) {
        return terminalClientFactory.hostAndPort(terminal.ipAddress(), terminal.port());
    }

}
