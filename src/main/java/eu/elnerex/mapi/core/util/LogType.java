package eu.elnerex.mapi.core.util;

/**
 * Whether a log record describes a payment transaction or another terminal action.
 */
public enum LogType {
    TRANSACTION,
    TERMINAL_ACTION
}
