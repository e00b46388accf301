/*
 * Does the same abort work but reports to a TerminalDelegate. The machine's abort call runs first,
 * and the two shared PaymentService flags are cleared once it returns.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.machine.AbortStateMachine;

final class AbortTerminalRunnable implements Runnable {

    private AbortStateMachine machine;
    private TerminalDelegate delegate;

    AbortTerminalRunnable(
            final PaymentService service,
            final AbortStateMachine machine,
            final TerminalDelegate delegate) {

        this.machine = machine;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        machine.abort(delegate);
        // If abort throws, neither flag is reset here.
        PaymentService.abortActive = false;
        PaymentService.paymentAfterCardActive = false;
    }
}
