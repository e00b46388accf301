package eu.elnerex.mapi.opi.terminalDiscovery;

/**
 * Adds a legacy error signal without details, sent before onError(Error).
 */
public interface TerminalDiscoveryDelegate extends eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate {

    void onError();
}
