/*
 * Routes German OPI terminal requests to the DE backend services. Each public method picks a
 * backend from the terminal's type, and most first run validateWorkstationId. Administration calls
 * go through administrationInstance, while cardRead and paymentAfterCardRead go through instance,
 * which returns the DE payment service. A ValidationException from the workstation check becomes
 * an Error carrying its code and is passed to the delegate's onError, so the caller sees that
 * failure through the callback rather than as a thrown exception. Any terminal type other than
 * ATTENDED_OPI_DE or UNATTENDED_OPI_DE makes the chosen factory throw
 * UnsupportedOperationException, which no method here catches.
 */
package eu.elnerex.mapi.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.OpiDEApi;
import eu.elnerex.mapi.core.api.PasswordLevel;
import eu.elnerex.mapi.core.api.request.CardReadRequest;
import eu.elnerex.mapi.core.api.request.TerminalAdministrationOperationType;
import eu.elnerex.mapi.core.api.request.TerminalCommandRequest;
import eu.elnerex.mapi.core.api.request.TerminalOperationType;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.Agent;
import eu.elnerex.mapi.core.payment.CardReadDelegate;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.ValidationException;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationService;

import static eu.elnerex.mapi.core.Workstation.validateWorkstationId;

public class OpiDEService implements OpiDEApi {
	/**
	 * Returns the DE administration service for both DE terminal types. For example, an
	 * ATTENDED_OPI_NL terminal falls to the default branch and throws
	 * UnsupportedOperationException with the UNSUPPORTED description. The logger's default
	 * uncaught-exception handler is set up on every call, before the type is checked.
	 */
	private OpiDEApi administrationInstance(final TerminalType terminalType) {
		ElkLogger.instance()
		.initDefaultUncaughtExceptionHandler();
		// Switching on a null terminal type throws NullPointerException before any branch is
		// taken.
		switch (terminalType) {
			case ATTENDED_OPI_DE, UNATTENDED_OPI_DE -> {
				return PaymentAdministrationService.instance();
			}
			default -> throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
	}

	/**
	 * Applies the same type check as administrationInstance but yields the DE payment service. Its
	 * type is fully qualified because the name clashes with the PaymentService in this package.
	 */
	private eu.elnerex.mapi.opi.de.payment.PaymentService instance(final TerminalType terminalType) {
		ElkLogger.instance()
		.initDefaultUncaughtExceptionHandler();
		switch (terminalType) {
			case ATTENDED_OPI_DE, UNATTENDED_OPI_DE -> {
				return eu.elnerex.mapi.opi.de.payment.PaymentService.instance();
			}
			default -> throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
	}

	@Override
	public void callTMS(final ExternalTerminal terminal, final TerminalDelegate delegate, final String tid) {
		try {
			// Validation runs before the backend lookup, so an invalid workstation id is reported
			// through onError even when the terminal type is unsupported.
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).callTMS(terminal, delegate, tid);
		}
		catch (final ValidationException ex) {
			// Only the error code from the exception is passed on, not its message.
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void cardRead(final ExternalTerminal terminal, final CardReadDelegate delegate, final CardReadRequest cardReadRequest) {
		try {
			validateWorkstationId(terminal);
			// Card reads use the payment service, not the administration one, and the result
			// arrives on the CardReadDelegate.
			instance(terminal.terminalType()).cardRead(terminal, delegate, cardReadRequest);
		} catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void checkPassword(final ExternalTerminal terminal, final TerminalDelegate delegate, final PasswordLevel passwordLevel) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).checkPassword(terminal, delegate, passwordLevel);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void factoryReset(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).factoryReset(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void initialisation(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).initialisation(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void oamServerApplications(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).oamServerApplications(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void paymentAfterCardRead(final ExternalTerminal terminal, final Payment payment, final PaymentDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			// Also goes through the payment service; this layer passes the Payment on without
			// touching it.
			instance(terminal.terminalType()).paymentAfterCardRead(terminal, payment, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void reconciliationWithClosure(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).reconciliationWithClosure(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void resetToFactorySettings(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).resetToFactorySettings(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void startServiceMenu(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).startServiceMenu(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}


	@Override
	public void startup(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			administrationInstance(terminal.terminalType()).startup(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void terminalAdministrationOperation(final ExternalTerminal terminal, final TerminalDelegate delegate, final TerminalAdministrationOperationType terminalAdministrationOperationType) {
		// Dispatches without the workstation check or a try block, so the only failure raised here
		// is UnsupportedOperationException from the type switch.
		administrationInstance(terminal.terminalType()).terminalAdministrationOperation(terminal, delegate, terminalAdministrationOperationType);
	}

	@Override
	public void terminalCommand(final ExternalTerminal terminal, final TerminalDelegate delegate, final TerminalCommandRequest terminalCommandRequest, final Agent agent) {
		// The Agent is forwarded alongside the command request, and no workstation validation
		// happens first.
		administrationInstance(terminal.terminalType()).terminalCommand(terminal, delegate, terminalCommandRequest, agent);
	}


	@Override
	public void terminalOperation(final ExternalTerminal terminal, final TerminalDelegate delegate, final TerminalOperationType terminalOperationType) {
		// Follows the same pattern as terminalAdministrationOperation: type lookup, then direct
		// delegation.
		administrationInstance(terminal.terminalType()).terminalOperation(terminal, delegate, terminalOperationType);
	}

}
