/*
 * Runs on a worker thread to open the terminal connection, start reading incoming messages and
 * then start the state machine, in that order. Once the machine stops, the manager closes this
 * connection's socket. An IOException from connecting or listening clears the shared connecting
 * flag and reports the failure to the error delegate on the Android main loop.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.opi.nl.state_machines.StateMachine;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

final class ConnectAndStartTask implements Runnable {

    private StateMachineManager manager;
    private OpiConnectionManager connectionManager;
    private StateMachine stateMachine;
    /**
     * Shared with the code that created this task; this task only clears it, and only when
     * connecting fails.
     */
    private AtomicBoolean connectingFlag;
    private ErrorDelegate errorDelegate;

    ConnectAndStartTask(StateMachineManager manager, OpiConnectionManager connectionManager, StateMachine stateMachine, AtomicBoolean connectingFlag, ErrorDelegate errorDelegate) {
        this.manager = manager;
        this.connectionManager = connectionManager;
        this.stateMachine = stateMachine;
        this.connectingFlag = connectingFlag;
        this.errorDelegate = errorDelegate;
    }

    @Override
    public final void run() {
        try {
            connectionManager.connect();
            connectionManager.startListeningForMessages();
            stateMachine.start();
            // The listener is registered only after start returns without throwing.
            stateMachine.onStateMachineStoppedListener(() -> {
                manager.closeSocket(connectionManager);
            });
        } catch (IOException e) {
            connectingFlag.set(false);
            MPALogging.log("Failed to connect to the terminal: " + e, e);
            // Both onError overloads are called, first with the bare code and then wrapped in an
            // Error, on the main loop rather than on this worker thread.
            AndroidMainLoopScheduler.instance().execute(() -> {
                errorDelegate.onError(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL);
                errorDelegate.onError(new Error(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL));
            });
        }
    }
}
