package eu.elnerex.mapi.opi.api.administration.response;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;

/**
 * @deprecated use {@link TerminalDelegate}
 */
@Deprecated
public interface PaymentAdministrationDelegate extends TerminalDelegate {
}
