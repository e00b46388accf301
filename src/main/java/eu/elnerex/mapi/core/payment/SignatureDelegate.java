/*
 * Asks for customer identification and customer or merchant signatures. The callback-taking
 * defaults call proceed() at once, so the flow continues without any prompt; this requires a
 * non-null callback.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.Callback;

public interface SignatureDelegate {

    default void askCustomerIdentification(Callback callback) {
        callback.proceed();
    }

    default void askCustomerSignature(Callback callback) {
        callback.proceed();
    }

    default void askCustomerSignature(SignatureAsked signatureAsked) {

    }

    default void askMerchantSignature(Callback callback) {
        callback.proceed();
    }

    interface SignatureAsked {
        default void signatureAsked() {

        }
    }
}
