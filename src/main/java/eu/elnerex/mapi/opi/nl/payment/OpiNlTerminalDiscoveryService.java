/*
 * Supplies the OPI NL specifics to the shared terminal discovery logic: ports 4100 and 4102 and
 * the ATTENDED_OPI_NL terminal type. A terminal is probed by sending a status request through a
 * PaymentAdministrationService, with a DiscoveryTerminalDelegate bound to this service and that
 * terminal receiving the answer. instance() creates the object on first call and returns that same
 * object afterwards.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.api.TerminalApi;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDiscoveryDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.nl.payment.administration.PaymentAdministrationService;
import eu.elnerex.mapi.opi.terminalDiscovery.AbstractTerminalDiscoveryService;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class OpiNlTerminalDiscoveryService extends AbstractTerminalDiscoveryService {

   private static OpiNlTerminalDiscoveryService instance;

   public static OpiNlTerminalDiscoveryService instance() {
      if (instance == null) {
         instance = new OpiNlTerminalDiscoveryService();
      }
      return instance;
   }

   TerminalApi paymentAdministrationService = new PaymentAdministrationService();

   @Override
   public void areTerminalsAvailable(final List<ExternalTerminal> terminals,
                                     final TerminalDiscoveryDelegate delegate) {
      // Every call replaces the latch with a new one sized to the number of terminals before the
      // base logic runs; an empty list gives a latch that is already at zero.
      countDownLatch = new CountDownLatch(terminals.size());
      super.areTerminalsAvailable(terminals, delegate);
   }

   @Override
   public int getCompatibilityPort() {
      return 4102;
   }

   @Override
   public int getPort() {
      return 4100;
   }

   @Override
   public ExternalTerminal.TerminalType getTerminalType() {
      return ExternalTerminal.TerminalType.ATTENDED_OPI_NL;
   }

   @Override
   public void terminalStatus(final ExternalTerminal terminal) {
      // Once discovery has been aborted or has hit an error, no more status requests are sent.
      if (!aborted && !errorOccurred) {
         paymentAdministrationService.status(terminal, new DiscoveryTerminalDelegate(this, terminal));
      }
   }
}
