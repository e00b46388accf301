/*
 * Wraps a call to TerminalOperationStateMachine.terminalOperation in a Runnable. It holds the same
 * fields and makes the same call as TerminalOperationTask, so both run the same state machine
 * method with their stored delegate.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.terminalOperation.TerminalOperationStateMachine;

final class TerminalOperationAltTask implements Runnable {
  private TerminalOperationStateMachine stateMachine;

  private TerminalDelegate delegate;

  TerminalOperationAltTask(PaymentAdministrationService service,
      TerminalOperationStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // Nothing is returned; any outcome reaches the caller through the delegate given at
    // construction.
    this.stateMachine.terminalOperation(this.delegate);
  }
}
