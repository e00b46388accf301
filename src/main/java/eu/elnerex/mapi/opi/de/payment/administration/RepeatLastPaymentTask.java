/*
 * Wraps a call to RepeatLastPaymentStateMachine.repeatLastPayment in a Runnable, so the call can
 * be run by an executor. The state machine and delegate given to the constructor are the task's
 * only state.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.repeat.RepeatLastPaymentStateMachine;

final class RepeatLastPaymentTask implements Runnable {
  private RepeatLastPaymentStateMachine stateMachine;

  private TerminalDelegate delegate;

  RepeatLastPaymentTask(PaymentAdministrationService service,
      RepeatLastPaymentStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    // Nothing is returned; any outcome reaches the caller through the delegate stored at
    // construction.
    stateMachine.repeatLastPayment(delegate);
  }
}
