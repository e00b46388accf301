package eu.elnerex.mapi.opi.nl.payment.administration;

import java.util.TimerTask;

/**
 * Requests the last ticket for the stored terminal. The reply goes back through the recovery
 * delegate that scheduled it.
 */
final class ReturnTicketTask extends TimerTask {

    private RecoverPaymentDelegate delegate;

    ReturnTicketTask(RecoverPaymentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        delegate.service.returnLastTicket(delegate.terminal, delegate);
    }
}
