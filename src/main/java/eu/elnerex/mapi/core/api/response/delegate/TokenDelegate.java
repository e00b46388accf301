package eu.elnerex.mapi.core.api.response.delegate;

import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.payment.EJournalDelegate;
import eu.elnerex.mapi.core.payment.EReceiptRequest;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.payment.PrinterOutputDelegate;
import eu.elnerex.mapi.core.payment.TerminalOutputDelegate;

/**
 * Extends ErrorDelegate directly and no base payment delegate. cardUID and onTokenSuccess ignore
 * their input by default. The inherited eReceipt is overridden as a no-op, so implementers need
 * not handle e-receipts.
 */
public interface TokenDelegate extends EJournalDelegate, ErrorDelegate, PrinterOutputDelegate, TerminalOutputDelegate {

    /**
     * Called when a card UID is detected. Does nothing by default.
     *
     * @param uid
     *            the detected card UID
     */
    default void cardUID(String uid) {

    }

    /**
     * Called with the {@link TokenResult} of a successful token request. Does
     * nothing by default.
     *
     * @param result
     *               the token result
     */
    default void onTokenSuccess(TokenResult result) {

    }

    /**
     * Does nothing by default.
     */
    @Override
    default void eReceipt(EReceiptRequest eReceiptRequest) {

    }
}
