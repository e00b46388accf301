/*
 * Runs a card validation against the terminal as a token flow with a zero euro amount, optionally
 * asking for a tracking token. getServiceRequest builds the request from the context's POS data
 * and the token purpose set through the builder. After the reply, handleReturningResult logs the
 * terminal action and turns the stored response into a TokenResult. It reports that result as a
 * success or as CARD_VALIDATION_FAILED and then stops the machine. Identification and signature
 * prompts are read from the tender's authorisation response, and each defaults to false.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.core.shared_transfer_objects.PrivateData;
import eu.elnerex.mapi.opi.nl.property_resolver.PropertyResolver;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.Tender;
import eu.elnerex.mapi.opi.nl.transfer_objects.TokenItem;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import java.math.BigDecimal;

public class CardValidationStateMachine extends AbstractOpiNlStateMachine<CardValidationStateMachine, CardServiceResponse> {
    /**
     * Optional; while it is null, no token item is requested.
     */
    private TokenPurpose tokenPurpose;

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        PrivateData.PrivateDataBuilder privateDataBuilder = PrivateData.builder();
        PosData posData = context.posData();
        // Turns on the transaction information request in the PosData object that the context
        // returns, before that object is sent.
        posData.requestTransactionInformation(true);
        if (tokenPurpose != null) {
            // The token item asks for a token of the given purpose under the secret id Default.
            privateDataBuilder.tokenItem(TokenItem.builder()
                    .tokenPurpose(tokenPurpose.getValue())
                    .secretID("Default")
                    .build());
        }
        // Validation carries no real amount, so a fixed total of EUR 0.00 is sent.
        return CardServiceRequest.builder()
                .requestType(RequestType.CARD_VALIDATION.value())
                .totalAmount(new TotalAmount("EUR", new BigDecimal("0.00")))
                .workstationId(context().workstationId())
                .posData(posData)
                .privateData(privateDataBuilder.build())
                .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    @Override
    protected void handleCustomerDisplay() {
        if (context().deviceRequest().hasCustomerDisplayOutput()) {
            context().tokenServiceDelegate().showOnCustomerDisplay(customerDisplayMainText(), customerDisplaySubText());
        }
    }

    @Override
    protected void handleReturningResult() {
        CardServiceResponse response = context().serviceResponse();
        // Logged as a completed terminal action rather than a transaction, with the overall result
        // value as the action result.
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("card validation")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        eu.elnerex.mapi.core.api.response.result.TokenResult.TokenResultBuilder tokenResultBuilder = TokenResult.builder()
                .state(ResultState.from(response.overallResultType().value()))
                .requestID(response.requestId());
        // Decline details come from the diagnosis when one is present and are otherwise null; they
        // apply to both outcomes.
        tokenResultBuilder
                .transactionDeclineInformation(response.diagnosis() != null
                                ? new TransactionDeclineInformation(response.diagnosis().module(), response.diagnosis().hostDeclineReason(), response.diagnosis().terminalDeclineReason())
                                : null
                );
        if (OverallResultType.SUCCESS.equals(response.overallResultType())) {
            Tender tender = response.tender();
            // Stays null when the response has no private data or no token item, and the result
            // then has no tracking token.
            TrackingToken trackingToken = null;
            if (response.privateData() != null && response.privateData().tokenItem() != null) {
                TokenItem tokenItem = response.privateData().tokenItem();
                trackingToken = TrackingToken.builder()
                        .tokenPurpose(tokenItem.tokenPurpose())
                        .token(tokenItem.token())
                        .build();
            }
            // The success path reads the tender's authorisation response and language code. The
            // tracking token carries back the returned token purpose and token.
            TokenResult tokenResult = tokenResultBuilder
                    .authorisationResponse(tender.authorisationResponse())
                    .cardLanguageCode(tender.languageCode())
                    .trackingToken(trackingToken)
                    .build();
            context().tokenServiceDelegate().onTokenSuccess(tokenResult);
        } else {
            // Any result other than SUCCESS is reported only through onError, wrapping a result
            // that has state, request id and decline information but no tender data.
            context().tokenServiceDelegate().onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.CARD_VALIDATION_FAILED, tokenResultBuilder.build()));
        }
        // Both outcomes end by moving to the stopping state.
        nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
    }

    @Override
    protected void handleStoreEJournal() {
        context().tokenServiceDelegate().storeEJournal(context().eJournal());
    }

    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse response) {
        // Each of the three prompt checks reads its flag from the tender's authorisation response
        // through the resolver, and an empty result becomes false.
        return PropertyResolver.resolve(() -> response
                .tender()
                .authorisationResponse()
                .requestCustomerIdentification())
                .orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse response) {
        return PropertyResolver.resolve(() -> response
                .tender()
                .authorisationResponse()
                .requestCustomerSignature())
                .orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        return PropertyResolver.resolve(() -> response
                .tender()
                .authorisationResponse()
                .requestMerchantSignature())
                .orElse(Boolean.FALSE);
    }

    public static class Builder extends AbstractTokenFlowBuilder<CardValidationStateMachine, Builder, CardServiceResponse> {

        @Override
        protected CardValidationStateMachine createConstruction() {
            return new CardValidationStateMachine();
        }

        /**
         * Sets the optional token purpose; if it is left unset, the request carries no token item.
         */
        public Builder tokenPurpose(TokenPurpose tokenPurpose)  {
            construction.tokenPurpose = tokenPurpose;
            return this;
        }
    }
}
