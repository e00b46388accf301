/*
 * Error callback with two onError overloads, both no-ops by default, so implementers override only
 * the one they use.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.MAPIError;

public interface ErrorDelegate {

    @Deprecated
    default void onError(MAPIError error) { }

    default void onError(eu.elnerex.mapi.core.api.response.result.Error error) { }
}
