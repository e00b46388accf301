/*
 * Takes the outcome of an administration request sent to one terminal and reports it to the
 * discovery service. A failure calls sendError. A success stamps the returned terminal id on the
 * terminal, adds it to successTerminals and then calls sendSuccess.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

final class DiscoveryTerminalDelegate implements TerminalDelegate {

    private OpiDeTerminalDiscoveryService discoveryService;
    private ExternalTerminal terminal;

    DiscoveryTerminalDelegate(final OpiDeTerminalDiscoveryService s, final ExternalTerminal t) {
        discoveryService = s;
        terminal = t;
    }

    @Override
    public final void onError(final eu.elnerex.mapi.core.api.response.result.Error error) {
        // Only the terminal is reported; the error object itself is not passed on.
        discoveryService.sendError(terminal);
    }

    @Override
    public final void onPaymentAdministrationSuccess(final PaymentAdministrationResult paymentAdminResult) {
        terminal.terminalId(paymentAdminResult.terminalId());
        discoveryService.successTerminals.add(terminal);
        discoveryService.sendSuccess(terminal);
    }
}
