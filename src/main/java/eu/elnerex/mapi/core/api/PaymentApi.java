package eu.elnerex.mapi.core.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.request.FinancialAdviceRequest;
import eu.elnerex.mapi.core.api.request.PreAuthorisationRequest;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

/**
 * MAPI's primary api, used to execute payments.
 */
public interface PaymentApi {

	/**
	 * Static interface methods are not inherited by implementing classes. Each api interface
	 * therefore declares its own copy, and implementors must call it as PaymentApi.unsupported().
	 */
	static void unsupported() {
		throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
	}

	/**
	 * Aborts terminal payment operations.
	 * @param terminal An external terminal
	 * @param terminalDelegate Delegate
	 */
	default void abort(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
		unsupported();
	}

	/**
	 * Aborts terminal payment operations on a new connection.
	 *
	 * @param terminal Terminal for which the call should be executed
	 * @param terminalDelegate Delegate
	 */
	default void abortOnNewConnection(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
		// A separate entry point from abort with the same arguments. Overriding abort does not
		// make this one work.
		unsupported();
	}


	/**
	 * Executes a financial advice following a pre-authorisation.
	 * @param terminal An external terminal
	 * @param financialAdviceRequest Request to have a financial advice execution
	 * @param tokenDelegate Token delegate
	 */
	default void financialAdvice(ExternalTerminal terminal, FinancialAdviceRequest financialAdviceRequest,
			TokenDelegate tokenDelegate) {
		// Reports through a TokenDelegate, as preAuthorisation does, not through a
		// PaymentDelegate.
		unsupported();
	}

	/**
	 * Executes a FLEXO request on the terminal.
	 * @param terminal An external terminal
	 * @param delegate Terminal delegate
	 */
	default void flexo(ExternalTerminal terminal, TerminalDelegate delegate) {
		unsupported();
	}

	/**
	 * Initiate a payment from the terminal passed in parameter
	 * @param terminal An external terminal
	 * @param payment  Payment
	 * @param delegate Payment delegate
	 */
	default void payment(ExternalTerminal terminal, Payment payment, PaymentDelegate delegate) {
		// Outcomes arrive through the delegate; the method returns nothing. Without an override,
		// the exception is thrown before any delegate call.
		unsupported();
	}

	/**
	 * A pre-authorisation reserves a sum of money for a payment which will be completed at a later date.
	 *
	 * @param terminal An external terminal
	 * @param preAuthRequest Request to have a pre-authorisation execution
	 * @param tokenDelegate Token delegate
	 */
	default void preAuthorisation(ExternalTerminal terminal, PreAuthorisationRequest preAuthRequest,
			TokenDelegate tokenDelegate) {
		unsupported();
	}

	/**
	 * Executes a reservation for the given payment.
	 *
	 * @param terminal Terminal for which the call should be executed
	 * @param payment Payment for which the call shall be done
	 * @param paymentDelegate A PaymentDelegate implementation receiving the asynchronous responses
	 */
	default void reservation(ExternalTerminal terminal, Payment payment, PaymentDelegate paymentDelegate) {
		unsupported();
	}

}
