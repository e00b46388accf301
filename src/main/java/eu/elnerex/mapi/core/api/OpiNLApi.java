package eu.elnerex.mapi.core.api;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

/**
 * Api for OPI NL version of the MAPI.
 */
public interface OpiNLApi {

	/**
	 * Displays the start menu on a terminal.
	 * @param terminal Terminal
	 * @param delegate Delegate
	 */
	default void displayStartMenu(ExternalTerminal terminal, TerminalDelegate delegate) {
		// Uses TerminalApi's helper, so both menu calls throw UnsupportedOperationException until
		// an implementation overrides them.
		TerminalApi.unsupported();
	}

	/**
	 * Displays a sub menu on a terminal.
	 * @param terminal Terminal
	 * @param delegate Delegate
	 */
	default void displaySubMenu(ExternalTerminal terminal, TerminalDelegate delegate) {
		TerminalApi.unsupported();
	}

}
