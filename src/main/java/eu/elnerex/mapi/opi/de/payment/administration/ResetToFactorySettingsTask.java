/*
 * Wraps a call to ResetToFactorySettingsStateMachine.factoryReset in a Runnable, so the call can
 * be executed later or on another thread. Only the state machine and delegate given to the
 * constructor are kept.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.factoryReset.ResetToFactorySettingsStateMachine;

final class ResetToFactorySettingsTask implements Runnable {
  private ResetToFactorySettingsStateMachine stateMachine;

  private TerminalDelegate delegate;

  ResetToFactorySettingsTask(PaymentAdministrationService service,
      ResetToFactorySettingsStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // The same delegate object is passed through on every run call.
    this.stateMachine.factoryReset(this.delegate);
  }

}
