package eu.elnerex.mapi.core.api;

import eu.elnerex.mapi.core.api.request.CardReadRequest;
import eu.elnerex.mapi.core.api.request.TerminalAdministrationOperationType;
import eu.elnerex.mapi.core.api.request.TerminalCommandRequest;
import eu.elnerex.mapi.core.api.request.TerminalOperationType;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.payment.Agent;
import eu.elnerex.mapi.core.payment.CardReadDelegate;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

/**
 * Api for OPI DE version of the MAPI.
 * Every operation throws an UnsupportedOperationException unless it is overridden.
 */
public interface OpiDEApi {

	/**
	 * Calls the terminal management system of the terminal.
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 * @param pspLogin Login required by the PSP
	 */
	default void callTMS(ExternalTerminal terminal, TerminalDelegate delegate, String pspLogin) {
		// Every default here throws UnsupportedOperationException with the MAPIError.UNSUPPORTED
		// description. This interface has no helper of its own, so it borrows TerminalApi's. An
		// implementation supports an operation only by overriding it.
		TerminalApi.unsupported();
	}

	/**
	 * Reads a card on the terminal.
	 * @param terminal This is information about the terminal used.
	 * @param delegate Card read delegate
	 * @param request This is information about the request being made of the POI
	 */
	default void cardRead(ExternalTerminal terminal, CardReadDelegate delegate, CardReadRequest request) {
		TerminalApi.unsupported();
	}

	/**
	 * Checks a password at the given level and reports the outcome through the TerminalDelegate.
	 * Like every default here, it throws until overridden.
	 */
	default void checkPassword(ExternalTerminal terminal, TerminalDelegate delegate, PasswordLevel passwordLevel) {
		TerminalApi.unsupported();
	}

	/**
	 * Performs a factory reset operation on a terminal.
	 *
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 */
	@Deprecated
	default void factoryReset(ExternalTerminal terminal, TerminalDelegate delegate) {
		// Deprecated but still declared, so existing overrides keep compiling. It throws like the
		// others when not overridden.
		TerminalApi.unsupported();
	}

	/**
	 * Allows a merchant to start an initialisation operation against an external terminal.
	 *
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 */
	default void initialisation(ExternalTerminal terminal, TerminalDelegate delegate) {
		TerminalApi.unsupported();
	}

	/**
	 * Starts the OAM server application.
	 *
	 * @param terminal A (paired) external terminal
	 * @param delegate Terminal delegate
	 */
	default void oamServerApplications(ExternalTerminal terminal, TerminalDelegate delegate) {
		TerminalApi.unsupported();
	}

	/**
	 * Initiates a payment on the basis of a previous card read.
	 *
	 * @param externalTerminal An external terminal
	 * @param payment  Payment
	 * @param paymentDelegate Payment delegate
	 */
	default void paymentAfterCardRead(ExternalTerminal externalTerminal, Payment payment,
			PaymentDelegate paymentDelegate) {
		// Meant to follow an earlier cardRead on the same terminal. It reports through a
		// PaymentDelegate, not the CardReadDelegate used for the read.
		TerminalApi.unsupported();
	}

	/**
	 * Performs a reconciliation with closure operation.
	 *
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 */
	@Deprecated
	default void reconciliationWithClosure(ExternalTerminal terminal, TerminalDelegate delegate) {
		TerminalApi.unsupported();
	}

	/**
	 * Resets the terminal to its factory settings.
	 *
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 */
	default void resetToFactorySettings(ExternalTerminal terminal, TerminalDelegate delegate) {
		TerminalApi.unsupported();
	}

	/**
	 * Starts the Service Menu.
	 *
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 */
	default void startServiceMenu(ExternalTerminal terminal, TerminalDelegate delegate) {
		TerminalApi.unsupported();
	}

	/**
	 * Triggers the startup sequence of the terminal.
	 *
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 */
	default void startup(ExternalTerminal terminal, TerminalDelegate delegate) {
		TerminalApi.unsupported();
	}

	/**
	 * Takes the operation type as a parameter, the same way terminalOperation does. It throws
	 * until an implementation overrides it.
	 */
	default void terminalAdministrationOperation(ExternalTerminal terminal, TerminalDelegate delegate, TerminalAdministrationOperationType terminalAdministrationOperationType) {
		TerminalApi.unsupported();
	}

	/**
	 * Allows a merchant to trigger a POS command for manually executing specific POS functions.
	 *
	 * @param terminal Terminal
	 * @param terminalDelegate Terminal delegate
	 * @param terminalCommandRequest Request
	 * @param agent Agent
	 */
	default void terminalCommand(ExternalTerminal terminal, TerminalDelegate terminalDelegate,
			TerminalCommandRequest terminalCommandRequest, Agent agent) {
		TerminalApi.unsupported();
	}

	/**
	 * The MAPI <code>terminalOperation</code> function allows a merchant to initiate operations in an external
	 * terminal.
	 *
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 * @param terminalOperationType Operation to perform
	 */
	default void terminalOperation(ExternalTerminal terminal, TerminalDelegate delegate,
			TerminalOperationType terminalOperationType) {
		TerminalApi.unsupported();
	}

}
