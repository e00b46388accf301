/*
 * Kind of a two-step transaction: a sale or a refund.
 */
package eu.elnerex.mapi.hardware.implementations.twostep;

public enum ETransactionType {
    Sale,
    Refund
}
