/*
 * Wraps a card service response as a string property expression whose execute returns the
 * timestamp held in the tender's authorisation response, as the raw string, without parsing it.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** Timestamp from authorisation response. */
final class AuthorisationTimestampExpression implements PropertyExpression<String> {

  private CardServiceResponse response;

  /** @param response response */
  AuthorisationTimestampExpression(
      PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    // Only the response is kept; the helper argument is not stored.
    this.response = response;
  }

  /** @return timestamp from authorisation response */
  @Override
  public final String execute() {
    return response.tender().authorisationResponse().timestamp();
  }
}
