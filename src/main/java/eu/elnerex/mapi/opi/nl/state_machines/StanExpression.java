/*
 * Wraps a card service response as a string property expression that returns the STAN from the
 * response's terminal section, not from the tender.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** STAN. Systems Trace Audit Number */
final class StanExpression implements PropertyExpression<String> {
  private CardServiceResponse response;

  /** @param response response */
  StanExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return STAN */
  @Override
  public final String execute() {
    return response.terminal().stan();
  }
}
