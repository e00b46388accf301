package eu.elnerex.mapi.core.api.response.result;

/**
 * findByValue matches these values case-sensitively. Any other text, including null, maps to
 * UNKNOWN.
 */
public enum TerminalAction { // @formatter:off

    OK("Ok"),
    DEACTIVATED("Deactivated"),
    DAY_CLOSED("DayClosed"),
    NO_CHANGE("NoChange"),
    INITIALIZING("Initializing"),
    TMS_SESSION("TmsSession"),
    HOST_SESSION("HostSession"),
    LOCAL_MENU("LocalMenu"),
    TAMPER("Tamper"),
    NOT_ENOUGH_MEMORY("NotEnoughMemory"),
    HARDWARE_PROBLEM("HardwareProblem"),
    /**
     * The same value "ReprintTicket" exists in TerminalState. Each enum is looked up on its own.
     */
    REPRINT_TICKET("ReprintTicket"),
    OTHER("Other"),
    UNKNOWN("Unknown") ;

    // @formatter:on

    TerminalAction(final String value) {
        this.value = value;
    }

    private String value;

    /**
     * Returns the constant whose value equals the given String (case-sensitive).
     *
     * @param value the String value for matching the enum value
     * @return the matching {@code TerminalAction}, or {@link #UNKNOWN} if there is
     *         none
     */
    public static TerminalAction findByValue(final String value) { // @formatter:off
        for (final TerminalAction t : TerminalAction.values()) {
            if (t.value().equals(value)) {
                return t;
            }
        }
        // Fallback for unmatched input. OTHER is returned only for the exact text "Other".
        return TerminalAction.UNKNOWN;
        // @formatter:on
    }

    public final String value() {
        return this.value;
    }
}
