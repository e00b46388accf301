/*
 * Keeps one Socket per terminal in a concurrent map. getSocket creates an unconnected socket on
 * the first request and returns that same socket afterward, until dropSocket unmaps it.
 */
package eu.elnerex.mapi.core;

import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;

public class TerminalSocketFactory {

    private final ConcurrentHashMap<ExternalTerminal, Socket> socketMap;

    public TerminalSocketFactory() {
        socketMap = new ConcurrentHashMap<>();
    }

    public void dropSocket(ExternalTerminal externalTerminal) {
        // Only removes the mapping and does not close the socket.
        socketMap.remove(externalTerminal);
    }

    public Socket getSocket(ExternalTerminal externalTerminal) {
        return socketMap.computeIfAbsent(externalTerminal, key -> new Socket());
    }
}
