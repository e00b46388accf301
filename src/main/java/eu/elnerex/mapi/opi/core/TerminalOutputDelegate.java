package eu.elnerex.mapi.opi.core;

/**
 * @deprecated use {@link eu.elnerex.mapi.core.payment.TerminalOutputDelegate}
 */
@Deprecated
public interface TerminalOutputDelegate extends eu.elnerex.mapi.core.payment.TerminalOutputDelegate {
}
