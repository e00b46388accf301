package eu.elnerex.mapi.opi.nl.domain;

/**
 * Level of a state machine log line.
 */
public enum LogLevel {
  TRACE,
  DEBUG
}
