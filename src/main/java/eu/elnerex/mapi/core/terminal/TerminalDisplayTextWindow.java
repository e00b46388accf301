package eu.elnerex.mapi.core.terminal;

/**
 * The terminal screen a display text is shown on; description() is the Window Name value.
 */
public enum TerminalDisplayTextWindow {
    PRESENT_CARD("PresentCard");

    private final String description;

    TerminalDisplayTextWindow(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
