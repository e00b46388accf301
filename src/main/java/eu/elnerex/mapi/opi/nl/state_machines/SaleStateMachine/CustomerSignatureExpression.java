/*
 * Reads the requestCustomerSignature flag from the authorisation response nested in a card service
 * response; SaleOpiNlStateMachine evaluates it through PropertyResolver and uses FALSE when no
 * value resolves.
 */
package eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class CustomerSignatureExpression implements PropertyExpression<Boolean>
{
	private CardServiceResponse cardServiceResponse;

	CustomerSignatureExpression(SaleOpiNlStateMachine saleOpiNlStateMachine, CardServiceResponse cardServiceResponse) {
		this.cardServiceResponse = cardServiceResponse;
	}

	@Override
	public final Boolean execute() {
	    return cardServiceResponse.tender().authorisationResponse().requestCustomerSignature();
	}
}
