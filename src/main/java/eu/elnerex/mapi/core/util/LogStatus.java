package eu.elnerex.mapi.core.util;

/**
 * Marks a log record as the start or the end of a flow.
 */
public enum LogStatus {
    INITIATED,
    COMPLETED
}
