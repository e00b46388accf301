/*
 * Discovers attended OPI DE terminals on fixed ports through the shared discovery base class,
 * using one lazily created instance. For each terminal it runs a status request through
 * PaymentAdministrationService, with a DiscoveryTerminalDelegate reporting back to this service.
 * Each discovery run resets the inherited countdown latch to the number of terminals.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.api.TerminalApi;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationService;
import eu.elnerex.mapi.opi.terminalDiscovery.AbstractTerminalDiscoveryService;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class OpiDeTerminalDiscoveryService extends AbstractTerminalDiscoveryService {

    private static OpiDeTerminalDiscoveryService instance;

    TerminalApi paymentAdministrationService = new PaymentAdministrationService();

    public static OpiDeTerminalDiscoveryService instance() {
        if (instance == null) {
            instance = new OpiDeTerminalDiscoveryService();
        }
        return instance;
    }

    @Override
    public void areTerminalsAvailable(
            List<ExternalTerminal> terminals,
            TerminalDiscoveryDelegate delegate
    ) {
        // The latch is replaced before the base class runs, giving it one count per terminal. With
        // an empty list the count is zero, so any await on it returns at once.
        countDownLatch = new CountDownLatch(terminals.size());
        super.areTerminalsAvailable(terminals, delegate);
    }

    @Override
    public int getCompatibilityPort() {
        return 30007;
    }

    @Override
    public int getPort() {
        return 30002;
    }

    @Override
    public ExternalTerminal.TerminalType getTerminalType() {
        return ExternalTerminal.TerminalType.ATTENDED_OPI_DE;
    }

    @Override
    public void terminalStatus(ExternalTerminal terminal) {
        // The status request is skipped once the inherited aborted or errorOccurred flag is set,
        // so terminals still pending after an abort or error are not contacted.
        if (aborted || errorOccurred) {
            return;
        }
        paymentAdministrationService.status(
                terminal,
                new DiscoveryTerminalDelegate(this, terminal)
        );
    }

}
