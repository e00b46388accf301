/*
 * Routes each deprecated OPI payment call to the Dutch or German payment implementation, chosen
 * from the terminal's type, and adds no logic beyond that choice. Every override looks up the
 * target with instance() and forwards its arguments unchanged, so the behaviour lives in the
 * country implementations returned by their static instance() methods. Operations not overridden
 * here, such as cardRead and paymentAfterCardRead, keep the interface defaults and fail with
 * UnsupportedOperationException without any routing.
 */
package eu.elnerex.mapi.opi.api.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.api.payment.request.FinancialAdviceRequest;
import eu.elnerex.mapi.opi.api.payment.request.PreAuthorisationRequest;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.de.payment.PaymentDelegate;
import eu.elnerex.mapi.opi.nl.payment.administration.OpiNlPaymentAdministrationDelegate;

@Deprecated
public class PaymentService implements OpiPaymentApi {

    /**
     * Maps the two NL terminal types to the nl PaymentService and the two DE types to the de one.
     * Any other type, for example plain ATTENDED, throws UnsupportedOperationException, and a null
     * type makes the switch throw NullPointerException.
     */
    private OpiPaymentApi instance(ExternalTerminal.TerminalType type) {
        switch (type) {
            case ATTENDED_OPI_NL:
            case UNATTENDED_OPI_NL:
                return eu.elnerex.mapi.opi.nl.payment.PaymentService.instance();
            case ATTENDED_OPI_DE:
            case UNATTENDED_OPI_DE:
                return eu.elnerex.mapi.opi.de.payment.PaymentService.instance();
            default:
                throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
        }
    }

    @Override
    public void abort(ExternalTerminal terminal, PaymentAdministrationDelegate paymentAdministrationDelegate) {
        instance(terminal.terminalType()).abort(terminal, paymentAdministrationDelegate);
    }

    @Override
    public void abort(ExternalTerminal terminal, eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate paymentAdministrationDelegate) {
        // Requires the delegate to be an OpiNlPaymentAdministrationDelegate, otherwise the cast
        // throws ClassCastException. The terminal only selects the implementation and is not
        // passed on.
        instance(terminal.terminalType()).abort((OpiNlPaymentAdministrationDelegate) paymentAdministrationDelegate);
    }

    @Override
    public void abort(eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate paymentAdministrationDelegate) {
        // With no terminal to inspect, the type is fixed to ATTENDED_OPI_NL, so this abort always
        // goes to the nl implementation.
        instance(ExternalTerminal.TerminalType.ATTENDED_OPI_NL).abort(paymentAdministrationDelegate);
    }

    @Override
    public void abort(OpiNlPaymentAdministrationDelegate paymentAdministrationDelegate) {
        instance(ExternalTerminal.TerminalType.ATTENDED_OPI_NL).abort(paymentAdministrationDelegate);
    }

    @Override
    public void abortOnNewConnection(ExternalTerminal terminal, eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate paymentAdministrationDelegate) {
        instance(terminal.terminalType()).abortOnNewConnection(terminal, paymentAdministrationDelegate);
    }

    @Override
    public void financialAdvice(ExternalTerminal terminal, FinancialAdviceRequest financialAdviceRequest, TokenServiceDelegate tokenServiceDelegate) {
        instance(terminal.terminalType()).financialAdvice(terminal, financialAdviceRequest, tokenServiceDelegate);
    }

    /**
     * The three- and four-argument payment defaults inherited from the interface land here. For
     * example, a terminal of type UNATTENDED_OPI_DE with a payment and a delegate reaches the de
     * implementation with a null circuit and SocketMode.SINGLE.
     */
    @Override
    public void payment(ExternalTerminal terminal, Payment payment, CardCircuit cardCircuit, PaymentDelegate paymentDelegate, SocketMode socketMode) {
        instance(terminal.terminalType()).payment(terminal, payment, cardCircuit, paymentDelegate, socketMode);
    }

    @Override
    public void payment(ExternalTerminal terminal, Payment payment, eu.elnerex.mapi.opi.nl.payment.PaymentDelegate paymentDelegate) {
        instance(terminal.terminalType()).payment(terminal, payment, paymentDelegate);
    }

    @Override
    public void payment(ExternalTerminal terminal, eu.elnerex.mapi.opi.api.payment.request.Payment payment, eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate paymentDelegate) {
        // Generic ATTENDED and UNATTENDED terminals are rejected before any lookup. A null
        // terminal fails here with NullPointerException.
        if (ExternalTerminal.TerminalType.ATTENDED.equals(terminal.terminalType()) || ExternalTerminal.TerminalType.UNATTENDED.equals(terminal.terminalType())) {
            throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
        }
        instance(terminal.terminalType()).payment(terminal, payment, paymentDelegate);
    }

    @Override
    public void preAuthorisation(ExternalTerminal terminal, PreAuthorisationRequest preAuthorisationRequest, TokenServiceDelegate tokenServiceDelegate) {
        instance(terminal.terminalType()).preAuthorisation(terminal, preAuthorisationRequest, tokenServiceDelegate);
    }

    @Override
    public void reservation(ExternalTerminal terminal, Payment payment, eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate paymentDelegate) {
        instance(terminal.terminalType()).reservation(terminal, payment, paymentDelegate);
    }
}
