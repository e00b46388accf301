/*
 * Wraps a card service response as a string property expression that returns the terminal ID from
 * the response's terminal section, not from the tender.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** terminal id expression. */
final class TerminalIdExpression implements PropertyExpression<String> {

  private CardServiceResponse response;

  /** @param response response */
  TerminalIdExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return Terminal Id */
  @Override
  public final String execute() {
    return response.terminal().terminalId();
  }
}
