/*
 * Picks a country-specific payment backend from the terminal type and forwards payment calls to
 * it: NL types go to the NL service, DE types to the DE service, and ATTENDED_OPI_CH to the CH
 * service. Every public method first runs validateWorkstationId and turns a ValidationException
 * into an Error passed to the delegate's onError. An unsupported type surfaces as
 * UnsupportedOperationException. The backend names are fully qualified because they share this
 * class's own name.
 */
package eu.elnerex.mapi.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.PaymentApi;
import eu.elnerex.mapi.core.api.request.FinancialAdviceRequest;
import eu.elnerex.mapi.core.api.request.PreAuthorisationRequest;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.ValidationException;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import eu.elnerex.mapi.core.util.ElkLogger;

import static eu.elnerex.mapi.core.Workstation.validateWorkstationId;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.ATTENDED;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.UNATTENDED;

public class PaymentService implements PaymentApi {
	/**
	 * For example, an UNATTENDED_OPI_DE terminal resolves to the DE payment service, while
	 * ATTENDED or UNATTENDED falls to the default branch and throws. The backends are returned as
	 * PaymentApi, so each one must implement every method below.
	 */
	private PaymentApi instance(final TerminalType terminalType) {
		ElkLogger.instance()
		.initDefaultUncaughtExceptionHandler();
		switch (terminalType) {
			case ATTENDED_OPI_NL, UNATTENDED_OPI_NL -> {
				return eu.elnerex.mapi.opi.nl.payment.PaymentService.instance();
			}
			case ATTENDED_OPI_DE, UNATTENDED_OPI_DE -> {
				return eu.elnerex.mapi.opi.de.payment.PaymentService.instance();
			}
			case ATTENDED_OPI_CH -> {
				return eu.elnerex.mapi.opi.ch.PaymentService.instance();
			}
			default -> throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
	}

	@Override
	public void abort(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			// Abort requests are routed the same way as payments, so a CH terminal reaches the CH
			// backend.
			instance(terminal.terminalType()).abort(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void abortOnNewConnection(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).abortOnNewConnection(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void financialAdvice(final ExternalTerminal terminal, final FinancialAdviceRequest request, final TokenDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).financialAdvice(terminal, request, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void flexo(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).flexo(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void payment(final ExternalTerminal terminal, final Payment payment, final PaymentDelegate delegate) {
		// Plain ATTENDED and UNATTENDED terminals are rejected before the workstation check, so
		// they throw UnsupportedOperationException even when their workstation id would also fail
		// validation. The instance method would reject them too, but only after validation.
		if (ATTENDED.equals(terminal.terminalType()) || UNATTENDED.equals(terminal.terminalType())) {
			throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
		try {
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).payment(terminal, payment, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void preAuthorisation(final ExternalTerminal terminal, final PreAuthorisationRequest request, final TokenDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).preAuthorisation(terminal, request, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void reservation(final ExternalTerminal terminal, final Payment payment, final PaymentDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).reservation(terminal, payment, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}
}
