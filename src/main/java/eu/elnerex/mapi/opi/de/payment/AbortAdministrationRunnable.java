/*
 * Runs an abort on the given state machine with an administration delegate on whichever thread
 * executes it. It then clears the static abortActive and paymentAfterCardActive flags on
 * PaymentService.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.opi.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.de.payment.machine.AbortStateMachine;

final class AbortAdministrationRunnable implements Runnable {

    private AbortStateMachine machine;
    private PaymentAdministrationDelegate delegate;

    AbortAdministrationRunnable(
            final PaymentService service,
            final AbortStateMachine machine,
            final PaymentAdministrationDelegate delegate) {

        this.machine = machine;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        machine.abort(delegate);
        // Both flags are reset only after abort returns normally.
        PaymentService.abortActive = false;
        PaymentService.paymentAfterCardActive = false;
    }
}
