/*
 * Builds card-reader results from a terminal ServiceResponse. Both factories copy the overall
 * result into state, map the card reading text through CardReadingState.from and wrap the terminal
 * state in a TerminalConfiguration. Only failure also copies the error text and code.
 */
package eu.elnerex.mapi.opi.de.payment.administration.cardreader;

import eu.elnerex.mapi.core.Result;
import eu.elnerex.mapi.core.api.response.result.TerminalConfiguration;
import eu.elnerex.mapi.core.api.response.result.TerminalState;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;

public class CardReaderResult extends Result {
    /**
     * Never null when built by a factory, since CardReadingState.from falls back to UNKNOWN.
     */
    private CardReadingState cardReadingState;

    public static CardReaderResult failure(ServiceResponse serviceResponse) {
        CardReaderResult cardReaderResult = new CardReaderResult();
        // Converted through its string form into a ResultState.
        cardReaderResult.state = ResultState.from(serviceResponse.overallResult().toString());
        cardReaderResult.cardReadingState = CardReadingState.from(serviceResponse.cardReadingState());
        cardReaderResult.errorText = serviceResponse.elmeErrorText();
        cardReaderResult.errorCode = serviceResponse.elmeErrorCode();
        cardReaderResult.terminalConfiguration = TerminalConfiguration.builder()
                .terminalState(serviceResponse.terminalState()).build();

        return cardReaderResult;
    }

    /**
     * Leaves errorText and errorCode as the new object has them.
     */
    public static CardReaderResult success(ServiceResponse serviceResponse) {
        CardReaderResult cardReaderResult = new CardReaderResult();
        cardReaderResult.state = ResultState.from(serviceResponse.overallResult().toString());
        cardReaderResult.cardReadingState = CardReadingState.from(serviceResponse.cardReadingState());
        cardReaderResult.terminalConfiguration = TerminalConfiguration.builder()
                .terminalState(serviceResponse.terminalState()).build();

        return cardReaderResult;
    }

    public CardReadingState cardReadingState() {
        return cardReadingState;
    }

    /**
     * Returns null when no terminal configuration is set.
     */
    public TerminalState terminalState() {
        // it is possible that terminal status is returned in some places
        if (this.terminalConfiguration() != null) {
            return terminalConfiguration().terminalState();
        }
        return null;
    }

    @Override
    public String toString() {
        // Goes through terminalState() so that a missing configuration prints null instead of
        // throwing.
        return "CardReaderResult{" +
                "cardReadingState=" + cardReadingState +
                ", terminalState=" + terminalState() +
                "} " + super.toString();
    }
}
