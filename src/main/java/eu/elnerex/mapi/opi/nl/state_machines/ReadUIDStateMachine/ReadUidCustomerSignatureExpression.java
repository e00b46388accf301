/*
 * Wraps a card service response as a Boolean property expression that returns the customer
 * signature flag from the tender's authorisation response. ReadUIDStateMachine resolves it and
 * treats an absent value as FALSE.
 */
package eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** 'request customer signature' expression. */
final class ReadUidCustomerSignatureExpression implements PropertyExpression<Boolean> {
  private CardServiceResponse response;

  /** @param response response */
  ReadUidCustomerSignatureExpression(
      ReadUIDStateMachine readUIDStateMachine, CardServiceResponse response) {
    this.response = response;
  }

  /** @return request customer signature */
  @Override
  public final Boolean execute() {
    return response.tender().authorisationResponse().requestCustomerSignature();
  }
}
