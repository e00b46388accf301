/*
 * Deprecated subclass of the core PreAuthorisationRequest that adds no fields or behaviour; its
 * constructor forwards the totals, time to live, clearing threshold and token purpose unchanged to
 * the core constructor.
 */
package eu.elnerex.mapi.opi.api.payment.request;

import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.preAuthorisation.Environment;

@Deprecated
public class PreAuthorisationRequest extends eu.elnerex.mapi.core.api.request.PreAuthorisationRequest {

    public PreAuthorisationRequest(Money authorisationTotal, Money maxTip, Environment timeToLive, Integer clearingThreshold, TokenPurpose tokenPurpose) {
        super(authorisationTotal, maxTip, timeToLive, clearingThreshold, tokenPurpose);
    }
}
