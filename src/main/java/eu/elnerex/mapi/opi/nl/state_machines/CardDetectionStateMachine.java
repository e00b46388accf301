/*
 * Token flow that asks the terminal to detect a card and reports the outcome to the token service
 * delegate. getServiceRequest builds a CARD_DETECTION card service request with a zero EUR amount,
 * an EV-charging environment and optional token and display data; the reply arrives as a
 * CardServiceResponse. handleReturningResult turns it into a TokenResult on success or into error
 * callbacks otherwise, then moves the machine to STOPPING_STATE_MACHINE. Prompt checks read
 * response fields through PropertyResolver, so missing data counts as no prompt.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.payment.preAuthorisation.Environment;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.core.shared_transfer_objects.PrivateData;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.nl.property_resolver.PropertyResolver;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.Tender;
import eu.elnerex.mapi.opi.nl.transfer_objects.TokenItem;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;
import eu.elnerex.mapi.opi.nl.transfer_objects.Window;

import java.math.BigDecimal;
import java.util.stream.Collectors;

/**
 * Requests a card detection from the terminal and reports the token result.
 */
public class CardDetectionStateMachine extends AbstractOpiNlStateMachine<CardDetectionStateMachine, CardServiceResponse>
{
    // optional
    private TokenPurpose tokenPurpose;

    /**
     * POS data comes from the passed context, while the workstation ID and the terminal display
     * data come from context().
     */
    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        final PosData posData = context.posData();
        final PrivateData.PrivateDataBuilder privateDataBuilder = PrivateData.builder();
        // A token item is added only when a token purpose was set on the builder, and its secret
        // ID is always the literal Default.
        if (tokenPurpose != null) {
            privateDataBuilder.tokenItem(TokenItem.builder()
                    .tokenPurpose(tokenPurpose.getValue())
                    .secretID("Default")
                    .build());
        }
        // Each configured display text becomes one Window with its window description and lines;
        // without display text no window list is set.
        if (context().terminal().terminalDisplayText() != null) {
            privateDataBuilder.window(context().terminal().terminalDisplayText()
                    .stream()
                    .map(c -> new Window(c.terminalDisplayTextWindow().description(), c.displayLines()))
                    .collect(Collectors.toList()));
        }
        // The amount is fixed at 0.00 EUR and the environment is always EVCHARGING, whatever the
        // context holds.
        final CardServiceRequest.CardServiceRequestBuilder cardServiceRequestBuilder = CardServiceRequest.builder()
                .requestType(RequestType.CARD_DETECTION.value())
                .totalAmount(new TotalAmount("EUR", new BigDecimal("0.00")))
                .workstationId(context().workstationId())
                .posData(posData)
                .privateData(privateDataBuilder.environment(Environment.EVCHARGING.value).build());
        return cardServiceRequestBuilder.build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    /**
     * Shows the main and sub text only when the device request says the customer display has
     * output.
     */
    @Override
    protected void handleCustomerDisplay() {
        if (context().deviceRequest().hasCustomerDisplayOutput()) {
            context().tokenServiceDelegate().showOnCustomerDisplay(customerDisplayMainText(), customerDisplaySubText());
        }
    }

    @Override
    protected void handleReturningResult() {
        // Handle final response and send it to callback.
        final CardServiceResponse serviceResponse = context().serviceResponse();
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("token")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());
        // In both branches the state comes from the overall result value via ResultState.from, and
        // the request ID is copied.
        final TokenResult.TokenResultBuilder tokenResultBuilder = TokenResult.builder()
                .state(ResultState.from(serviceResponse.overallResultType().value())).requestID(serviceResponse.requestId());
        if (OverallResultType.SUCCESS.equals(serviceResponse.overallResultType())) {
            // On success the tender is read without a null check, so a successful response must
            // carry one.
            final Tender tender = serviceResponse.tender();
            // The tracking token is null when privateData or its tokenItem is absent.
            final TrackingToken trackingToken = serviceResponse.privateData() != null
                    && serviceResponse.privateData().tokenItem() != null ?
                    TrackingToken
                            .builder()
                            .tokenPurpose(serviceResponse.privateData().tokenItem().tokenPurpose())
                            .token(serviceResponse.privateData().tokenItem().token())
                            .build()
                    : null;
            final TokenResult tokenResult = tokenResultBuilder.authorisationResponse(tender.authorisationResponse())
                    .cardLanguageCode(tender.languageCode())
                    .trackingToken(trackingToken)
                    .build();
            // When the flexo block is present, the card UID reaches the delegate before
            // onTokenSuccess is called.
            if (context().serviceResponse().flexo() != null) {
                context().tokenServiceDelegate().cardUID(context().serviceResponse().flexo().param().cardUID());
            }
            context().tokenServiceDelegate().onTokenSuccess(tokenResult);
        } else {
            // receive an error response from the opi-nl and return an error to Mapi
            tokenResultBuilder.build();
            // A delegate that is an opi core TokenServiceDelegate also receives onTokenError with
            // a core token result carrying the same state and request ID. Every failure then ends
            // with onError(TOKEN_ERROR).
            if (context().tokenServiceDelegate() instanceof TokenServiceDelegate) {
                ((TokenServiceDelegate) context().tokenServiceDelegate()).onTokenError(eu.elnerex.mapi.opi.core.token.TokenResult.builder()
                        .state(ResultState.from(serviceResponse.overallResultType().value()))
                        .requestID(serviceResponse.requestId()).build());
            }
            context().tokenServiceDelegate().onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TOKEN_ERROR));
        }
        // Both branches finish by moving to the stopping state, after the delegate callbacks have
        // returned.
        nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
    }

    /**
     * A NullPointerException or a null value while the expression reads the response yields false,
     * so a missing tender or field means no identification prompt.
     */
    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse serviceResponse) {
        return PropertyResolver.resolve(new CardDetectionCustomerIdentificationExpression(this, serviceResponse)).orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse serviceResponse) {
        return PropertyResolver.resolve(new CardDetectionCustomerSignatureExpression(this, serviceResponse)).orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse serviceResponse) {
        return PropertyResolver.resolve(new CardDetectionMerchantSignatureExpression(this, serviceResponse)).orElse(Boolean.FALSE);
    }

    public static class Builder extends AbstractOpiNlStateMachine.AbstractTokenFlowBuilder<CardDetectionStateMachine, Builder, CardServiceResponse>
    {
        @Override
        protected CardDetectionStateMachine createConstruction() {
            return new CardDetectionStateMachine();
        }

        /**
         * Optional; without it the request carries no token item.
         */
        public Builder tokenPurpose(TokenPurpose tokenPurpose) {
            construction.tokenPurpose = tokenPurpose;
            return this;
        }

    }

}
