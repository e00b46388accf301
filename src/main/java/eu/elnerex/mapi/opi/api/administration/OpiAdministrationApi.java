package eu.elnerex.mapi.opi.api.administration;

import eu.elnerex.mapi.core.api.TerminalApi;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.de.payment.CardReaderStatusDelegate;
import eu.elnerex.mapi.opi.nl.payment.administration.OpiNlPaymentAdministrationDelegate;

/**
 * Only repeatLastMessage, reprintLastTicket and status that take the response
 * PaymentAdministrationDelegate are abstract. Every other operation defaults to
 * TerminalApi.unsupported(), so implementations override just the operations their terminal
 * handles.
 */
@Deprecated
public interface OpiAdministrationApi extends TerminalApi {

    /**
     * Repeats the last message that was sent to the terminal.
     *
     * @param terminal The terminal to send out the message.
     * @param delegate The delegate which will receive the response.
     */
    @Deprecated
    void repeatLastMessage(ExternalTerminal terminal, PaymentAdministrationDelegate delegate);

    /**
     * Reprints the last receipt of the terminal.
     */
    @Deprecated
    void reprintLastTicket(ExternalTerminal terminal, PaymentAdministrationDelegate delegate);

    /**
     * Request the status from the terminal
     */
    @Deprecated
    void status(ExternalTerminal terminal, PaymentAdministrationDelegate delegate);

    /**
     * Provides information about the state of the card reader.
     */
    default void cardReaderStatus(ExternalTerminal terminal, CardReaderStatusDelegate delegate) {
        // cardReaderStatus is the one operation here without @Deprecated, although the interface
        // as a whole is deprecated.
        TerminalApi.unsupported();
    }

    /**
     * Asks the terminal to display its start menu.
     */
    @Deprecated
    default void displayStartMenu(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    /**
     * Initialises the terminal.
     */
    @Deprecated
    default void initialisation(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    /**
     * Reads the UID of a Mifare card.
     */
    @Deprecated
    default void readMifareUID(ExternalTerminal terminal, TokenServiceDelegate delegate) {
        TerminalApi.unsupported();
    }

    /**
     * Reconciles the payments done at the terminal and closes the shift.
     */
    @Deprecated
    default void reconciliationWithClosure(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    /**
     * Repeats the last message that was sent to the terminal.
     *
     * @param terminal The terminal to send out the message.
     * @param delegate The delegate which will receive the response.
     */
    @Deprecated
    default void repeatLastMessage(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate delegate) {
        // This has the same name as the abstract repeatLastMessage above. Java picks the overload
        // by the delegate's static type, so this one is chosen only for an
        // OpiNlPaymentAdministrationDelegate argument.
        TerminalApi.unsupported();
    }

    /**
     * Three delegate types are named PaymentAdministrationDelegate or similar across packages.
     * This overload takes the one in eu.elnerex.mapi.opi.
     */
    @Deprecated
    default void repeatLastPaymentResult(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    @Deprecated
    default void reprintLastTicket(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    @Deprecated
    default void reprintTicket(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    @Deprecated
    default void startup(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    /**
     * status has three overloads that differ only by delegate type, so a call with a literal null
     * delegate is ambiguous and does not compile.
     */
    @Deprecated
    default void status(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }

    @Deprecated
    default void status(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate delegate) {
        TerminalApi.unsupported();
    }
}
