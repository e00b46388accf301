/*
 * Adds the old success and error callbacks to TokenDelegate as no-op defaults, so implementers
 * override only the ones they need.
 */
package eu.elnerex.mapi.opi.core.token;

import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;

/**
 * @deprecated use  {@link TokenDelegate}
 */
@Deprecated
public interface TokenServiceDelegate extends TokenDelegate {

    @Deprecated
    default void onTokenSuccess(TokenResult tokenResult) {};

    @Deprecated
    default void onTokenError(TokenResult tokenResult) {};

}
