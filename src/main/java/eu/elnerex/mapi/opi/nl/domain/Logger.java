package eu.elnerex.mapi.opi.nl.domain;

/**
 * Receives the log lines of the state machines.
 */
public interface Logger {

  void log(LogLevel level, String message);
}
