/*
 * Reads the merchant-signature flag from a card service response's tender authorisation response.
 * A missing link throws NullPointerException, and a null flag becomes empty when passed through
 * PropertyResolver.resolve.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class MerchantSignatureExpression implements PropertyExpression<Boolean>
{
    private CardServiceResponse response;

    MerchantSignatureExpression(RefundStateMachine stateMachine, CardServiceResponse response) {
        this.response = response;
    }

    @Override
    public final Boolean execute() {
            return response.tender().authorisationResponse().requestMerchantSignature();
    }

}
