/*
 * Runs a refund over OPI: getServiceRequest builds a refund CardServiceRequest from the payment in
 * the context. The inherited state machine sends it and hands the CardServiceResponse to the
 * conversion methods. Success and failure responses yield the same payment Result, with card
 * details, and with a tracking token and decline diagnosis when present. Customer identification
 * and customer signature are never requested. A property expression decides whether a merchant
 * signature is needed.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.PaymentDetails;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.property_resolver.PropertyResolver;
import eu.elnerex.mapi.opi.nl.state_machines.AbstractOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineContext;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import org.apache.commons.lang3.StringUtils;

import java.util.Random;

/**
 * RefundStateMachine represents the refund state machine.
 */
public class RefundStateMachine extends AbstractOpiNlStateMachine<RefundStateMachine, CardServiceResponse> {

    /**
     * Payment-flow builder used by PaymentService; createConstruction supplies the bare instance
     * that the builder then configures.
     */
    public static class Builder extends AbstractPaymentFlowBuilder<RefundStateMachine, Builder, CardServiceResponse> {
        @Override
        protected RefundStateMachine createConstruction() {
            return new RefundStateMachine();
        }
    }

    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse serviceResponse) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse serviceResponse) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        // Resolves RefundMerchantSignatureExpression for this machine and response; when it yields
        // no value, no signature is requested.
        return PropertyResolver.resolve(new RefundMerchantSignatureExpression(this, response)).orElse(Boolean.FALSE);
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(CardServiceResponse serviceResponse) {
        ElkLogger.instance().log(LogRequest.builder().transaction_type("refund").protocol(context().terminal().terminalType().toString()).transaction_result(serviceResponse.overallResultType().value()).transaction_status(LogStatus.COMPLETED).type(LogType.TRANSACTION).build());
        // A token is built only when the response has private data with a token item; otherwise
        // the result carries a null token.
        TrackingToken token = serviceResponse.privateData() != null && serviceResponse.privateData().tokenItem() != null ?
                TrackingToken.builder().
                        token(serviceResponse.privateData().tokenItem().token()).
                        tokenPurpose(serviceResponse.privateData().tokenItem().tokenPurpose()).
                        build() : null;

        // Decline information copies the module and both decline reasons from the diagnosis, and
        // is null when the response has no diagnosis.
        return Result.builder().
                initialiseAsPaymentResult(PaymentDetails.fromCardServiceResponse(serviceResponse)).
                withState(serviceResponse.overallResultType().value()).
                withTrackingToken(token).
                withTransactionDeclineInformation(serviceResponse.diagnosis() != null
                        ? new TransactionDeclineInformation(
                        serviceResponse.diagnosis().module(),
                        serviceResponse.diagnosis().hostDeclineReason(),
                        serviceResponse.diagnosis().terminalDeclineReason()) : null).
                build();
    }

    @Override
    protected Result convertServiceResponseToFailureResult(CardServiceResponse serviceResponse) {
        // Declines reuse the success conversion, so they carry the same details and are also
        // logged as COMPLETED with their overall result.
        return convertServiceResponseToSuccessResult(serviceResponse);
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        PosData posData = context.posData();
        // The payment's transaction id goes into the context's PosData as approval code, and the
        // POS timestamp is set only when non-empty.
        posData.approvalCode(context.payment().transactionId());
        if (StringUtils.isNotEmpty(context.payment().posTimestamp())) {
            posData.posTimeStamp(context.payment().posTimestamp());
        }
        Money amount = context.payment().amount();
        // The request id falls back to a random value from 0 to 2147483646 when the payment's id
        // is null or empty. TotalAmount takes the ISO currency code and value of the payment
        // amount.
        return CardServiceRequest.builder().
                requestType(RequestType.PAYMENT_REFUND.value()).
                totalAmount(new TotalAmount(amount.currency().getCurrencyCode(), amount.value())).
                requestId(context.payment().requestId() != null && context.payment().requestId().length() > 0
                        ? context.payment().requestId() : String.valueOf(new Random().nextInt(Integer.MAX_VALUE))).
                workstationId(context.workstationId()).
                posData(posData).
                build();
    }
}
