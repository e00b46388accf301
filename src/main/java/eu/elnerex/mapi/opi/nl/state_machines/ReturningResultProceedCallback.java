/*
 * Callback that moves the state machine it was built with into the RETURNING_RESULT state each
 * time proceed is called.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.Callback;

final class ReturningResultProceedCallback implements Callback {

    private AbstractOpiNlStateMachine machine;

    ReturningResultProceedCallback(AbstractOpiNlStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void proceed() {
        machine.nextState(OpiNlStateMachineStateType.RETURNING_RESULT);
    }
}
