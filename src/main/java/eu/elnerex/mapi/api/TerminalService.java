/*
 * Forwards terminal maintenance and ticket requests to the country's administration service,
 * chosen by terminal type: NL types, DE types, or ATTENDED_OPI_CH. Only repeatLastMessage and
 * reprintLastTicket run validateWorkstationId and report a ValidationException through the
 * delegate's onError; the other methods dispatch directly. Some methods add their own type checks
 * before dispatch, and every type rejection surfaces as UnsupportedOperationException.
 */
package eu.elnerex.mapi.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.TerminalApi;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.ValidationException;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.opi.nl.payment.administration.PaymentAdministrationService;

import static eu.elnerex.mapi.core.Workstation.validateWorkstationId;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.ATTENDED_OPI_DE;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.ATTENDED_OPI_NL;
import static eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType.UNATTENDED_OPI_DE;

public class TerminalService implements TerminalApi {
	/**
	 * The unqualified PaymentAdministrationService is the NL one, by import; the DE and CH
	 * services are written out in full to tell them apart.
	 */
	private TerminalApi instance(final TerminalType terminalType) {
		ElkLogger.instance()
		.initDefaultUncaughtExceptionHandler();
		switch (terminalType) {
			case ATTENDED_OPI_NL, UNATTENDED_OPI_NL -> {
				return PaymentAdministrationService.instance();
			}
			case ATTENDED_OPI_DE, UNATTENDED_OPI_DE -> {
				return eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationService.instance();
			}
			case ATTENDED_OPI_CH -> {
				return eu.elnerex.mapi.opi.ch.PaymentAdministrationService.instance();
			}
			default -> throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
	}

	@Override
	public void cardCircuits(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		instance(terminal.terminalType()).cardCircuits(terminal, delegate);
	}

	@Override
	public void periodClosing(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		// Only the attended NL type is blocked here. An UNATTENDED_OPI_NL terminal still goes on
		// to the NL service, and DE and CH terminals pass as well.
		if (ATTENDED_OPI_NL.equals(terminal.terminalType())) {
			throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
		instance(terminal.terminalType()).periodClosing(terminal, delegate);
	}

	@Override
	public void readMifareUID(final ExternalTerminal terminal, final TokenDelegate delegate) {
		instance(terminal.terminalType()).readMifareUID(terminal, delegate);
	}

	@Override
	public void recoverPayment(final ExternalTerminal terminal, final String referencedRequestId, final TerminalDelegate delegate) {
		// The referenced request id is forwarded as given, with no check here for null or empty
		// values.
		instance(terminal.terminalType()).recoverPayment(terminal, referencedRequestId, delegate);
	}

	@Override
	public void repeatLastMessage(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			// Workstation validation comes before the lookup, so a bad id is reported through
			// onError even for an unsupported terminal type.
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).repeatLastMessage(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void reprintLastTicket(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		try {
			validateWorkstationId(terminal);
			instance(terminal.terminalType()).reprintLastTicket(terminal, delegate);
		}
		catch (final ValidationException ex) {
			delegate.onError(new Error(ex.errorCode()));
		}
	}

	@Override
	public void retrieveLastTicket(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		instance(terminal.terminalType()).retrieveLastTicket(terminal, delegate);
	}

	@Override
	public void status(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		instance(terminal.terminalType()).status(terminal, delegate);
	}

	@Override
	public void ticketReprintPeriodClosing(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		// Restricted to the two DE types. For example, an ATTENDED_OPI_CH terminal throws here,
		// although instance would have resolved it to the CH service.
		if (!ATTENDED_OPI_DE.equals(terminal.terminalType()) && !UNATTENDED_OPI_DE.equals(terminal.terminalType())) {
			throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
		instance(terminal.terminalType()).ticketReprintPeriodClosing(terminal, delegate);
	}

	@Override
	public void transactionOverview(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		// No extra checks: any type that instance accepts is passed through.
		instance(terminal.terminalType()).transactionOverview(terminal, delegate);
	}

}
