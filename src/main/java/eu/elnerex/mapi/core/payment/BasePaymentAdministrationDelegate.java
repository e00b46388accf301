package eu.elnerex.mapi.core.payment;

/**
 * The default bodies do nothing, so an implementer that does not override a method gets no
 * notification for it.
 */
public interface BasePaymentAdministrationDelegate extends ErrorDelegate {
    /**
     * Function called in case of success, parameter: the final transaction result
     */
    default void onPaymentAdministrationSuccess(PaymentAdministrationResult result) {
    }

    /**
     * Function called in case of error, parameter: the error as a result
     */
    @Deprecated
    default void onPaymentAdministrationError(PaymentAdministrationResult result) {
    }
}
