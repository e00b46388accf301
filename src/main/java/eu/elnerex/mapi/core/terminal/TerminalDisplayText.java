/*
 * Pairs a display window with lines of text, both set by the constructor, with no setters. The
 * list is kept as the same reference that was passed in, and ExternalTerminal holds a list of
 * these.
 */
package eu.elnerex.mapi.core.terminal;

import java.util.List;

public class TerminalDisplayText {

    private TerminalDisplayTextWindow terminalDisplayTextWindow;
    private List<String> displayLines;

    public TerminalDisplayText(TerminalDisplayTextWindow terminalDisplayTextWindow, List<String> displayLines) {
        this.terminalDisplayTextWindow = terminalDisplayTextWindow;
        this.displayLines = displayLines;
    }

    public List<String> displayLines() {
        return displayLines;
    }

    public TerminalDisplayTextWindow terminalDisplayTextWindow() {
        return terminalDisplayTextWindow;
    }
}
