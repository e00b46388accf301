/*
 * Wraps a call to CallTMSStateMachine.callTMS in a Runnable, so the call can be handed to any
 * Runnable executor. The state machine and delegate are fixed at construction and used together
 * when run is called.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.callTMS.CallTMSStateMachine;

final class CallTMSTask implements Runnable {
  private CallTMSStateMachine stateMachine;

  private TerminalDelegate delegate;

  CallTMSTask(PaymentAdministrationService service, CallTMSStateMachine stateMachine,
      TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // run takes no arguments, so this call relies only on what the constructor stored.
    this.stateMachine.callTMS(this.delegate);
  }
}
