package eu.elnerex.mapi.core.payment.receipt;

import java.util.List;

/**
 * Extra lines for a printed receipt. The list is kept by reference, not copied.
 */
public class AdditionalReceiptTextRequest {

    private ReceiptDeviceTarget receiptDeviceTarget;
    private List<String> text;

    public AdditionalReceiptTextRequest(ReceiptDeviceTarget receiptDeviceTarget, List<String> text) {
        this.receiptDeviceTarget = receiptDeviceTarget;
        this.text = text;
    }

    public ReceiptDeviceTarget receiptDeviceTarget() {
        return receiptDeviceTarget;
    }

    public List<String> text() {
        return text;
    }

    /**
     * The receipt the text is printed on; description() is the AdditionalText DeviceTarget value.
     */
    public enum ReceiptDeviceTarget {
        CUSTOMER_RECEIPT("CustomerReceipt"),
        MERCHANT_RECEIPT("MerchantReceipt");

        private final String description;

        ReceiptDeviceTarget(String description) {
            this.description = description;
        }

        public String description() {
            return description;
        }
    }
}
