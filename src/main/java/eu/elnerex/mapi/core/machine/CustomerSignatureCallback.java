package eu.elnerex.mapi.core.machine;

/**
 * Gives back the customer's drawn signature, which is then printed on the receipts.
 */
public interface CustomerSignatureCallback {
    void signature(byte[] signature);
}
