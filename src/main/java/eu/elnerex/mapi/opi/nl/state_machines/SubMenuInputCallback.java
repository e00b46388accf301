/*
 * Routes menu input to a sub-menu machine. A finished menu sends an empty response only when the
 * machine reports false for output to a non-printer device. An aborted menu moves the machine to
 * ABORT_REQUEST, and any other input sends the menu back as the response.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.Menu;
import eu.elnerex.mapi.core.MenuInputCallback;

final class SubMenuInputCallback implements MenuInputCallback {
    private SubMenuStateMachine machine;

    SubMenuInputCallback(final SubMenuStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void execute(final Menu menu, final boolean finished, final boolean aborted) {
        if (finished) {
            if (machine.isRequestOutputToNonPrinterDevice() == Boolean.FALSE) {
                machine.sendEmptyResponse();
            }
        } else {
            if (aborted) {
                machine.nextState(OpiNlStateMachineStateType.ABORT_REQUEST);
            } else {
                machine.sendResponse(menu);
            }
        }
    }
}
