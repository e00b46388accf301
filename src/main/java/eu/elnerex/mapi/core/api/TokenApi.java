package eu.elnerex.mapi.core.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

/**
 * Token api is used to obtain or cancel a token.
 */
public interface TokenApi {

	/**
	 * Same helper as in PaymentApi. Static interface methods do not clash, so a class may
	 * implement both interfaces.
	 */
	static void unsupported() {
		throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
	}

	/**
	 * Aborts terminal token operations
	 * @param matchingSPIID Whether the aborted operation must match the SPIID
	 * @param terminal An external terminal
	 * @param tokenDelegate Token delegate
	 */
	default void abort(boolean matchingSPIID, ExternalTerminal terminal, TokenDelegate tokenDelegate) {
		// The leading boolean and the TokenDelegate give this a different signature from
		// PaymentApi.abort. A class implementing both gets two separate overloads.
		unsupported();
	}

	/**
	 * Aborts terminal token operations on a new connection.
	 *
	 * @param matchingSPIID Whether the aborted operation must match the SPIID
	 * @param terminal An external terminal
	 * @param tokenDelegate Token delegate
	 */
	default void abortOnNewConnection(boolean matchingSPIID, ExternalTerminal terminal, TokenDelegate tokenDelegate) {
		unsupported();
	}

	/**
	 * Obtain a card token from the terminal passed in parameter
	 * @param terminal An external terminal
	 * @param tokenPurpose Purpose
	 * @param delegate Token delegate
	 */
	default void token(ExternalTerminal terminal, TokenPurpose tokenPurpose, TokenDelegate delegate) {
		unsupported();
	}

	/**
	 * Requests the terminal to validate a card.
	 *
	 * @param terminal An external terminal
	 * @param tokenDelegate Token delegate
	 */
	default void validateCard(ExternalTerminal terminal, TokenDelegate tokenDelegate) {
		unsupported();
	}

}
