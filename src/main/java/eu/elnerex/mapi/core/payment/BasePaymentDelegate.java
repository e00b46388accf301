package eu.elnerex.mapi.core.payment;

/**
 * Both callbacks default to doing nothing. Override onPaymentSuccess to receive the final result.
 */
public interface BasePaymentDelegate extends ErrorDelegate {
    /**
     * Function called in case of success, parameter: the final transaction result
     */
    default void onPaymentSuccess(PaymentResult result) {
    }

    /**
     * Function called in case of error, parameter: the error as a result
     */
    @Deprecated
    default void onPaymentError(PaymentResult result) {
    }
}
