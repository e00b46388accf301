package eu.elnerex.mapi.core.payment.eReceipt;

/**
 * Where an additional e-receipt text goes; value is the AdditionalText ProcessingStep value.
 */
public enum EReceiptTextPlacement {
    HEADER("Header"),
    SALE_LINE("SaleLine"),
    FOOTER("Footer");

    public final String value;

    EReceiptTextPlacement(String value) {
        this.value = value;
    }
}
