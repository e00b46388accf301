/*
 * Takes raw bytes from the terminal link and stores them as the new terminal message in the
 * machine's context. It then moves the machine to ANALYSING_NEW_TERMINAL_MESSAGE.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;

final class TerminalMessageCallback implements OpiCommunicationDelegate.MessageCallback {

    private AbstractOpiNlStateMachine machine;

    TerminalMessageCallback(AbstractOpiNlStateMachine machine) {
        this.machine = machine;
    }

    /**
     * a new message
     */
    @Override
    public final void message(byte[] message) {

        ((OpiNlStateMachineContext)machine.context()).newTerminalMessage(message);
        // This step comes after storing the message so that the analysing state sees it.
        machine.nextState(OpiNlStateMachineStateType.ANALYSING_NEW_TERMINAL_MESSAGE);
    }
}
