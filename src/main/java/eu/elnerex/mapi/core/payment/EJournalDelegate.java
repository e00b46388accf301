/*
 * Callback for journal receipts and e-journal strings; both methods do nothing by default.
 */
package eu.elnerex.mapi.core.payment;

public interface EJournalDelegate {

    default void printJournalReceipt(PaymentReceipt journalReceipt) {  }
    default void storeEJournal(String eJournal) {  }
}
