/*
 * Routes token operations to an implementation chosen by the terminal's type. Each public method
 * resolves the implementation first and then forwards the same arguments unchanged.
 */
package eu.elnerex.mapi.opi.api.token;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.nl.token.OpiNlTokenService;

@Deprecated
public class TokenService implements TokenApi {

	/**
	 * UNATTENDED_OPI_NL maps to the OpiNlTokenService singleton. Any other type throws
	 * UnsupportedOperationException to the caller directly, so the delegate receives no callback.
	 * A null type throws NullPointerException from the switch.
	 */
	private TokenApi instance(ExternalTerminal.TerminalType terminalType) {
		switch (terminalType) {
		case UNATTENDED_OPI_NL:
			return OpiNlTokenService.instance();
		default:
			throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
		}
	}
	
	@Override
	public void abort(boolean formatted, ExternalTerminal externalTerminal, TokenDelegate tokenDelegate) {
		instance(externalTerminal.terminalType()).abort(formatted, externalTerminal, tokenDelegate);
	}

	@Override
	public void abortOnNewConnection(boolean formatted, ExternalTerminal externalTerminal, TokenDelegate tokenDelegate) {
		instance(externalTerminal.terminalType()).abortOnNewConnection(formatted, externalTerminal, tokenDelegate);
	}

	@Override
	public void token(ExternalTerminal externalTerminal, TokenPurpose tokenPurpose, TokenDelegate tokenDelegate) {
		instance(externalTerminal.terminalType()).token(externalTerminal, tokenPurpose, tokenDelegate);
	}
}
