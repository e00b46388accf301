/*
 * Called once the customer has been asked to confirm the signature, it moves the payment machine
 * on to FINALISING_PAYMENT, where the terminal is disconnected and the outcome reported.
 */
package eu.elnerex.mapi.opi.de.payment.machine;

import eu.elnerex.mapi.core.payment.SignatureDelegate;

/**
 * Tell the machine that the signature has been provided
 */
final class SignatureCallback implements SignatureDelegate.SignatureAsked {

    private PaymentStateMachine machine;

    SignatureCallback(PaymentStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void signatureAsked() {
        machine.moveTo(PaymentStateMachine.State.FINALISING_PAYMENT);
    }
}
