package eu.elnerex.mapi.core.api.response.result;

/**
 * Status of a card reader.
 * <ul>
 * <li>(<b>Enabled</b>) Reader is ready to use</li>
 * <li>(<b>Disabled</b>) Reader is not ready to use</li>
 * <li>(<b>Unknown</b>) The reader state is not known</li>
 * </ul>
 *
 * @see TerminalConfiguration
 */

public enum ReaderStatus { // @formatter:off

    /**
     * UNKNOWN doubles as the findByValue fallback, so the input "Unknown" and an unmatched input
     * give the same result.
     */
    ENABLED("Enabled"), DISABLED("Disabled"), UNKNOWN("Unknown");

    // @formatter:on

    ReaderStatus(final String description) {
        this.description = description;
    }

    private String description;

    /**
     * Returns the constant whose description equals the given value
     * (case-sensitive).
     *
     * @param value the String description for matching the enum value
     *
     * @return the matching {@code ReaderStatus}, or {@link #UNKNOWN} if there is
     *         none
     */
    public static ReaderStatus findByValue(final String value) {
        // @formatter:off
        for (final ReaderStatus e : ReaderStatus.values()) {
            // The match is case-sensitive. A null value never matches and ends at UNKNOWN.
            if (e.description().equals(value)) {
                return e;
            }
        }
        return ReaderStatus.UNKNOWN;
        // @formatter:on
    }

    public final String description() {
        return this.description;
    }
}
