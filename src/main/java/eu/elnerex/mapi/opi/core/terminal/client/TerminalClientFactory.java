package eu.elnerex.mapi.opi.core.terminal.client;

/**
 * Creates the channel-0 client for a terminal address.
 */
public interface TerminalClientFactory {

    Channel0Client hostAndPort(String host, int port);

    Channel0Client hostAndPort(String host, int port, SocketFactory factory);

}
