/*
 * Card-read callbacks combined with token, error and terminal output callbacks; both defaults do
 * nothing, so implementers override only what they need.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.requests.ResultState;

public interface CardReadDelegate extends TokenDelegate, ErrorDelegate, TerminalOutputDelegate {
    default void onSuccess(CardReadResult result) {}

    default void onFailure(ResultState resultState) {}
}
