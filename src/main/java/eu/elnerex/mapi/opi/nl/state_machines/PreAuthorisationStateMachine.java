/*
 * Runs a card pre-authorisation through the OPI NL state machine and reports the outcome to a
 * token delegate. The Builder stores the PreAuthorisationRequest, and getServiceRequest builds
 * from it the card service request sent to the terminal. handleServiceResponse later parses the
 * terminal's text reply into a CardServiceResponse and keeps it in the shared context. The
 * display, printing and e-journal handlers pass context data straight to the token delegate.
 * handleReturningResult logs the outcome, turns it into a success or error callback and moves the
 * machine to its stopping state.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.request.PreAuthorisationRequest;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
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
import eu.elnerex.mapi.opi.nl.transfer_objects.TextLine;
import eu.elnerex.mapi.opi.nl.transfer_objects.TokenItem;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;
import eu.elnerex.mapi.opi.nl.transfer_objects.Window;

import org.apache.commons.lang3.StringUtils;

import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The type arguments make this class its own self type for the shared base class and fix the
 * service response type to CardServiceResponse.
 */
public class PreAuthorisationStateMachine extends AbstractOpiNlStateMachine<PreAuthorisationStateMachine, CardServiceResponse> {

    public static class Builder extends AbstractTokenFlowBuilder<PreAuthorisationStateMachine, Builder, CardServiceResponse> {

        @Override
        protected PreAuthorisationStateMachine createConstruction() {
            return new PreAuthorisationStateMachine();
        }

        /**
         * Must be called before the request is built, because getServiceRequest reads the stored
         * request without a null check.
         */
        public Builder preAuthorisationRequest(PreAuthorisationRequest request) {
            this.construction.preAuthorisationRequest = request;
            return this;
        }

    }

    private PreAuthorisationRequest preAuthorisationRequest;

    private PaymentReceipt paymentReceipt(List<TextLine> textLines) {
        return PaymentReceipt.builder()
                .formattedTextLines(convertTextlines(textLines))
                .build();
    }

