/*
 * Wraps a card service response as a string property expression that returns the transaction
 * reference number from the tender's authorisation response, exactly as the response holds it.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** Transaction reference number expression. */
final class TrxReferenceNumberExpression implements PropertyExpression<String> {

  private CardServiceResponse response;

  /** @param response response */
  TrxReferenceNumberExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return transaction reference number */
  @Override
  public final String execute() {
    return response.tender().authorisationResponse().trxReferenceNumber();
  }
}
