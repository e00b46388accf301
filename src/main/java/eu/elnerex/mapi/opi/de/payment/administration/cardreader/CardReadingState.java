/*
 * Maps card reading text from terminal replies to constants by an exact, case-sensitive match.
 */
package eu.elnerex.mapi.opi.de.payment.administration.cardreader;

public enum CardReadingState {
    INSERTED("inserted"),
    INCOMPLETE("incomplete"),
    REMOVED("removed"),
    UNKNOWN("unknown");

    private String name;

    CardReadingState(String name) {
        this.name = name;
    }

    /**
     * Text that matches nothing, including null, gives UNKNOWN; toString returns the lowercase
     * text.
     */
    public static CardReadingState from(String name) {
        for (CardReadingState type : CardReadingState.values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    @Override
    public final String toString() {
        return name;
    }
}
