/*
 * Deprecated discovery contract with two calls that report to a TerminalDiscoveryDelegate: one
 * takes a list of external terminals, the other a flag for starting a discovery daemon.
 */
package eu.elnerex.mapi.opi.api.terminalDiscovery;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import java.util.List;

@Deprecated
public interface OpiTerminalDiscoveryService {

	void areTerminalsAvailable(List<ExternalTerminal> externalTerminals, TerminalDiscoveryDelegate terminalDiscoveryDelegate);

	void automaticTerminalDiscovery(TerminalDiscoveryDelegate terminalDiscoveryDelegate, boolean shouldStartTerminalDiscoveryDaemon);
}
