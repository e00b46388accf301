package eu.elnerex.mapi.core.api.response.result;

import java.util.Optional;

/**
 * Status of the printer.
 * <ul>
 * <li>(<b>Available</b>) able to print</li>
 * <li>(<b>Unavailable</b>) no printer available</li>
 * <li>(<b>PaperEmpty</b>) no paper</li>
 * <li>(<b>PaperLow</b>) paper running low</li>
 * </ul>
 *
 * @see TerminalConfiguration
 */

public enum PrinterStatusType {
    /**
     * These strings are what findByValue matches. Changing one changes which input maps to that
     * constant.
     */
    AVAILABLE("Available"), UNAVAILABLE("Unavailable"), PAPER_EMPTY("PaperEmpty"), PAPER_LOW("PaperLow");

    PrinterStatusType(final String value) {
        this.value = value;
    }

    private String value;

    /**
     * Returns the constant whose value equals the given String (case-sensitive).
     *
     * @param value the String value to look up
     * @return the matching {@code PrinterStatusType}, or an empty
     *         {@link Optional} if there is none
     */
    public static Optional<PrinterStatusType> findByValue(final String value) {
        // @formatter:off
        for (final PrinterStatusType e : PrinterStatusType.values()) {
            // value() is never null here, so a null argument just fails to match instead of
            // throwing.
            if (e.value().equals(value)) {
                return Optional.of(e);
            }
        }
        // There is no fallback constant. Absence is reported only through the empty Optional.
        return Optional.empty();
        // @formatter:on
    }

    public final String value() {
        return this.value;
    }
}
