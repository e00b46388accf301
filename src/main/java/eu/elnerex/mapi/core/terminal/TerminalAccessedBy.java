package eu.elnerex.mapi.core.terminal;

/**
 * LOCAL: the POS connects to the terminal itself. CLOUD: the bytes go through the terminal's
 * communication delegate.
 */
public enum TerminalAccessedBy {
    LOCAL,
    CLOUD
}
