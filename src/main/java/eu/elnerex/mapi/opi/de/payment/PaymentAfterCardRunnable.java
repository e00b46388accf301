/*
 * Continues a payment on an existing state machine. directlyStartPayment runs with the captured
 * payment and delegate, and PaymentService.paymentAfterCardActive is cleared when it returns.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.opi.de.payment.machine.PaymentStateMachine;

final class PaymentAfterCardRunnable implements Runnable {

    private PaymentStateMachine machine;
    private Payment payment;
    private eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate;

    PaymentAfterCardRunnable(
            final PaymentService service,
            final PaymentStateMachine machine,
            final Payment payment,
            final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate) {

        this.machine = machine;
        this.payment = payment;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        machine.directlyStartPayment(payment, delegate);
        // paymentActive is not touched here; only the after-card flag is released.
        PaymentService.paymentAfterCardActive = false;
    }
}
