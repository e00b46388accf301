/*
 * Callback that moves the state machine it was built with into the ASKING_SIGNATURE state each
 * time proceed is called.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.Callback;

final class AskingSignatureCallback implements Callback {

    private AbstractOpiNlStateMachine machine;

    AskingSignatureCallback(AbstractOpiNlStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void proceed() {
        machine.nextState(OpiNlStateMachineStateType.ASKING_SIGNATURE);
    }
}
