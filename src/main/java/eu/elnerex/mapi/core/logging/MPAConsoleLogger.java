/*
 * Writes each message as one line to standard error.
 */
package eu.elnerex.mapi.core.logging;

public class MPAConsoleLogger implements MPALogger {
    @Override
    public void log(String log) {
        System.err.println(log);
    }
}
