/*
 * Holds the data a terminal reports back: receipts, electronic journal, terminal id, brands,
 * request types, reconciliation totals, shift details, a transaction list, terminal state and
 * action, and a card UID. Every field is private and nullable. The shown class declares no getter,
 * setter or constructor argument for them, and toString is its only member that reads them.
 */
package eu.elnerex.pi_api.domain

import eu.elnerex.mapi.core.api.response.TransactionOverviewStatus
import eu.elnerex.mapi.core.api.response.result.ReconciliationCardCircuitTotal
import eu.elnerex.mapi.core.api.response.result.TerminalAction
import eu.elnerex.mapi.core.api.response.result.TerminalState
import eu.elnerex.mapi.core.payment.PaymentReceipt

class TerminalResponse {
    private var status: String? = null
    private var customerReceipt: PaymentReceipt? = null
    private var merchantReceipt: PaymentReceipt? = null
    private var journalReceipt: PaymentReceipt? = null
    private var eJournal: String? = null
    private var terminalId: String? = null
    private var brands: List<String>? = null
    private var requestTypes: List<String>? = null
    private var reconciliation: List<ReconciliationCardCircuitTotal>? = null
    private var dateOfShift: String? = null
    /**
     * Stored as Int here, whereas Terminal keeps shiftNumber as a String.
     */
    private var shiftNumber: Int? = null
    private var transactionOverviewStatus: TransactionOverviewStatus? = null
    private var clerkID: String? = null
    private var firstTransactionDate: String? = null
    private var lastTransactionDate: String? = null
    /**
     * Each element is a TerminalTransaction from this package, which holds one amount, currency
     * and payment count.
     */
    private var terminalTransactions: List<TerminalTransaction>? = null
    private var terminalState: TerminalState? = null
    private var terminalAction: TerminalAction? = null
    private var cardUID: String? = null
    override fun toString(): String {
        // status is printed under the label resultState and without quotes, while every other
        // field is wrapped in single quotes. A null field prints as null, so a fresh instance
        // starts with resultState=null, customerReceipt='null'. Lists use their own toString, so
        // brands holding A and B prints brands='[A, B]'.
        return "TerminalResponse{" +
                "resultState=" + status +
                ", customerReceipt='" + customerReceipt + '\'' +
                ", merchantReceipt='" + merchantReceipt + '\'' +
                ", journalReceipt='" + journalReceipt + '\'' +
                ", eJournal='" + eJournal + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", brands='" + brands + '\'' +
                ", requestTypes='" + requestTypes + '\'' +
                ", reconciliation='" + reconciliation + '\'' +
                ", dateOfShift='" + dateOfShift + '\'' +
                ", shiftNumber='" + shiftNumber + '\'' +
                ", transactionOverviewStatus='" + transactionOverviewStatus + '\'' +
                ", clerkID='" + clerkID + '\'' +
                ", firstTransactionDate='" + firstTransactionDate + '\'' +
                ", lastTransactionDate='" + lastTransactionDate + '\'' +
                ", terminalTransactions='" + terminalTransactions + '\'' +
                ", terminalState='" + terminalState + '\'' +
                ", terminalAction='" + terminalAction + '\'' +
                ", cardUID='" + cardUID + '\'' +
                '}'
    }
}
