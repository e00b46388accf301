/*
 * Holds a placement and a list of text lines, both set once by the constructor, with no setters.
 * Each value has two getters, a bare-named one and a get-prefixed one, that return the same field.
 * The list is stored and returned as the same reference the caller passed in.
 */
package eu.elnerex.mapi.core.payment.eReceipt;

import java.util.List;

public class EReceiptAdditionalTextRequest {

    private EReceiptTextPlacement eReceiptTextPlacement;
    private List<String> text;

    public EReceiptAdditionalTextRequest(EReceiptTextPlacement eReceiptTextPlacement, List<String> text) {
        this.eReceiptTextPlacement = eReceiptTextPlacement;
        this.text = text;
    }

    public EReceiptTextPlacement eReceiptTextPlacement() {
        return eReceiptTextPlacement;
    }

    public List<String> getText() {
        return text;
    }

    public EReceiptTextPlacement geteReceiptTextPlacement() {
        return eReceiptTextPlacement;
    }

    public List<String> text() {
        return text;
    }
}
