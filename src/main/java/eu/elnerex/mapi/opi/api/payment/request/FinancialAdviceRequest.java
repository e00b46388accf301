/*
 * Deprecated subclass of the core FinancialAdviceRequest that adds no fields or behaviour; its
 * constructor hands all three arguments straight to the core constructor.
 */
package eu.elnerex.mapi.opi.api.payment.request;

import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.preAuthorisation.Environment;
import eu.elnerex.mapi.core.payment.preAuthorisation.PreAuthReferenceRequest;

@Deprecated
public class FinancialAdviceRequest extends eu.elnerex.mapi.core.api.request.FinancialAdviceRequest {

    public FinancialAdviceRequest(Money extraHoldTotal, Environment timeToLive, PreAuthReferenceRequest preAuthReferenceRequest) {
        super(extraHoldTotal, timeToLive, preAuthReferenceRequest);
    }
}
