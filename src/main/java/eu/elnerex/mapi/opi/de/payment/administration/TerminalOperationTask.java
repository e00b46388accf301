/*
 * Wraps a call to TerminalOperationStateMachine.terminalOperation in a Runnable, so the call can
 * be passed to an executor. The state machine and delegate stored by the constructor are the
 * task's only state.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.terminalOperation.TerminalOperationStateMachine;

final class TerminalOperationTask implements Runnable {
  private TerminalOperationStateMachine stateMachine;

  private TerminalDelegate delegate;

  TerminalOperationTask(PaymentAdministrationService service,
      TerminalOperationStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // The same delegate object is passed through on every run call.
    this.stateMachine.terminalOperation(this.delegate);
  }
}
