/*
 * Wraps a card service response as a Boolean property expression that returns the customer
 * identification flag from the tender's authorisation response. ReadUIDStateMachine resolves it
 * and treats an absent value as FALSE.
 */
package eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** 'request customer identification' expression. */
final class ReadUidCustomerIdentificationExpression implements PropertyExpression<Boolean> {
  private CardServiceResponse response;

  /** @param response response */
  ReadUidCustomerIdentificationExpression(
      ReadUIDStateMachine readUIDStateMachine, CardServiceResponse response) {
    this.response = response;
  }

  /** @return Request Customer Identification */
  @Override
  public final Boolean execute() {
    return response.tender().authorisationResponse().requestCustomerIdentification();
  }
}
