/*
 * Pairs a token string with its purpose, created either directly through the two-argument
 * constructor or through the nested builder, whose build() passes both values to that constructor.
 * The no-argument constructor leaves both fields null.
 */
package eu.elnerex.mapi.core.api.response.result;

import eu.elnerex.mapi.core.api.request.TokenPurpose;

public class TrackingToken {
    /**
     * the purpose of the token
     */
    TokenPurpose tokenPurpose;

    /**
     * the token
     */
    String token;

    public TrackingToken() {}

    public TrackingToken(TokenPurpose tokenPurpose, String token) {
        this.tokenPurpose = tokenPurpose;
        this.token = token;
    }

    public static TrackingTokenBuilder builder() {
        return new TrackingTokenBuilder();
    }

    public String getToken() {
        return token;
    }

    public TokenPurpose getTokenPurpose() {
        return tokenPurpose;
    }

    @Override
    public String toString() {
        return "TrackingToken(tokenPurpose=" + tokenPurpose() + ", token=" + token() + ")";
    }

    public String token() {
        return token;
    }

    public TokenPurpose tokenPurpose() {
        return tokenPurpose;
    }

    /**
     * Setters may be called in any order or skipped; build() checks nothing, so an unset value
     * comes through as null, and each call returns a new instance from the current state.
     */
    public static class TrackingTokenBuilder {
        private String token;
        private TokenPurpose tokenPurpose;

        TrackingTokenBuilder() {}

        public TrackingToken build() {
            return new TrackingToken(tokenPurpose, token);
        }

        @Override
        public String toString() {
            return "TrackingToken.TrackingTokenBuilder(tokenPurpose=" + tokenPurpose + ", token=" + token + ")";
        }

        public TrackingTokenBuilder token(String token) {
            this.token = token;
            return this;
        }

        public TrackingTokenBuilder tokenPurpose(TokenPurpose tokenPurpose) {
            this.tokenPurpose = tokenPurpose;
            return this;
        }
    }
}
