/*
 * Wraps a card service response as a string property expression whose execute reads the approval
 * code from the tender's authorisation response.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** expression for approval code. */
final class ApprovalCodeExpression implements PropertyExpression<String> {

  private CardServiceResponse response;

  /** @param response response */
  ApprovalCodeExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return Approval code */
  @Override
  public final String execute() {
    // Nothing is cached, so each call walks the chain from the stored response again.
    return response.tender().authorisationResponse().approvalCode();
  }
}
