/*
 * Receives receipts, DCC offers and e-receipt requests for output. Every method defaults to doing
 * nothing, so an implementation overrides only the outputs it can produce.
 */
package eu.elnerex.mapi.core.payment;

public interface PrinterOutputDelegate {

    default void eReceipt(EReceiptRequest eReceiptRequest) {
    }

    default void printCustomerReceiptAndSignature(PaymentReceipt paymentReceipt) {
        // do nothing
    }

    default void printDccOffer(PaymentReceipt paymentReceipt) {
        // do nothing
    }

    default void printMerchantReceiptAndSignature(PaymentReceipt paymentReceipt) {
        // do nothing
    }
}
