package eu.elnerex.mapi.core.logging;

/**
 * A sink for log lines, registered with MPALogging.
 */
public interface MPALogger {
    void log(String log);
}
