/*
 * Runnable that asks the given CardReaderStatusStateMachine to report card reader status to the
 * stored delegate; PaymentAdministrationService.cardReaderStatus builds this task and passes it to
 * run.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.opi.de.payment.CardReaderStatusDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.status.CardReaderStatusStateMachine;

final class CardReaderStatusTask implements Runnable {

  private CardReaderStatusStateMachine machine;
  private CardReaderStatusDelegate delegate;

  CardReaderStatusTask(PaymentAdministrationService service, CardReaderStatusStateMachine machine, CardReaderStatusDelegate delegate) {
    this.machine = machine;
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    machine.cardReaderStatus(delegate);
  }
}
