/*
 * Reads whether the authorisation response inside a card service response asks for a customer
 * signature. SaleOpiChStateMachine resolves it through PropertyResolver and uses false when no
 * value comes back.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class CustomerSignatureExpression implements PropertyExpression<Boolean> {

    private CardServiceResponse response;

    CustomerSignatureExpression(final SaleOpiChStateMachine stateMachine, final CardServiceResponse cardServiceResponse) {
        this.response = cardServiceResponse;
    }

    @Override
    public final Boolean execute() {
        return this.response.tender().authorisationResponse().requestCustomerSignature();
    }
}
