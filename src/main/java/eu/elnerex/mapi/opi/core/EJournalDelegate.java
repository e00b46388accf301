package eu.elnerex.mapi.opi.core;

/**
 * @deprecated use {@link eu.elnerex.mapi.core.payment.EJournalDelegate}
 */
@Deprecated
public interface EJournalDelegate extends eu.elnerex.mapi.core.payment.EJournalDelegate {
}
