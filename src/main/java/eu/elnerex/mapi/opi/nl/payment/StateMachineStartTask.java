/*
 * Starts an already configured state machine on a worker thread and, once it has started,
 * registers a listener that clears the manager's abortActive flag when the machine stops. Any
 * exception from start or from registering the listener is logged and reported on the Android main
 * loop as a failure to connect to the terminal, through both onError overloads.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.opi.nl.state_machines.AbstractStateMachine;

final class StateMachineStartTask implements Runnable {

    private StateMachineManager manager;
    private AbstractStateMachine machine;
    private ErrorDelegate errorDelegate;

    StateMachineStartTask(StateMachineManager manager, AbstractStateMachine machine, ErrorDelegate errorDelegate) {
        this.manager = manager;
        this.machine = machine;
        this.errorDelegate = errorDelegate;
    }

    @Override
    public final void run() {
        try {
            machine.start();
            // If start throws, this listener is never registered, so abortActive is not cleared by
            // this task.
            machine.onStateMachineStoppedListener(() -> manager.abortActive.set(false));
        } catch (Exception e) {
            MPALogging.log("Failed to connect to the terminal: " + e, e);
            AndroidMainLoopScheduler.instance().execute(() -> {
                errorDelegate.onError(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL);
                errorDelegate.onError(new Error(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL));
            });
        }
    }
}
