/*
 * Starts a payment on a worker thread. A fresh PaymentStateMachine is built from the
 * PaymentService's serializer, the terminal, and the OPI service that opiServiceFactory returns
 * for that terminal and socket factory. It then runs startPayment with the captured payment, card
 * circuit, API delegate and socket mode, and finally releases the shared paymentActive flag.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.de.payment.machine.PaymentStateMachine;

final class ApiPaymentStartRunnable implements Runnable {

    private PaymentService service;
    private ExternalTerminal terminal;
    private Payment payment;
    private CardCircuit circuit;
    private eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate;
    private SocketMode mode;

    ApiPaymentStartRunnable(
            final PaymentService service,
            final ExternalTerminal terminal,
            final Payment payment,
            final CardCircuit circuit,
            final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate,
            final SocketMode mode) {

        this.service = service;
        this.terminal = terminal;
        this.payment = payment;
        this.circuit = circuit;
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The machine is created inside run, so each execution gets its own instance, and its
        // construction happens on the executing thread.
        PaymentStateMachine machine = new PaymentStateMachine(
                service.serializer,
                service.opiServiceFactory.forTerminalCached(terminal, service.socketFactory),
                terminal);
        try {
            machine.startPayment(payment, circuit, delegate, mode);
        } finally {
            // Cleared also when startPayment throws, so later LOCAL payments are not refused.
            PaymentService.paymentActive = false;
        }
    }
}
