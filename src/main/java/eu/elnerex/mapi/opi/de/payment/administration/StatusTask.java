/*
 * Wraps a call to StatusStateMachine.status in a Runnable, so the call can be handed to an
 * executor. The state machine and delegate set in the constructor are used only when run is
 * called.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.status.StatusStateMachine;

final class StatusTask implements Runnable {

  private StatusStateMachine stateMachine;

  private TerminalDelegate delegate;

  StatusTask(PaymentAdministrationService service,
      StatusStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    // The delegate stored at construction is passed through unchanged.
    stateMachine.status(delegate);
  }
}
