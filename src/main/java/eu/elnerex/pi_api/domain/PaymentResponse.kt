/*
 * Holds a payment result's status, receipts, amount and identifiers in private nullable fields and
 * renders them as one labelled text line.
 */
package eu.elnerex.pi_api.domain

import eu.elnerex.mapi.core.payment.PaymentReceipt

class PaymentResponse {
    private var status: String? = null
    private var eReceiptUrl: String? = null
    private var customerReceipt: PaymentReceipt? = null
    private var merchantReceipt: PaymentReceipt? = null
    private var journalReceipt: PaymentReceipt? = null
    private var eJournal: String? = null
    private var stan: String? = null
    private var amount: String? = null
    private var currency: String? = null
    private var timestamp: String? = null
    private var requestId: String? = null
    private var cardBrand: String? = null
    private var userAction: String? = null

    /**
     * Labels differ from field names: status prints as resultState, stan as paymentSTAN, amount as
     * paymentAmount and cardBrand as card. userAction is left out, receipts appear through their
     * own toString, and null fields print as the text null.
     */
    override fun toString(): String {
        return "PaymentResponse{" +
                "resultState=" + status +
                ", eReceiptUrl='" + eReceiptUrl + '\'' +
                ", customerReceipt='" + customerReceipt + '\'' +
                ", merchantReceipt='" + merchantReceipt + '\'' +
                ", journalReceipt='" + journalReceipt + '\'' +
                ", eJournal='" + eJournal + '\'' +
                ", paymentSTAN='" + stan + '\'' +
                ", paymentAmount='" + amount + '\'' +
                ", currency='" + currency + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", requestId='" + requestId + '\'' +
                ", card='" + cardBrand + '\'' +
                '}'
    }
}
