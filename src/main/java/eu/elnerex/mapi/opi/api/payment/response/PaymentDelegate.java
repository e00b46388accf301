package eu.elnerex.mapi.opi.api.payment.response;

/**
 * Usable by both the NL and the DE payment service.
 *
 * @deprecated use {@link eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate}
 */
@Deprecated
public interface PaymentDelegate extends eu.elnerex.mapi.opi.nl.payment.PaymentDelegate,
        eu.elnerex.mapi.opi.de.payment.PaymentDelegate {
}
