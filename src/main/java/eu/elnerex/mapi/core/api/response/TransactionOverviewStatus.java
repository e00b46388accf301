package eu.elnerex.mapi.core.api.response;

/**
 * State of the terminal shift; the constant names are the upper-cased Reconciliation Status values.
 */
public enum TransactionOverviewStatus {
    OPEN,
    CLOSED
}
