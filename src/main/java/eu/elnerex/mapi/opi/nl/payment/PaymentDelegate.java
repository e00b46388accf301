package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.Callback;
import eu.elnerex.mapi.core.payment.BasePaymentDelegate;
import eu.elnerex.mapi.core.payment.EReceiptRequest;
import eu.elnerex.mapi.core.payment.PrinterOutputDelegate;
import eu.elnerex.mapi.opi.core.EJournalDelegate;
import eu.elnerex.mapi.opi.core.TerminalOutputDelegate;

/**
 * There are no other specific callback methods for OPI. All the others are inherited from
 * {@link eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate} and {@link
 * PrinterOutputDelegate} and {@link EJournalDelegate} and {@link TerminalOutputDelegate}.
 */
@Deprecated
public interface PaymentDelegate extends eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate,
    BasePaymentDelegate, PrinterOutputDelegate, EJournalDelegate, TerminalOutputDelegate {

    /**
     * Confirms the customer identification by proceeding
     *
     * @param callback confirmed by calling proceed
     */
    @Override
    default void askCustomerIdentification(Callback callback) {

        // By default identification is confirmed immediately unless an implementation overrides
        // this.
        callback.proceed();
    }

    /**
     * Confirm signature of customer by proceeding
     */
    @Override
    default void askCustomerSignature(Callback callback) {

        // By default the signature is accepted without asking.
        callback.proceed();
    }

    /**
     * Confirm signature of merchant by proceeding
     */
    @Override
    default void askMerchantSignature(Callback callback) {

        // By default the signature is accepted without asking.
        callback.proceed();
    }

    /**
     * By default e-receipt requests are ignored.
     */
    @Override
    default void eReceipt(EReceiptRequest eReceiptRequest) {

    }
}
