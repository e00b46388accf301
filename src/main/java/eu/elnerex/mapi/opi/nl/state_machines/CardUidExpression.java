/*
 * Wraps a card service response as a string property expression whose execute returns the card UID
 * from the response's flexo parameters, rather than from the tender or its authorisation response.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** Card expression for uid. */
final class CardUidExpression implements PropertyExpression<String> {
  private CardServiceResponse response;

  /** @param response response */
  CardUidExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return card uid */
  @Override
  public final String execute() {
    return response.flexo().param().cardUID();
  }
}
