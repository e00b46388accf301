package eu.elnerex.mapi.core.api.response.result;

/**
 * State of the terminal. {@link #toString()} returns the state's value.
 *
 * @see TerminalConfiguration
 */

public enum TerminalState { // @formatter:off

    IDLE("Idle"),
    /**
     * The same value "ReprintTicket" exists in TerminalAction. Each enum is looked up on its own.
     */
    REPRINT_TICKET("ReprintTicket"),
    LOGGED_OUT("LoggedOut"),
    BUSY("Busy"),
    INOPERABLE("Inoperable"),
    /**
     * READY and LOCKED carry lower-case values, and findByValue is case-sensitive. So "Ready" or
     * "Locked" fall back to UNKNOWN.
     */
    READY("ready"),
    LOCKED("locked"),
    UNKNOWN("Unknown") ;
    
    // @formatter:on

    TerminalState(final String value) {
        this.value = value;
    }

    private String value;

    /**
     * Returns the constant whose value equals the given String (case-sensitive).
     *
     * @param value the String value for matching the enum value
     * @return the matching {@code TerminalState}, or {@link #UNKNOWN} if there is
     *         none
     */
    public static TerminalState findByValue(final String value) { // @formatter:off
        
        for (final TerminalState t : TerminalState.values()) {
            if (t.value().equals(value)) {
                return t;
            }
        }
        // Fallback for unmatched or null input. The input "Unknown" gives the same result.
        return TerminalState.UNKNOWN;
        // @formatter:on
    }

    /**
     * Returns the value, not the constant name: LOGGED_OUT prints as "LoggedOut". name() still
     * gives "LOGGED_OUT".
     */
    @Override
    public final String toString() {
        return this.value;
    }

    public final String value() {
        return this.value;
    }
}
