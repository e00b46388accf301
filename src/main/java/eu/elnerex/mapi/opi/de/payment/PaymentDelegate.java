/*
 * Combines the core payment callbacks with error, printer and terminal output callbacks into one
 * delegate type for this payment flow. Every method declared here has an empty default, so an
 * implementer overrides only the prompts it handles. The deprecated methods stay callable but do
 * nothing unless they are overridden.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.payment.PrinterOutputDelegate;
import eu.elnerex.mapi.opi.core.TerminalOutputDelegate;
import eu.elnerex.mapi.opi.de.payment.machine.CustomerSignatureCallback;
import eu.elnerex.mapi.opi.de.payment.machine.InputCommandCallback;

import java.util.List;

public interface PaymentDelegate extends eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate,
                                         ErrorDelegate,
                                         PrinterOutputDelegate,
                                         TerminalOutputDelegate {

	@Deprecated
	default void inputCommand(List<String> possibleCommands,
	                          String prompt,
	                          int maxCommandLength,
	                          InputCommandCallback callback) { }

	@Deprecated
	default void drawCustomerSignature(CustomerSignatureCallback callback) { }

	@Deprecated
	default void onPaymentSuccess(PaymentResultDE paymentResultDE) { }

	@Deprecated
	default void onPaymentError(PaymentResultDE paymentResultDE) { }

	/**
	 * The default ignores the request, so a delegate that does not override this never reacts to a
	 * signature prompt.
	 */
	default void askCustomerSignature(SignatureAsked signatureAsked) {
		// default implementation
	}

	/**
	 * Type of the argument passed to askCustomerSignature; its only method also has an empty
	 * default.
	 */
	interface SignatureAsked {

		default void signatureAsked() {
			// default implementation
		}

	}


}
