/*
 * Routes deprecated OPI administration calls to a national implementation chosen from the
 * terminal's type. Each override reads terminal.terminalType() and passes it to instance(). It
 * then forwards the same terminal and delegate to the method of the same name on the returned
 * OpiAdministrationApi. The class has no fields, so the route is chosen again on every call.
 */
package eu.elnerex.mapi.opi.api.administration;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.de.payment.CardReaderStatusDelegate;
import eu.elnerex.mapi.opi.nl.payment.administration.OpiNlPaymentAdministrationDelegate;

@Deprecated
public class PaymentAdministrationService implements OpiAdministrationApi {

    /**
     * Attended and unattended variants fall through to a shared return. For example,
     * UNATTENDED_OPI_DE skips the NL labels, falls into ATTENDED_OPI_DE's case and returns the DE
     * service. A null type throws NullPointerException at the switch.
     */
    private OpiAdministrationApi instance(ExternalTerminal.TerminalType type) {
        switch (type) {
            case ATTENDED_OPI_NL:
            case UNATTENDED_OPI_NL:
                return eu.elnerex.mapi.opi.nl.payment.administration.PaymentAdministrationService.instance();
            case ATTENDED_OPI_DE:
            case UNATTENDED_OPI_DE:
                return eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationService.instance();
            default:
                // This unchecked exception reaches the caller and never the delegate, so code that
                // may pass other terminal types must catch it.
                throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
        }
    }

    @Override
    public void cardReaderStatus(ExternalTerminal terminal, CardReaderStatusDelegate delegate) {
        // A null terminal throws NullPointerException here before dispatch, as it does in each
        // forwarding method below.
        instance(terminal.terminalType()).cardReaderStatus(terminal, delegate);
    }

    @Override
    public void displayStartMenu(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).displayStartMenu(terminal, delegate);
    }

    @Override
    public void initialisation(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).initialisation(terminal, delegate);
    }

    @Override
    public void readMifareUID(ExternalTerminal terminal, TokenServiceDelegate delegate) {
        instance(terminal.terminalType()).readMifareUID(terminal, delegate);
    }

    @Override
    public void reconciliationWithClosure(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).reconciliationWithClosure(terminal, delegate);
    }

    @Override
    public void repeatLastMessage(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).repeatLastMessage(terminal, delegate);
    }

    /**
     * Overloads sharing a name differ only in delegate type. Forwarding with the same static type,
     * here the NL delegate, selects the matching overload on the target rather than a shared one.
     */
    @Override
    public void repeatLastMessage(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).repeatLastMessage(terminal, delegate);
    }

    @Override
    public void repeatLastPaymentResult(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).repeatLastPaymentResult(terminal, delegate);
    }

    @Override
    public void reprintLastTicket(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).reprintLastTicket(terminal, delegate);
    }

    @Override
    public void reprintLastTicket(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).reprintLastTicket(terminal, delegate);
    }

    @Override
    public void reprintTicket(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).reprintTicket(terminal, delegate);
    }

    @Override
    public void startup(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).startup(terminal, delegate);
    }

    /**
     * The three status overloads each forward with their own delegate type, as repeatLastMessage
     * and reprintLastTicket do.
     */
    @Override
    public void status(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).status(terminal, delegate);
    }

    @Override
    public void status(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).status(terminal, delegate);
    }

    @Override
    public void status(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate delegate) {
        instance(terminal.terminalType()).status(terminal, delegate);
    }
}
