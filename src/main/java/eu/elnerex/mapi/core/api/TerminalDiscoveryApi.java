package eu.elnerex.mapi.core.api;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import java.util.List;

/**
 * Discovery results go to the TerminalDiscoveryDelegate, since every method returns void. Each
 * default throws until overridden.
 */
public interface TerminalDiscoveryApi {

	static void unsupported() {
		throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
	}

	/**
	 * Aborts automatic terminal discovery.
	 */
	default void abortTerminalDiscovery() {
		unsupported();
	}

	/**
	 * Checks whether the terminals in the list are available.
	 * The response is received by the TerminalDiscoveryDelegate
	 * @param terminalList External terminals
	 * @param delegate Terminal discovery delegate
	 */
	default void areTerminalsAvailable(List<ExternalTerminal> terminalList, TerminalDiscoveryDelegate delegate) {
		unsupported();
	}

	/**
	 * Used to discover the available terminals
	 * @param delegate Delegate
	 */
	@Deprecated
	default void automaticTerminalDiscovery(TerminalDiscoveryDelegate delegate) {
		// This one-argument form does not forward to the two-argument overload. Overriding only
		// the newer one still leaves this throwing.
		unsupported();
	}

	/**
	 * Used to discover the available terminals
	 * @param delegate Delegate
	 * @param listenOnPairedOnly Whether only paired terminals are discovered
	 */
	default void automaticTerminalDiscovery(TerminalDiscoveryDelegate delegate, boolean listenOnPairedOnly) {
		unsupported();
	}

}
