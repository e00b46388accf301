/*
 * Boolean property expression that, on each execute, tells whether the financial advice response's
 * authorisation asks for a merchant signature.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class CardFinancialAdviceMerchantSignatureExpression implements PropertyExpression<Boolean> {

    private CardServiceResponse response;

    CardFinancialAdviceMerchantSignatureExpression(CardFinancialAdviceStateMachine machine, CardServiceResponse response) {
        this.response = response;
    }

    @Override
    public final Boolean execute() {
        // A null tender or authorisation response throws a NullPointerException here, at execute
        // time rather than construction.
        return this.response.tender().authorisationResponse().requestMerchantSignature();
    }
}
