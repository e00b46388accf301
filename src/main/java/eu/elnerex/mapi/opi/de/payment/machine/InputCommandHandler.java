/*
 * Carries the user's answer to a terminal input prompt back to the payment machine. input stores
 * the text together with the prompt's command, abort only flags the reply as aborted, and both
 * then move the machine on to send the device response.
 */
package eu.elnerex.mapi.opi.de.payment.machine;

import eu.elnerex.mapi.core.machine.InputCommandCallback;

/**
 * Handler for input commands
 *
 */

final class InputCommandHandler implements InputCommandCallback {
    private PaymentStateMachine machine;
    private String command;

    InputCommandHandler(PaymentStateMachine machine, String command) {
        this.machine = machine;
        this.command = command;
    }

    @Override
    public final void abort() {
        machine.abort = true;
        machine.moveTo(PaymentStateMachine.State.SEND_DEVICE_RESPONSE);
    }

    @Override
    public final void input(String input) {
        machine.input = input;
        machine.command = command;
        machine.moveTo(PaymentStateMachine.State.SEND_DEVICE_RESPONSE);
    }
}
