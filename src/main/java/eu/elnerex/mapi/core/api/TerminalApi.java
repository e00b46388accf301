package eu.elnerex.mapi.core.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

/**
 * Terminal maintenance and reporting calls. Results go to the delegate, and every default throws
 * until overridden.
 */
public interface TerminalApi {

	/**
	 * OpiDEApi and OpiNLApi also call this helper, so changing the exception or its message
	 * changes their defaults as well.
	 */
	static void unsupported() {
		throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
	}

	/**
	 * Gets or configures the card circuits of the terminal.
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void cardCircuits(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Should be used to request the terminal to trigger a period closure.
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void periodClosing(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Reads the MIFARE UID of a card.
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void readMifareUID(ExternalTerminal terminal, TokenDelegate delegate) {
		// Unlike the other calls here, it reports through a TokenDelegate.
		unsupported();
	}

	/**
	 * Recovers a payment.
	 * @param terminal The terminal for which the call should be executed
	 * @param paymentSpiid Identifier of the payment to recover
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void recoverPayment(ExternalTerminal terminal, String paymentSpiid, TerminalDelegate delegate) {
		// The paymentSpiid is passed on as given; nothing here checks it for null or empty.
		unsupported();
	}

	/**
	 * Repeats the last message from terminal to host.
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void repeatLastMessage(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Should be used to request the terminal to reprint the last receipt.
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	@Deprecated
	default void reprintLastTicket(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Same arguments as the deprecated reprintLastTicket. Overriding one does not make the other
	 * work.
	 */
	default void retrieveLastTicket(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Requests the status of the terminal.
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void status(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Requests a reprint of the ticket of the last period closure.
	 *
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void ticketReprintPeriodClosing(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Should be used to request the terminal transaction totals.
	 * @param terminal The terminal for which the call should be executed
	 * @param delegate An object implementation of the delegate will be informed about the possible outcomes
	 */
	default void transactionOverview(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

}
