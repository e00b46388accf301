/*
 * Callback contract for card reader status queries: success and failure each carry a
 * CardReaderResult, and errors come through ErrorDelegate.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.cardreader.CardReaderResult;

public interface CardReaderStatusDelegate extends ErrorDelegate {
    public void onSuccess(CardReaderResult result);
    public void onFailure(CardReaderResult result);
}
