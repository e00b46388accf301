package eu.elnerex.mapi.opi.core;

/**
 * The OPI variant spoken by a terminal; it selects the message coder (CH terminals use OPI_NL).
 */
public enum OpiDialect {
    OPI_NL,
    OPI_DE
}
