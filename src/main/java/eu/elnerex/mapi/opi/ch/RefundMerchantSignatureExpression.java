/*
 * Reads whether the authorisation response of a card service response asks for a merchant
 * signature, for use with RefundStateMachine. The state machine argument is accepted but never
 * stored or read.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

final class RefundMerchantSignatureExpression implements PropertyExpression<Boolean> {
    private CardServiceResponse response;

    RefundMerchantSignatureExpression(final RefundStateMachine stateMachine, final CardServiceResponse cardServiceResponse) {
        this.response = cardServiceResponse;
    }

    @Override
    public final Boolean execute() {
        return this.response.tender()
            .authorisationResponse()
            .requestMerchantSignature();
    }
}
