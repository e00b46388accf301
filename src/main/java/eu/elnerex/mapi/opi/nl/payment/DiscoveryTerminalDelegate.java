/*
 * Receives the result of a payment-administration request sent to one candidate terminal during
 * discovery and reports it to the discovery service. On success the terminal takes the returned
 * terminal id and joins the service's success list before success is signalled. Any error only
 * signals failure for that terminal, and the error's content is ignored.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

final class DiscoveryTerminalDelegate implements TerminalDelegate {

    private OpiNlTerminalDiscoveryService discoveryService;
    private ExternalTerminal terminal;

    DiscoveryTerminalDelegate(OpiNlTerminalDiscoveryService discoveryService, ExternalTerminal terminal) {
        this.discoveryService = discoveryService;
        this.terminal = terminal;
    }

    @Override
    public final void onError(Error error) {
        discoveryService.sendError(terminal);
    }

    @Override
    public final void onPaymentAdministrationSuccess(PaymentAdministrationResult result) {
        terminal.terminalId(result.terminalId());
        discoveryService.successTerminals.add(terminal);
        discoveryService.sendSuccess(terminal);
    }
}
