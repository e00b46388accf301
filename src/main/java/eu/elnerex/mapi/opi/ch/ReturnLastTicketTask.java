package eu.elnerex.mapi.opi.ch;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread. It reprints the last ticket through the service's proxy delegate
 * rather than this recovery delegate.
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
            this.recovery.service.proxyTerminalDelegate
        );
    }
}
