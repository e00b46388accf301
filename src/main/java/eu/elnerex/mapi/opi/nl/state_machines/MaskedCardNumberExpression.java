/*
 * Wraps a card service response as a string property expression whose execute returns the masked
 * card number from the tender's authorisation response.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** masked card number. */
final class MaskedCardNumberExpression implements PropertyExpression<String> {

  private CardServiceResponse response;

  /** @param response response */
  MaskedCardNumberExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return masked card number */
  @Override
  public final String execute() {
    // The number is returned exactly as the response holds it; no masking is applied here.
    return response.tender().authorisationResponse().maskedCardNumber();
  }
}
