/*
 * Reads a card through the given state machine and passes results to the card-read delegate.
 * Afterwards it clears PaymentService.abortActive and leaves paymentAfterCardActive untouched.
 */
package eu.elnerex.mapi.opi.de.payment;

final class CardReadRunnable implements Runnable {

    private CardReadStateMachine machine;
    private eu.elnerex.mapi.core.payment.CardReadDelegate delegate;

    CardReadRunnable(
            final PaymentService service,
            final CardReadStateMachine machine,
            final eu.elnerex.mapi.core.payment.CardReadDelegate delegate) {

        this.machine = machine;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        machine.readCard(delegate);
        PaymentService.abortActive = false;
    }
}
