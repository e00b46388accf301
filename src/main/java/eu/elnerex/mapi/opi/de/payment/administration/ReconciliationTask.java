/*
 * Wraps a call to ReconciliationStateMachine.reconciliate in a Runnable, so the call can be handed
 * to an executor. The state machine and delegate set in the constructor are used only when run is
 * called.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.reconciliation.ReconciliationStateMachine;

final class ReconciliationTask implements Runnable {
  private ReconciliationStateMachine stateMachine;

  private TerminalDelegate delegate;

  ReconciliationTask(PaymentAdministrationService service,
      ReconciliationStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    // The delegate stored at construction is passed through unchanged.
    stateMachine.reconciliate(delegate);
  }
}
