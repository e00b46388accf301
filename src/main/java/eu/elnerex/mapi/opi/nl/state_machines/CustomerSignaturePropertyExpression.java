/*
 * Supplies the customer signature flag for a reservation flow: execute reads it from the tender's
 * authorisation response of the stored card service response, for evaluation through a property
 * resolver.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class CustomerSignaturePropertyExpression implements PropertyExpression<Boolean> {
    private CardServiceResponse response;

    CustomerSignaturePropertyExpression(final ReservationStateMachine machine, final CardServiceResponse response) {
        this.response = response;
    }

    @Override
    public final Boolean execute()
    {
        return response.tender().authorisationResponse().requestCustomerSignature();
    }
}
