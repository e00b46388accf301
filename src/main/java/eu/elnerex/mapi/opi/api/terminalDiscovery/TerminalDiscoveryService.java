/*
 * Starts automatic discovery on the OPI NL and OPI DE services together and merges their outcomes,
 * so the caller's delegate sees one completion or error. Availability checks go only to the NL
 * service. Each discovery request gets its own aggregating delegate, so runs from separate calls
 * never share a countdown.
 */
package eu.elnerex.mapi.opi.api.terminalDiscovery;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.de.payment.OpiDeTerminalDiscoveryService;
import eu.elnerex.mapi.opi.nl.payment.OpiNlTerminalDiscoveryService;

import java.util.List;

@Deprecated
public class TerminalDiscoveryService implements OpiTerminalDiscoveryService {
	
	private OpiNlTerminalDiscoveryService opiNlTerminalDiscoveryService = new OpiNlTerminalDiscoveryService();
	private OpiDeTerminalDiscoveryService opiDeTerminalDiscoveryService = new OpiDeTerminalDiscoveryService();
	
	private void startAutomaticTerminalDiscovery(TerminalDiscoveryDelegate terminalDiscoveryDelegate, boolean shouldStartTerminalDiscoveryDaemon) {
		// A fresh aggregator per call, so its count of two covers only the two runs started below.
		AggregatingTerminalDiscoveryDelegate aggregatingTerminalDiscoveryDelegate = new AggregatingTerminalDiscoveryDelegate(this, terminalDiscoveryDelegate);
		
		// Both runs report to the same aggregator. The caller's delegate gets onComplete with the
		// combined list only if the second run to finish completes, or onError if that run fails.
		opiNlTerminalDiscoveryService.automaticTerminalDiscovery(aggregatingTerminalDiscoveryDelegate, shouldStartTerminalDiscoveryDaemon);
		opiDeTerminalDiscoveryService.automaticTerminalDiscovery(aggregatingTerminalDiscoveryDelegate, shouldStartTerminalDiscoveryDaemon);
	}
	
	/**
	* Only OPI NL terminals are supported
	*/
	@Override
	public void areTerminalsAvailable(List<ExternalTerminal> externalTerminals, TerminalDiscoveryDelegate terminalDiscoveryDelegate) {
		// The caller's delegate is passed straight through, without aggregation.
		opiNlTerminalDiscoveryService.areTerminalsAvailable(externalTerminals, terminalDiscoveryDelegate);
	}

	@Override
	public void automaticTerminalDiscovery(TerminalDiscoveryDelegate terminalDiscoveryDelegate, boolean shouldStartTerminalDiscoveryDaemon) {
		startAutomaticTerminalDiscovery(terminalDiscoveryDelegate, shouldStartTerminalDiscoveryDaemon);
	}
}
