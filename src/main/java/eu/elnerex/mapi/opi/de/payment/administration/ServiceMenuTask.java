/*
 * Wraps a call to ServiceMenuStateMachine.serviceMenu in a Runnable, so the call can be handed to
 * an executor. The state machine and delegate set in the constructor are its only state.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.serviceMenu.ServiceMenuStateMachine;

final class ServiceMenuTask implements Runnable {
  private ServiceMenuStateMachine stateMachine;

  private TerminalDelegate delegate;

  ServiceMenuTask(PaymentAdministrationService service, ServiceMenuStateMachine stateMachine,
      TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // The delegate given at construction is passed through as is.
    this.stateMachine.serviceMenu(this.delegate);
  }
}
