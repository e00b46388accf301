/*
 * Reads whether the authorisation response inside a card service response asks for customer
 * identification. SaleOpiChStateMachine runs it through PropertyResolver and falls back to false
 * when nothing resolves.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class CustomerIdentificationExpression implements PropertyExpression<Boolean> {
    private CardServiceResponse response;

    CustomerIdentificationExpression(final SaleOpiChStateMachine stateMachine, final CardServiceResponse cardServiceResponse) {
        this.response = cardServiceResponse;
    }

    @Override
    public final Boolean execute() {
        return this.response.tender().authorisationResponse().requestCustomerIdentification();
    }
}
