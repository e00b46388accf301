/*
 * Wraps a call to FactoryResetStateMachine.factoryReset in a Runnable, so the call can be handed
 * to an executor. Each run call makes the same call with the state machine and delegate set at
 * construction.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.factoryReset.FactoryResetStateMachine;

final class FactoryResetTask implements Runnable {
  private FactoryResetStateMachine stateMachine;

  private TerminalDelegate delegate;

  FactoryResetTask(PaymentAdministrationService service,
      FactoryResetStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    // Nothing is returned here; any outcome reaches the caller through the delegate.
    stateMachine.factoryReset(delegate);
  }
}
