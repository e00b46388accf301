/*
 * Maps string status codes to named constants, using UNKNOWN as the fallback.
 */
package eu.elnerex.mapi.core.payment.eReceipt;

public enum EReceiptUrlStatus {

    SUCCESS("0"),
    SERVER_NOT_AVAILABLE("1"),
    REQUEST_TIMEOUT("2"),
    TERMINAL_SOFTWARE_ERROR("999"),
    UNKNOWN("unknown");

    public String value;

    EReceiptUrlStatus(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the code string: null or an unlisted code such as "5" returns
     * UNKNOWN.
     */
    public static EReceiptUrlStatus findByValue(String value) {
        for (EReceiptUrlStatus status : values()) {
            if (status.value().equals(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public final String value() {
        return value;
    }
}
