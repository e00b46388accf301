/*
 * Wraps a call to RetrieveLastTicketStateMachine.retrieveLastTicket in a Runnable, so the call can
 * be passed to an executor. The state machine and delegate stored by the constructor are used only
 * when run is called.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.ticket.RetrieveLastTicketStateMachine;

final class RetrieveLastTicketTask implements Runnable {
  private RetrieveLastTicketStateMachine stateMachine;

  private TerminalDelegate delegate;

  RetrieveLastTicketTask(PaymentAdministrationService service,
      RetrieveLastTicketStateMachine stateMachine, TerminalDelegate delegate) {
    this.stateMachine = stateMachine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    // Nothing is returned; any outcome is reported through the delegate.
    stateMachine.retrieveLastTicket(delegate);
  }
}
