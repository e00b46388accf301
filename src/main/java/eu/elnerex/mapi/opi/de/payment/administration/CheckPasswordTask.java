/*
 * Wraps a call to CheckPasswordStateMachine.checkPassword in a Runnable, so the call can be
 * scheduled or run on another thread. The state machine and delegate set in the constructor are
 * the only state it uses.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.checkPassword.CheckPasswordStateMachine;

final class CheckPasswordTask implements Runnable {
  private CheckPasswordStateMachine stateMachine;

  private TerminalDelegate delegate;

  CheckPasswordTask(PaymentAdministrationService service,
      CheckPasswordStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // The delegate given at construction is passed through unchanged.
    this.stateMachine.checkPassword(this.delegate);
  }
}
