/*
 * Merges two asynchronous terminal discovery runs into one callback. Terminals from each finished
 * run are collected, and whichever onComplete or onError call brings the finished count to two
 * decides what the wrapped delegate receives.
 */
package eu.elnerex.mapi.opi.api.terminalDiscovery;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// Reports to the wrapped delegate once both discovery services have finished.
final class AggregatingTerminalDiscoveryDelegate implements TerminalDiscoveryDelegate {
	
	private TerminalDiscoveryDelegate delegate;
	private CountDownLatch latch;
	private List<ExternalTerminal> terminals;
	
	AggregatingTerminalDiscoveryDelegate(TerminalDiscoveryService service, TerminalDiscoveryDelegate delegate) {
		this.delegate = delegate;
		// One count per discovery run; each onComplete or onError call uses up one count.
		this.latch = new CountDownLatch(2);
		this.terminals = new ArrayList<>();
	}
	
	@Override
	public final synchronized void onComplete(List<ExternalTerminal> list) {
		terminals.addAll(list);
		latch.countDown();
		if (latch.getCount() == 0) {
			delegate.onComplete(terminals);
		}
	}

	@Override
	public final void onError(eu.elnerex.mapi.core.api.response.result.Error error) {
		this.latch.countDown();
		if(this.latch.getCount() == 0) {
			this.delegate.onError(error);
		}
	}

	@Override
	public final void onNextTerminal(ExternalTerminal nextTerminal) {
		// Passes each terminal on at once rather than waiting for both runs.
		this.delegate.onNextTerminal(nextTerminal);
	}
}
