/*
 * Reads the customer-identification flag from a card service response's tender authorisation
 * response. A null tender or authorisation response makes execute throw NullPointerException,
 * which PropertyResolver.resolve turns into empty.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class CustomerIdentificationExpression implements PropertyExpression<Boolean>
{
    private CardServiceResponse response;

    CustomerIdentificationExpression(PreAuthorisationStateMachine stateMachine, CardServiceResponse response) {
        this.response = response;
    }

    @Override
    public final Boolean execute() {
        return response.tender().authorisationResponse().requestCustomerIdentification();
    }

}
