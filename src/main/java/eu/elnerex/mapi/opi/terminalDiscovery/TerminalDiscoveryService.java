/*
 * Contract for terminal discovery: scanning the subnet or testing listed terminals, with results
 * reported through a delegate, and aborting. It also declares the per-implementation hooks for
 * status checks, terminal type and ports.
 */
package eu.elnerex.mapi.opi.terminalDiscovery;

import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import java.util.List;

public interface TerminalDiscoveryService {

    void abortTerminalDiscovery();

    void areTerminalsAvailable(List<ExternalTerminal> terminalsToTest, eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate externalTerminalDiscoveryDelegate);

    void automaticTerminalDiscovery(eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate externalTerminalDiscoveryDelegate, boolean afterBoot);

    List<String> ipAddresses(boolean afterBoot);

    /**
     * AbstractTerminalDiscoveryService calls this once per candidate and again for each retry that
     * sendError starts.
     */
    void terminalStatus(ExternalTerminal terminal);

    ExternalTerminal.TerminalType getTerminalType();

    int getPort();

    int getCompatibilityPort();

}
