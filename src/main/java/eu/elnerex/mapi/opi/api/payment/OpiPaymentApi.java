/*
 * Defines the deprecated OPI payment operations as an interface whose default bodies either throw
 * UnsupportedOperationException with the UNSUPPORTED error description or forward to a fuller
 * overload, so an implementation overrides only what its terminal family handles. The shorter
 * payment overloads fill in a null card circuit and SocketMode.SINGLE and funnel into the
 * five-argument payment, which makes that one the override point for all of them. Only
 * abortOnNewConnection and the payment taking the request-package Payment have no default, so
 * every implementing class must supply them.
 */
package eu.elnerex.mapi.opi.api.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.PaymentApi;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.api.payment.request.FinancialAdviceRequest;
import eu.elnerex.mapi.opi.api.payment.request.PreAuthorisationRequest;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.de.payment.CardReadDelegate;
import eu.elnerex.mapi.opi.de.payment.PaymentDelegate;
import eu.elnerex.mapi.opi.nl.payment.administration.OpiNlPaymentAdministrationDelegate;

@Deprecated
public interface OpiPaymentApi extends PaymentApi {

    /**
     * Always throws and never returns normally; the default methods use it as their whole body, so
     * each unsupported operation fails the same way.
     */
    static void unsupported() {
        throw new UnsupportedOperationException(MAPIError.UNSUPPORTED.description());
    }

    @Deprecated
    default void abort(ExternalTerminal ignored, PaymentAdministrationDelegate ignored2) {
        unsupported();
    }

    /**
     * No default body, so each implementation must provide it.
     */
    @Deprecated
    void abortOnNewConnection(ExternalTerminal ignored, eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate ignored2);


    @Deprecated
    default void abort(OpiNlPaymentAdministrationDelegate ignored) {
        unsupported();
    }

    /**
     * Differs from the other two-argument abort only in the package of the delegate type, so the
     * compile-time type of the second argument decides which overload runs.
     */
    @Deprecated
    default void abort(ExternalTerminal ignored, eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate ignored2) {
        unsupported();
    }

    @Deprecated
    default void abort(eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate ignored) {
        unsupported();
    }

    @Deprecated
    default void cardRead(ExternalTerminal ignored, CardReadDelegate ignored2) {
       unsupported();
    }

    @Deprecated
    default void financialAdvice(ExternalTerminal ignored, FinancialAdviceRequest ignored2, TokenServiceDelegate ignored3) {
        unsupported();
    }

    /**
     * Fixes the socket mode to SINGLE; unless the five-argument payment is overridden, this call
     * still ends in unsupported().
     */
    @Deprecated
    default void payment(ExternalTerminal terminal, Payment payment, CardCircuit cardCircuit, PaymentDelegate paymentDelegate) {
        payment(terminal, payment, cardCircuit, paymentDelegate, SocketMode.SINGLE);
    }

    @Deprecated
    default void payment(ExternalTerminal ignored, Payment ignored2, CardCircuit ignored3, PaymentDelegate ignored4, SocketMode ignored5) {
        unsupported();
    }

    @Deprecated
    default void payment(ExternalTerminal terminal, Payment payment, PaymentDelegate paymentDelegate) {
        // Passes null for the card circuit, so whichever five-argument payment runs receives no
        // circuit from this overload.
        payment(terminal, payment, null, paymentDelegate, SocketMode.SINGLE);
    }

    @Deprecated
    default void payment(ExternalTerminal terminal, Payment payment, PaymentDelegate paymentDelegate, SocketMode socketMode) {
        payment(terminal, payment, null, paymentDelegate, socketMode);
    }

    @Deprecated
    default void payment(ExternalTerminal ignored, Payment ignored2, eu.elnerex.mapi.opi.nl.payment.PaymentDelegate ignored3) {
        unsupported();
    }

    @Deprecated
    void payment(ExternalTerminal ignored, eu.elnerex.mapi.opi.api.payment.request.Payment ignored2, eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate ignored3);

    @Deprecated
    default void paymentAfterCardRead(ExternalTerminal ignored, Payment ignored2, PaymentDelegate ignored3) {
        unsupported();
    }

    @Deprecated
    default void preAuthorisation(ExternalTerminal ignored, PreAuthorisationRequest ignored2, TokenServiceDelegate ignored3) {
        unsupported();
    }

    @Deprecated
    default void reservation(ExternalTerminal ignored, Payment ignored2, eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate ignored3) {
        unsupported();
    }

}