    /**
     * Builds a CARD_PRE_AUTHORISATION request. The total amount, reference number and environment
     * always come from the stored request. The token item, display windows and minimum delivery
     * amount are added to the private data only when their sources are non-null. The context
     * rebuilds the pos data on this call from its language code and terminal.
     */
    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext stateMachineContext) {

        PrivateData.PrivateDataBuilder privateDataBuilder = PrivateData.builder();

        PosData posData = stateMachineContext.posData();

        // The token item is sent only when a token purpose is requested, and it always uses the
        // fixed secret ID "Default".
        if(preAuthorisationRequest.tokenPurpose() != null) {
            TokenItem tokenItem = TokenItem.builder()
                    .tokenPurpose(preAuthorisationRequest.tokenPurpose().getValue())
                    .secretID("Default")
                    .build();

            privateDataBuilder.tokenItem(tokenItem);
        }

        // The context's terminal must be set at this point. Each display text entry becomes one
        // Window, named by its window's description and carrying its display lines.
        if( context().terminal().terminalDisplayText() != null) {
            List<Window> windows = context().terminal().terminalDisplayText().stream()
                    .map(d -> new Window(d.terminalDisplayTextWindow().description(), d.displayLines()))
                    .collect(Collectors.toList());

            privateDataBuilder.window(windows);
        }

        // The currency code and the amount value are passed as two separate arguments; for
        // example, a minimum in euros sends "EUR" and the amount's value.
        if(preAuthorisationRequest.minimumAmount() != null) {
            privateDataBuilder.minimumDeliveryAmount(preAuthorisationRequest.minimumAmount().currency().getCurrencyCode(), preAuthorisationRequest.minimumAmount().value());
        }

        return CardServiceRequest.builder()
                .requestType(RequestType.CARD_PRE_AUTHORISATION.value())
                .totalAmount(new TotalAmount(preAuthorisationRequest.totalAmount().currency().getCurrencyCode(), preAuthorisationRequest.totalAmount().value()))
                .workstationId(context().workstationId())
                .referenceNumber(preAuthorisationRequest.referenceNumber())
                .privateData(privateDataBuilder.environment(preAuthorisationRequest.environment().value).build())
                .posData(posData)
                .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    /**
     * Writes to the customer display only when the device request asks for customer display
     * output; otherwise nothing is shown.
     */
    @Override
    protected void handleCustomerDisplay() {
        if (context().deviceRequest().hasCustomerDisplayOutput()) {
            context().tokenServiceDelegate().showOnCustomerDisplay(customerDisplayMainText(), customerDisplaySubText());
        }
    }

    @Override
    protected void handleDisplayCashier() {
        // The delegate is not called when there is no cashier text; a present text is sent as a
        // one-element list.
        Optional<String> terminalOutput = processCashierDisplayOutputDeviceRequest();

        if (terminalOutput.isPresent()) {
            context().tokenServiceDelegate().showTerminalOutput(Collections.singletonList(terminalOutput.get()));
        }
    }

    /**
     * Each print handler converts the matching receipt lines from the context into a
     * PaymentReceipt and hands it to the delegate. The customer and merchant handlers use the
     * delegate's receipt-and-signature calls, and the journal handler uses its plain print call.
     */
    @Override
    protected void handlePrintCustomerReceipt() {
        context().tokenServiceDelegate()
                 .printCustomerReceiptAndSignature(paymentReceipt(context().customerReceipt()));
    }

    @Override
    protected void handlePrintJournalReceipt() {
        context().tokenServiceDelegate()
                .printJournalReceipt(paymentReceipt(context().journalReceipt()));
    }

    @Override
    protected void handlePrintMerchantReceipt() {
        context().tokenServiceDelegate()
                .printMerchantReceiptAndSignature(paymentReceipt(context().merchantReceipt()));
    }

    /**
     * Logs the completed transaction, then builds a TokenResult. Its state comes from the overall
     * result, and its decline information comes from the diagnosis, or is null when there is none.
     * On SUCCESS it adds the token, tender and pre-auth reference data and reports success; on any
     * other result it reports an error. Both branches end by moving to STOPPING_STATE_MACHINE.
     */
    @Override
    protected void handleReturningResult() {

        final CardServiceResponse cardServiceResponse = context().serviceResponse();

        ElkLogger logger = ElkLogger.instance();

        logger.log(LogRequest.builder()
                .transaction_type("pre authorisation")
                .protocol(context().terminal().terminalType().toString())
                .transaction_result(cardServiceResponse.overallResultType().value())
                .transaction_status(LogStatus.COMPLETED)
                .type(LogType.TRANSACTION)
                .build());

        TokenResult.TokenResultBuilder builder = TokenResult.builder()
        .state(ResultState.from(cardServiceResponse.overallResultType().value()))
        .requestID(cardServiceResponse.requestId());

        TransactionDeclineInformation transactionDeclineInformation = cardServiceResponse.diagnosis() != null ? new TransactionDeclineInformation(cardServiceResponse.diagnosis().module(), cardServiceResponse.diagnosis().hostDeclineReason(), cardServiceResponse.diagnosis().terminalDeclineReason()) : null;

        builder.transactionDeclineInformation(transactionDeclineInformation);

        if (OverallResultType.SUCCESS.equals(cardServiceResponse.overallResultType())) {

            // On success the response's private data and tender are dereferenced without checks,
            // so both must be present.
            TokenItem tokenItem = cardServiceResponse.privateData().tokenItem();
            TrackingToken trackingToken = null;

            Tender tender = cardServiceResponse.tender();

            if(tokenItem != null) {
                trackingToken = TrackingToken.builder()
                        .tokenPurpose(tokenItem.tokenPurpose())
                        .token(tokenItem.token())
                        .build();

                builder.trackingToken(trackingToken);
            }

            // The amount is converted only when the tender has a total amount with a non-empty
            // currency code, because Currency.getInstance rejects codes it does not know.
            // Otherwise the result has no total amount.
            TokenResult result = builder
                    .authorisationResponse(tender.authorisationResponse())
                    .totalAmount(tender.totalAmount() != null && !StringUtils.isEmpty(tender.totalAmount().currency()) ?
                            new Money(tender.totalAmount().amount(), Currency.getInstance(tender.totalAmount().currency())): null)
                    .cardLanguageCode(tender.languageCode())
                    .preAuthReference(cardServiceResponse.privateData().preAuthReferenceRequest())
                    .build();

            // A delegate that is also a TokenServiceDelegate first receives the core token result
            // built from the same data, then the generic onTokenSuccess below like any other
            // delegate, so it gets two success calls.
            if(context().tokenServiceDelegate() instanceof TokenServiceDelegate) {

                ((TokenServiceDelegate) context().tokenServiceDelegate()).onTokenSuccess(
                    eu.elnerex.mapi.opi.core.token.TokenResult.builder()
                        .requestID(cardServiceResponse.requestId())
                        .authorisationResponse(tender.authorisationResponse())
                        .cardLanguageCode(tender.languageCode())
                        .preAuthReference(cardServiceResponse.privateData().preAuthReferenceRequest())
                        .state(ResultState.from(cardServiceResponse.overallResultType().value()))
                        .trackingToken(trackingToken)
                        .build()
                    );

            }

            context().tokenServiceDelegate().onTokenSuccess(result);

        } else {

            TokenResult result = builder.build();

            // Errors follow the same pattern: such a delegate first gets onTokenError with the
            // state, request ID and decline information, then the generic onError below.
            if(context().tokenServiceDelegate() instanceof TokenServiceDelegate) {
                ((TokenServiceDelegate) context().tokenServiceDelegate()).onTokenError(
                        eu.elnerex.mapi.opi.core.token.TokenResult.builder()
                                .state(ResultState.from(cardServiceResponse.overallResultType().value()))
                                .requestID(cardServiceResponse.requestId())
                                .transactionDeclineInformation(cardServiceResponse.diagnosis() != null ? new TransactionDeclineInformation(cardServiceResponse.diagnosis().module(), cardServiceResponse.diagnosis().hostDeclineReason(), cardServiceResponse.diagnosis().terminalDeclineReason()) : null)
                                .build()
                );
            }

            // When the response carries flexo data, the card UID is passed to the delegate before
            // the error is reported.
            if(context().serviceResponse().flexo() != null) {
                context().tokenServiceDelegate().cardUID(context().serviceResponse().flexo().param().cardUID());
            }

            context().tokenServiceDelegate().onError(
                    new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.PRE_AUTHENTICATION_FAILED, result));
        }

        this.nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
    }

    /**
     * Parses the terminal's reply text into the response class and stores it in the context. It
     * then requests the receipt-printing and e-journal state, followed by either customer
     * identification or signature, depending on requestCustomerIdentification.
     */
    @Override
    protected void handleServiceResponse() {

        CardServiceResponse cardServiceResponse = this.xmlMapper.convertToInstance(context().newTerminalMessageText(), this.getServiceResponseClass());

        context().serviceResponse(cardServiceResponse);

        this.nextState(OpiNlStateMachineStateType.PRINTING_RECEIPTS_AND_STORING_E_JOURNAL);

        this.nextState(requestCustomerIdentification(cardServiceResponse) ?
                OpiNlStateMachineStateType.ASKING_CUSTOMER_IDENTIFICATION : OpiNlStateMachineStateType.ASKING_SIGNATURE);
    }

    @Override
    protected void handleStoreEJournal() {
        context().tokenServiceDelegate().storeEJournal(context().eJournal());
    }

    /**
     * Each of these checks resolves its expression against the response and treats an empty result
     * as false.
     */
    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse serviceResponse) {
        return PropertyResolver.resolve(new CustomerIdentificationExpression(this, serviceResponse))
                .orElse(false);
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse serviceResponse) {
        return PropertyResolver.resolve(new RequestCustomerSignatureExpression(this, serviceResponse))
                .orElse(false);
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse serviceResponse) {
        return PropertyResolver.resolve(new RequestMerchantSignatureExpression(this, serviceResponse))
                .orElse(false);
    }

}
