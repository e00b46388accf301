package eu.elnerex.mapi.core.api.request;

/**
 * TokenPurpose enumerates each of the possible values defining for which
 * purpose a token is used for.
 */

public enum TokenPurpose {
    TRACKING("Tracking"),
    WEB("Web"),
    TRANSACTION("Transaction"),
    UNKNOWN("UNKNOWN");

    TokenPurpose(final String value) {
        this.value = value;
    }

    private String value;

    public final String getValue() {
        return this.value;
    }

    /**
     * Compares with the exact, case-sensitive value. Null, empty or unmatched text returns
     * UNKNOWN, never null, so callers cannot tell an unrecognised purpose from a real "UNKNOWN".
     */
    public static TokenPurpose byValue(final String text) {
        // @formatter:off
        for (final TokenPurpose e : TokenPurpose.values()) {
            if (e.value.equals(text)) {
                return e;
            }
        }
        // @formatter:on
        return TokenPurpose.UNKNOWN;
    }
}
