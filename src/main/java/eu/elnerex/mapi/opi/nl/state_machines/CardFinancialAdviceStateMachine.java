/*
 * Runs a card financial advice exchange with a terminal as one state machine flow. The builder
 * stores the FinancialAdviceRequest, and getServiceRequest turns it into a CardServiceRequest for
 * the terminal. handleServiceResponse parses the terminal's XML reply into the context, where the
 * display, print, e-journal and e-receipt handlers read it. handleReturningResult then logs the
 * outcome, reports success or error through the token service delegate and moves to
 * STOPPING_STATE_MACHINE. Whether customer identification or signatures are asked for is resolved
 * from the response through property expressions, and each defaults to false.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.request.FinancialAdviceRequest;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.payment.EReceiptRequest;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.eReceipt.EReceiptAdditionalTextRequest;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.core.preAuthorisation.PreAuthReference;
import eu.elnerex.mapi.opi.core.shared_transfer_objects.PrivateData;
import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.nl.property_resolver.PropertyResolver;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.EReceipt;
import eu.elnerex.mapi.opi.nl.transfer_objects.EReceiptAdditionalText;
import eu.elnerex.mapi.opi.nl.transfer_objects.EReceiptDeviceTarget;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.Tender;
import eu.elnerex.mapi.opi.nl.transfer_objects.TextLine;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import java.util.ArrayList;
import java.util.List;

public class CardFinancialAdviceStateMachine extends AbstractOpiNlStateMachine<CardFinancialAdviceStateMachine, CardServiceResponse> {
    private FinancialAdviceRequest financialAdviceRequest;

    /**
     * Holds the converted additional receipt texts. convertEReceiptAdditionalTextRequests appends
     * to it, and getServiceRequest hands it to the private data.
     */
    private final List<EReceiptAdditionalText> additionalTextList  = new ArrayList<>();

    /**
     * Maps each requested text to an Information-type additional text aimed at the e-receipt
     * server target "1". It keeps the text and uses the placement's value as the processing step,
     * and input order is preserved in the list.
     */
    private void convertEReceiptAdditionalTextRequests(List<EReceiptAdditionalTextRequest> eReceiptAdditionalTextRequests){
        for(EReceiptAdditionalTextRequest e: eReceiptAdditionalTextRequests){
            EReceiptAdditionalText eReceiptAdditionalText = EReceiptAdditionalText
                    .builder()
                    .text(e.text())
                    .type("Information")
                    .deviceTarget(new EReceiptDeviceTarget(DeviceTarget.E_RECEIPT_SERVER, "1"))
                    .processingStep(e.eReceiptTextPlacement().value)
                    .build();
            additionalTextList.add(eReceiptAdditionalText);
        }
    }

    /**
     * Wraps terminal text lines as the formatted lines of a PaymentReceipt; the customer, merchant
     * and journal print handlers all use it.
     */
    private PaymentReceipt paymentReceipt(List<TextLine> textLines) {
        return PaymentReceipt.builder()
                .formattedTextLines(convertTextlines(textLines))
                .build();
    }

    private void startStateMachine() {
        start();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        // Private data always carries the request's environment and its pre-authorisation
        // reference, built from the version and auth reference. The optional parts below are added
        // only when present.
        PrivateData.PrivateDataBuilder privateDataBuilder = PrivateData.builder()
                .environment(financialAdviceRequest.environment().value)
                .preAuthReference(new PreAuthReference(financialAdviceRequest.preAuthReferenceRequest().version(), financialAdviceRequest.preAuthReferenceRequest().authReference()));
        // A null or empty list adds no additional text, so the builder's additionalText stays
        // unset instead of receiving an empty list.
        if (financialAdviceRequest.eReceiptAdditionalTextRequestList() != null && !financialAdviceRequest.eReceiptAdditionalTextRequestList().isEmpty()) {
            convertEReceiptAdditionalTextRequests(financialAdviceRequest.eReceiptAdditionalTextRequestList());
            privateDataBuilder.additionalText(additionalTextList);
        }
        // The cancellation reason code is optional; without it no reasonCode is sent.
        if (financialAdviceRequest.financialAdviceCancellationReasonCode() != null) {
            privateDataBuilder.reasonCode(financialAdviceRequest.financialAdviceCancellationReasonCode().reasonCode());
        }
        // The amount is sent as the currency's ISO code plus its value, e.g. EUR and 12.50. The
        // workstation id comes from the machine's own context(), while the POS data comes from the
        // context argument.
        return CardServiceRequest.builder()
                .requestType(RequestType.CARD_FINANCIAL_ADVICE.value())
                .totalAmount(new TotalAmount(financialAdviceRequest.totalAmount().currency().getCurrencyCode(), financialAdviceRequest.totalAmount().value()))
                .workstationId(context().workstationId())
                .posData(context.posData())
                .privateData(privateDataBuilder.build())
                .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    @Override
    protected void handleCustomerDisplay() {
        // Text is shown only when the device request carries customer display output.
        if (context().deviceRequest().hasCustomerDisplayOutput()) {
            context().tokenServiceDelegate().showOnCustomerDisplay(customerDisplayMainText(), customerDisplaySubText());
        }
    }

    @Override
    protected void handlePrintCustomerReceipt() {
        // Customer and merchant receipts go to print-with-signature calls, while the journal
        // receipt goes to a plain print call.
        context().tokenServiceDelegate().printCustomerReceiptAndSignature(paymentReceipt(context().customerReceipt()));
    }

    @Override
    protected void handlePrintJournalReceipt() {
        context().tokenServiceDelegate().printJournalReceipt(paymentReceipt(context().journalReceipt()));
    }

    @Override
    protected void handlePrintMerchantReceipt() {
        context().tokenServiceDelegate().printMerchantReceiptAndSignature(paymentReceipt(context().merchantReceipt()));
    }

    @Override
    protected void handleReturningResult() {
        // Reads the response that handleServiceResponse stored, so that handler must have run
        // first.
        CardServiceResponse response = context().serviceResponse();
        // Logs the transaction as completed whatever the outcome, with the overall result value as
        // the transaction result.
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("financial advice")
                .protocol(context().terminal().terminalType().toString())
                .transaction_result(response.overallResultType().value())
                .transaction_status(LogStatus.COMPLETED)
                .type(LogType.TRANSACTION)
                .build());
        TokenResult.TokenResultBuilder tokenResultBuilder = TokenResult.builder()
                .state(ResultState.from(response.overallResultType().value()))
                .requestID(response.requestId());
        // Decline information is built from the diagnosis module and the host and terminal decline
        // reasons, or left null when the response has no diagnosis. It applies to both outcomes.
        tokenResultBuilder
                .transactionDeclineInformation(
                        response.diagnosis() != null
                                ? new TransactionDeclineInformation(response.diagnosis().module(), response.diagnosis().hostDeclineReason(), response.diagnosis().terminalDeclineReason())
                                : null
                );
        // Only an overall result of SUCCESS counts as success; every other value takes the error
        // branch.
        if (OverallResultType.SUCCESS.equals(response.overallResultType())) {
            Tender tender = response.tender();
            // The success path dereferences the tender and its authorisation response. It copies
            // the authorisation response, the card language and both print suppression flags onto
            // the result.
            TokenResult result = tokenResultBuilder
                    .authorisationResponse(tender.authorisationResponse())
                    .cardLanguageCode(tender.languageCode())
                    .suppressPrintVat(tender.authorisationResponse().suppressPrintVat())
                    .suppressPrintAmount(tender.authorisationResponse().suppressPrintAmount())
                    .build();
            context().tokenServiceDelegate().onTokenSuccess(result);
        } else {
            TokenResult result = tokenResultBuilder.build();
            // When the delegate is the OPI core TokenServiceDelegate, it also receives
            // onTokenError with a core token result. That result carries the same state, request
            // id and decline information, and onError below is still called in every case.
            if (context().tokenServiceDelegate() instanceof TokenServiceDelegate) {
                ((TokenServiceDelegate) context().tokenServiceDelegate()).onTokenError(eu.elnerex.mapi.opi.core.token.TokenResult.builder()
                         .state(ResultState.from(response.overallResultType().value()))
                        .requestID(response.requestId())
                         .transactionDeclineInformation(
                                 response.diagnosis() != null
                                         ? new TransactionDeclineInformation(response.diagnosis().module(), response.diagnosis().hostDeclineReason(), response.diagnosis().terminalDeclineReason())
                                         : null
                         ).build());
            }
            // The generic error wraps the result built above under
            // FINANCIAL_ADVICE_MESSAGES_FAILED.
            context().tokenServiceDelegate().onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.FINANCIAL_ADVICE_MESSAGES_FAILED, result));
        }
        // Both branches end the flow by moving to the stopping state.
        nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
    }

    @Override
    protected void handleServiceResponse() {
        // Parses the latest terminal message text as a CardServiceResponse and stores it in the
        // context for the later handlers.
        CardServiceResponse response = xmlMapper.convertToInstance(context().newTerminalMessageText(), getServiceResponseClass());
        context().serviceResponse(response);
        nextState(OpiNlStateMachineStateType.PRINTING_RECEIPTS_AND_STORING_E_JOURNAL);
        // Chooses the customer identification state when the response asks for it, and the
        // signature state otherwise.
        nextState(requestCustomerIdentification(response)
                ? OpiNlStateMachineStateType.ASKING_CUSTOMER_IDENTIFICATION
                : OpiNlStateMachineStateType.ASKING_SIGNATURE);
    }

    @Override
    protected void handleStoreEJournal() {
        context().tokenServiceDelegate().storeEJournal(context().eJournal());
    }

    @Override
    protected void processEReceipt() {
        // Forwards the e-receipt URL and status from the device request output to the delegate.
        EReceipt eReceipt = context().deviceRequest().output().eReceipt();
        context().tokenServiceDelegate().eReceipt(new EReceiptRequest(eReceipt.url(), eReceipt.status()));
    }

    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse response) {
        // Each request method evaluates a property expression over the response and falls back to
        // false when the resolver yields no value.
        return PropertyResolver.resolve(new CardFinancialAdviceCustomerIdentificationExpression(this, response))
                .orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse response) {
        return PropertyResolver.resolve(new CardFinancialAdviceCustomerSignatureExpression(this, response))
                .orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        return PropertyResolver.resolve(new CardFinancialAdviceMerchantSignatureExpression(this, response))
                .orElse(Boolean.FALSE);
    }

    /**
     * Builder for the token flow. financialAdviceRequest must be set before the service request is
     * built, because getServiceRequest dereferences it without a null check.
     */
    public static class Builder extends AbstractTokenFlowBuilder<CardFinancialAdviceStateMachine, Builder, CardServiceResponse> {

        @Override
        protected CardFinancialAdviceStateMachine createConstruction() {
            return new CardFinancialAdviceStateMachine();
        }

        public Builder financialAdviceRequest(FinancialAdviceRequest financialAdviceRequest) {
            construction.financialAdviceRequest = financialAdviceRequest;
            return this;
        }
    }
}
