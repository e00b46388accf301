/*
 * Merges the results of two discovery completions into one callback to the caller's delegate, and
 * posts every delegate call to the Android main loop. Terminals accumulate in a shared list, and a
 * latch of two decides when the one final onComplete or onError is forwarded.
 */
package eu.elnerex.mapi.api;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class TerminalDiscoveryDelegateAdapter implements TerminalDiscoveryDelegate {

    private TerminalDiscoveryDelegate delegate;
    private CountDownLatch pendingLatch;
    private List<ExternalTerminal> discoveredTerminals;

    TerminalDiscoveryDelegateAdapter(TerminalDiscoveryService terminalDiscovery, TerminalDiscoveryDelegate delegate) {
        this.delegate = delegate;
        // Each onComplete or onError counts down once, and only the second signal forwards a final
        // result.
        this.pendingLatch = new CountDownLatch(2);
        discoveredTerminals = new ArrayList<>();
    }

    @Override
    public final synchronized void onComplete(List<ExternalTerminal> terminals) {
        discoveredTerminals.addAll(terminals);
        pendingLatch.countDown();
        if (pendingLatch.getCount() == 0) {
            AndroidMainLoopScheduler.instance().execute(() -> delegate.onComplete(discoveredTerminals));
        }
    }

    @Override
    public final void onError(eu.elnerex.mapi.core.api.response.result.Error e) {
        pendingLatch.countDown();
        // Example: onComplete with three terminals, then onError: the error call brings the count
        // to zero, so the error is forwarded and the three terminals are not.
        if (pendingLatch.getCount() == 0) {
            if(this.delegate instanceof eu.elnerex.mapi.opi.terminalDiscovery.TerminalDiscoveryDelegate) {
                AndroidMainLoopScheduler.instance().execute(() -> ((eu.elnerex.mapi.opi.terminalDiscovery.TerminalDiscoveryDelegate)delegate).onError());
            }
            AndroidMainLoopScheduler.instance().execute(() -> delegate.onError(e));
        }
    }

    @Override
    public final void onNextTerminal(ExternalTerminal terminal) {
        AndroidMainLoopScheduler.instance().execute(() -> delegate.onNextTerminal(terminal));
    }
}
