/*
 * String property expression that, on each execute, returns the card circuit from the
 * authorisation response inside the card service response's tender.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class PaymentCardCircuitExpression implements PropertyExpression<String> {

    private CardServiceResponse response;

    PaymentCardCircuitExpression(PaymentCardHelper helper, CardServiceResponse response) {
        this.response = response;
    }

    @Override
    public final String execute() {
        return this.response.tender().authorisationResponse().cardCircuit();
    }
}
