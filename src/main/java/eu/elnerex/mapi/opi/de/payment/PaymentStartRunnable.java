/*
 * Starts a payment on a worker thread in the same way as the API variant, but reports to this
 * package's PaymentDelegate type. A PaymentStateMachine is built from the PaymentService
 * serializer, the terminal, and the OPI service that opiServiceFactory returns for this terminal
 * and socket factory. Then startPayment runs, and paymentActive is released afterwards.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.de.payment.machine.PaymentStateMachine;

final class PaymentStartRunnable implements Runnable {

    private PaymentService service;
    private ExternalTerminal terminal;
    private Payment payment;
    private CardCircuit circuit;
    private PaymentDelegate delegate;
    private SocketMode mode;

    PaymentStartRunnable(
            final PaymentService service,
            final ExternalTerminal terminal,
            final Payment payment,
            final CardCircuit circuit,
            final PaymentDelegate delegate,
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
        // Building the machine inside run gives each execution a fresh instance; only the OPI
        // service comes from the factory held by PaymentService.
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
