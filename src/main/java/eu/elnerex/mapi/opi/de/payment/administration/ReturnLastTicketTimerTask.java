package eu.elnerex.mapi.opi.de.payment.administration;

import java.util.TimerTask;

/**
 * Scheduled by RecoverPaymentDelegate; fetches the last ticket through the recovery delegate that
 * scheduled it.
 */
final class ReturnLastTicketTimerTask extends TimerTask {

  private RecoverPaymentDelegate recovery;

  ReturnLastTicketTimerTask(RecoverPaymentDelegate recovery) {
    super();
    this.recovery = recovery;
  }

  @Override
  public final void run() {
    recovery.service.returnLastTicket(recovery.terminal, recovery);
  }

}
