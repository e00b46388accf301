package com.torralor.opipos.connector;

/**
 * Receives the terminal client's log lines: every message sent to and received from the
 * terminal, and every failure.
 */
public interface OPILogger {

    void log(String message);

    void logError(Exception ex, String message);

    /**
     * Called once when a Terminal is built, so a file-based logger can drop old files.
     */
    void removeOutdateLogFiles();
}
