/*
 * Base for administration state machines. It passes serializer, service and terminal to
 * OpiOutputStateMachine and adds one success callback.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.OpiService;
import eu.elnerex.mapi.opi.de.payment.OpiOutputStateMachine;

public abstract class PaymentAdministrationStateMachine<S, D extends TerminalDelegate, R, F> extends OpiOutputStateMachine<S, D> {

  public PaymentAdministrationStateMachine (Serializer serializer, OpiService service, ExternalTerminal terminal) {
    super(serializer, service, terminal);
  }

  /**
   * The callback to onPaymentAdministrationSuccess is handed to the inherited scheduler instead of
   * being made inline.
   */
  protected void successCallback(final PaymentAdministrationResult<R> result) {
    androidMainLoopSchedulerInstance.execute(() -> ((TerminalDelegate)delegate).onPaymentAdministrationSuccess(result));
  }
}
