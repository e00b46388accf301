package eu.elnerex.mapi.opi.core.terminal.client;

import java.net.Socket;

/**
 * Creates the unconnected socket a channel-0 client connects with.
 */
public interface SocketFactory {
    Socket createSocket();
}
