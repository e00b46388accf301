/*
 * Attended abort flow: it keeps the base conversion to an administration Result, does nothing
 * extra on a successful device response, and is built through the administration-flow builder.
 */
package eu.elnerex.mapi.opi.nl.state_machines.abortStateMachine;

import eu.elnerex.mapi.opi.nl.state_machines.AbstractOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

public class AttendedAbortStateMachine extends AbortStateMachine {

    @Override
    public void handleSuccessDeviceResponse() {
        // do nothing
    }

    public static class Builder extends AbstractOpiNlStateMachine.AbstractAdministrationFlowBuilder<AbortStateMachine, Builder, CardServiceResponse> {

        /**
         * Hands the builder a fresh instance to configure; the silentAbort flag keeps its false
         * default because this builder has no setter for it.
         */
        @Override
        protected AttendedAbortStateMachine createConstruction() {
            return new AttendedAbortStateMachine();
        }
    }

}
