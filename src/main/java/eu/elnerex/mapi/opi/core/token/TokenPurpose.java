/*
 * Maps token purpose labels to enum constants and falls back to UNKNOWN when no label matches.
 */
package eu.elnerex.mapi.opi.core.token;

import java.util.Arrays;

@Deprecated
public enum TokenPurpose {

    TRACKING("Tracking"), WEB("Web"), TRANSACTION("Transaction"), UNKNOWN("UNKNOWN");

    private String value;

    TokenPurpose(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, so "Web" yields WEB, while "web" or null yields
     * UNKNOWN.
     */
    public static TokenPurpose byValue(String value) {
        return Arrays.stream(TokenPurpose.values()).filter(method -> method.getValue().equals(value)).findFirst().orElse(TokenPurpose.UNKNOWN);
    }

    public final String getValue() {
        return value;
    }
}
