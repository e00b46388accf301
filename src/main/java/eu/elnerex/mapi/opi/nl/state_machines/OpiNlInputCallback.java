/*
 * Passes the cashier's input dialogue back to the state machine. An abort sends an abort
 * input-device response. Passed input is answered in the form that the pending device request's
 * command name calls for.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.CashierInputCallback;
import eu.elnerex.mapi.core.InputCallback;

final class OpiNlInputCallback implements InputCallback {

    private AbstractOpiNlStateMachine machine;

    OpiNlInputCallback(AbstractOpiNlStateMachine machine) {
        this.machine = machine;
    }

    /**
     * user aborted the input dialogue
     */
    @Override
    public final void abort() {
        machine.sendAbortInputDeviceResponse();
    }

    /**
     * respond with the input command
     */
    @Override
    public final void passInput(CashierInputCallback callback) {

        // The context must be an OpiNlStateMachineContext that holds the current input device
        // request, or the cast or the call chain fails.
        String commandName = ((OpiNlStateMachineContext)machine.context()).deviceRequest().input().command().command();
        // Amount, decimals and menu choices are answered as numbers, confirmation as a boolean and
        // a single character as a char.
        switch (commandName) {

            case "GetAmount":
                machine.sendInputDeviceResponse(callback.numberCommand());
                break;
            case "GetConfirmation":
                machine.sendInputDeviceResponse(callback.booleanCommand());
                break;
            case "GetDecimals":
                machine.sendInputDeviceResponse(callback.numberCommand());
                break;
            case "GetMenu":
                machine.sendInputDeviceResponse(callback.numberCommand());
                break;
            case "GetChar":
                machine.sendInputDeviceResponse(callback.charCommand());
                break;
            // For any other command no reply is sent, and the request goes back to the machine's
            // general device-request handling.
            default:

                machine.handleDeviceRequest();
                return;
        }
    }
}
