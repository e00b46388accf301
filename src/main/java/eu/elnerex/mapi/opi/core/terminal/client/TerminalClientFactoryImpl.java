/*
 * Builds Channel0TerminalClientImpl instances for a host and port, using DefaultSocketFactoryImpl
 * unless the caller passes its own SocketFactory.
 */
package eu.elnerex.mapi.opi.core.terminal.client;

public class TerminalClientFactoryImpl implements TerminalClientFactory {

    @Override
    public Channel0TerminalClientImpl hostAndPort(String host, int port) {
        return new Channel0TerminalClientImpl(host, port, new DefaultSocketFactoryImpl());
    }

    @Override
    public Channel0TerminalClientImpl hostAndPort(String host, int port, SocketFactory factory) {
        return new Channel0TerminalClientImpl(host, port, factory);
    }

}
