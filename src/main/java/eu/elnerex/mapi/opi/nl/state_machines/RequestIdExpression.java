/*
 * Wraps a card service response as a string property expression that returns the request ID from
 * the response's original header, rather than the top-level request ID the read-UID machines use.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** Expression that resolves the RequestId. */
final class RequestIdExpression implements PropertyExpression<String> {

  private CardServiceResponse response;

  /** @param response response */
  RequestIdExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return RequestId */
  @Override
  public final String execute() {
    return response.originalHeader().requestId();
  }
}
