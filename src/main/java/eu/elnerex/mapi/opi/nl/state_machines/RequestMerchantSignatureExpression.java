/*
 * Wraps a card service response as a Boolean property expression that returns the merchant
 * signature flag from the tender's authorisation response. Its constructor takes a
 * PreAuthorisationStateMachine but keeps only the response.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** 'request merchant signature' expression. */
final class RequestMerchantSignatureExpression implements PropertyExpression<Boolean> {

  private CardServiceResponse response;

  /** @param response response */
  RequestMerchantSignatureExpression(
      PreAuthorisationStateMachine preAuthorisationStateMachine, CardServiceResponse response) {
    this.response = response;
  }

  /** @return request merchant signature */
  @Override
  public final Boolean execute() {
    return response.tender().authorisationResponse().requestMerchantSignature();
  }
}
