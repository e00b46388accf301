/*
 * Builds and interprets a card refund. getServiceRequest fills a PAYMENT_REFUND CardServiceRequest
 * from the context's payment: amount, approval code, optional POS timestamp and a request id.
 * Success and failure responses go through one conversion, which logs the transaction and returns
 * a payment Result built from the card response, with decline details when the response has a
 * diagnosis. Only the merchant signature can be requested, and a property expression decides it.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.PaymentDetails;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.property_resolver.PropertyResolver;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import org.apache.commons.lang3.StringUtils;

import java.util.Random;

public class RefundStateMachine extends AbstractOpiNlStateMachine<RefundStateMachine, CardServiceResponse> {

    public static class Builder  extends AbstractPaymentFlowBuilder<RefundStateMachine, Builder, CardServiceResponse> {

        @Override
        protected RefundStateMachine createConstruction() {
            return new RefundStateMachine();
        }
    }

    /**
     * A declined refund is converted exactly like an approved one, so it still carries payment
     * details, a log entry and decline information.
     */
    @Override
    protected Result convertServiceResponseToFailureResult(CardServiceResponse serviceResponse) {
        return convertServiceResponseToSuccessResult(serviceResponse);
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(CardServiceResponse serviceResponse) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("refund")
                .protocol(context().terminal().terminalType().toString())
                .transaction_result(serviceResponse.overallResultType().value())
                .transaction_status(LogStatus.COMPLETED)
                .type(LogType.TRANSACTION)
                .build());
        // Decline information is filled from the diagnosis module and the host and terminal
        // decline reasons; without a diagnosis it is null.
        return Result.builder().initialiseAsPaymentResult(PaymentDetails.fromCardServiceResponse(serviceResponse))
            .withState(serviceResponse.overallResultType().value())
                .withTransactionDeclineInformation(serviceResponse.diagnosis() != null ? new TransactionDeclineInformation(serviceResponse.diagnosis().module(), serviceResponse.diagnosis().hostDeclineReason(), serviceResponse.diagnosis().terminalDeclineReason()) : null)
            .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        PosData posData = context.posData();
        // The payment's transactionId is sent as the approval code of the refund.
        posData.approvalCode(context.payment().transactionId());
        // A null or empty posTimestamp leaves whatever timestamp the PosData already holds.
        if (StringUtils.isNotEmpty(context.payment().posTimestamp())) {
            posData.posTimeStamp(context.payment().posTimestamp());
        }
        Money amount = context.payment().amount();
        // The amount is sent as the currency's ISO code plus the Money value. A request id that is
        // null or empty is replaced by a random value from 0 to Integer.MAX_VALUE - 1 as text,
        // such as "184467". Separate requests can therefore receive the same id.
        return CardServiceRequest.builder()
                .requestType(RequestType.PAYMENT_REFUND.value())
                .totalAmount(new TotalAmount(amount.currency().getCurrencyCode(), amount.value()))
                .requestId((context.payment().requestId() != null && context.payment().requestId().length() > 0 ? context.payment().requestId() : String.valueOf(new Random().nextInt(Integer.MAX_VALUE))))
                .workstationId(context.workstationId())
                .posData(posData)
                .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        // When the resolver yields no value, no merchant signature is requested.
        return PropertyResolver.resolve(new MerchantSignatureExpression(this, response)).orElse(Boolean.FALSE);
    }
}
