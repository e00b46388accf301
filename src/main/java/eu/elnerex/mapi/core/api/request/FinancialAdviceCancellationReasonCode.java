package eu.elnerex.mapi.core.api.request;

/**
 * Why a pre-authorisation is closed without capture; reasonCode() is the PrivateData ReasonCode
 * value.
 */
public enum FinancialAdviceCancellationReasonCode {
    CUSTOMER_CANCELLATION("CustomerCancellation");

    private final String reasonCode;

    FinancialAdviceCancellationReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String reasonCode() {
        return reasonCode;
    }
}
