/*
 * Wraps a call to the onlineAgent method of TerminalCommandStateMachine in a Runnable, so the call
 * can be run on another thread. The state machine and delegate stored by the constructor are the
 * task's only state.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.onlineAgent.TerminalCommandStateMachine;

final class OnlineAgentTask implements Runnable {
  private TerminalCommandStateMachine stateMachine;

  private TerminalDelegate delegate;

  OnlineAgentTask(PaymentAdministrationService service, TerminalCommandStateMachine stateMachine,
      TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public void run() {
    // The delegate given at construction is passed through unchanged.
    this.stateMachine.onlineAgent(this.delegate);
  }
}
