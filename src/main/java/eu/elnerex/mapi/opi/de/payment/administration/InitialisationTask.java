/*
 * Wraps a call to InitialisationStateMachine.initialize in a Runnable, so the call can be executed
 * later or elsewhere. The state machine and delegate are stored by the constructor and used only
 * when run is called.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.initialisation.InitialisationStateMachine;

final class InitialisationTask implements Runnable {
  private InitialisationStateMachine stateMachine;

  private TerminalDelegate delegate;

  InitialisationTask(PaymentAdministrationService service,
      InitialisationStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    // The delegate stored at construction is passed through as is.
    stateMachine.initialize(delegate);
  }
}
