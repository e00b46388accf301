/*
 * Pairs an e-receipt URL with its EReceiptUrlStatus. Both are set in the constructor, read through
 * accessors and shown by toString.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.payment.eReceipt.EReceiptUrlStatus;

public class EReceiptRequest {

    private String url;
    private EReceiptUrlStatus status;

    public EReceiptRequest(String url, EReceiptUrlStatus status) {
        this.url = url;
        this.status = status;
    }

    public EReceiptUrlStatus status() {
        return status;
    }

    public String toString() {
        return "EReceiptRequest(url=" + this.url() + ", status=" + this.status() + ")";
    }

    public String url() {
        return url;
    }
}
