/*
 * Forwards Dutch OPI menu display requests to the NL administration service after checking that
 * the terminal is ATTENDED_OPI_NL or UNATTENDED_OPI_NL.
 */
package eu.elnerex.mapi.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.OpiNLApi;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.ExternalTerminal.TerminalType;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.opi.nl.payment.administration.PaymentAdministrationService;

public class OpiNLService implements OpiNLApi {

	/**
	 * Any other terminal type throws UnsupportedOperationException. No workstation check runs in
	 * this class, so that is the only failure raised before delegation.
	 */
	private PaymentAdministrationService instance(final TerminalType terminalType) {
		ElkLogger.instance()
		.initDefaultUncaughtExceptionHandler();
		switch (terminalType) {
			case ATTENDED_OPI_NL, UNATTENDED_OPI_NL -> {
				return PaymentAdministrationService.instance();
			}
			default -> throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
	}

	@Override
	public void displayStartMenu(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		instance(terminal.terminalType()).displayStartMenu(terminal, delegate);
	}

	@Override
	public void displaySubMenu(final ExternalTerminal terminal, final TerminalDelegate delegate) {
		instance(terminal.terminalType()).displaySubMenu(terminal, delegate);
	}

}
