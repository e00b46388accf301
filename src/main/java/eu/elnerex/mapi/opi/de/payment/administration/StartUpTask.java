/*
 * Wraps a call to StartUpStateMachine.startup in a Runnable, so the call can be run on another
 * thread. The state machine and delegate stored by the constructor are its only state.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.startup.StartUpStateMachine;

final class StartUpTask implements Runnable {
  private StartUpStateMachine stateMachine;

  private TerminalDelegate delegate;

  StartUpTask(PaymentAdministrationService service,
      StartUpStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    // Nothing is returned; any outcome reaches the caller through the delegate.
    stateMachine.startup(delegate);
  }
}
