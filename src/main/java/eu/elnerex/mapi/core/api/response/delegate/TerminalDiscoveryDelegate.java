package eu.elnerex.mapi.core.api.response.delegate;

import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import java.util.List;

/**
 * Receives each terminal as it is found, then the full list or an error.
 */
public interface TerminalDiscoveryDelegate {

    void onComplete(List<ExternalTerminal> terminals);

    void onError(Error error);

    void onNextTerminal(ExternalTerminal terminal);
}
