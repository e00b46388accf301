package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.PaymentResult;

/**
 * @deprecated use {@link PaymentResult}
 */
@Deprecated
public class PaymentResultDE extends PaymentResult {
}
