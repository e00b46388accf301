package eu.elnerex.mapi.opi.ch;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread. It reprints the last ticket through the recovery delegate that
 * scheduled it.
 */
final class ReturnLastTicketTask extends TimerTask {

    private PaymentRecoveryDelegate recovery;

    ReturnLastTicketTask(final PaymentRecoveryDelegate paymentRecoveryDelegate) {
        super();
        this.recovery = paymentRecoveryDelegate;
    }

    @Override
    public final void run() {
        this.recovery.service.returnLastTicket(
            this.recovery.terminal,
            this.recovery
        );
    }
}
