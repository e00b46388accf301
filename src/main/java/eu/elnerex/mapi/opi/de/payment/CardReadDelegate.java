package eu.elnerex.mapi.opi.de.payment;

/**
 * @deprecated use {@link eu.elnerex.mapi.core.payment.CardReadDelegate}
 */
@Deprecated
public interface CardReadDelegate extends eu.elnerex.mapi.core.payment.CardReadDelegate {
}
