/*
 * Socket factory that returns a new, unconnected plain java.net.Socket.
 */
package eu.elnerex.mapi.opi.core.terminal.client;

import java.net.Socket;

public class DefaultSocketFactoryImpl implements SocketFactory {

    @Override
    public Socket createSocket() {
        return new Socket();
    }

}
