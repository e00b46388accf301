package eu.elnerex.mapi.opi.nl.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;

/**
 * The OPI NL administration delegate of the deprecated API. It adds nothing to TerminalDelegate.
 */
@Deprecated
public interface OpiNlPaymentAdministrationDelegate extends TerminalDelegate {
}
