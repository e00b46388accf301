/*
 * Contract for getting an OpiService for an external terminal through a given socket factory,
 * either built fresh or cached.
 */
package eu.elnerex.mapi.opi.core;

import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.terminal.client.SocketFactory;

public interface OpiServiceFactory {

    OpiService forTerminal(ExternalTerminal terminal, SocketFactory socketFactory);

    OpiService forTerminalCached(ExternalTerminal terminal, SocketFactory socketFactory);

}
