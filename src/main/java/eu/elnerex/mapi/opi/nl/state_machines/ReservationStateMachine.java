/*
 * Runs a card reservation, or an adjustment of an existing reservation when the payment carries an
 * approval code. getServiceRequest builds a CARD_RESERVATION request from the context's payment
 * and PosData. Both response outcomes share one conversion, which logs the transaction, assembles
 * card and payment details through PaymentCardHelper, and returns a payment Result with decline
 * information when the response has a diagnosis. Whether to request customer identification,
 * customer signature and merchant signature is each resolved by its own PropertyResolver
 * expression, and each defaults to false.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.PaymentCard;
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

public class ReservationStateMachine extends AbstractOpiNlStateMachine<ReservationStateMachine, CardServiceResponse> {

    public static class Builder extends AbstractPaymentFlowBuilder<ReservationStateMachine, Builder, CardServiceResponse> {

        @Override
        protected ReservationStateMachine createConstruction() {
            return new ReservationStateMachine();
        }
    }

    private final PaymentCardHelper paymentCardHelper = new PaymentCardHelper();

    /**
     * Declined reservations are converted like approved ones, so callers still get card and
     * payment details and decline information.
     */
    @Override
    protected Result convertServiceResponseToFailureResult(CardServiceResponse serviceResponse) {
        return convertServiceResponseToSuccessResult(serviceResponse);
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(CardServiceResponse serviceResponse) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("reservation")
                .protocol(context().terminal().terminalType().toString())
                .transaction_result(serviceResponse.overallResultType().value())
                .transaction_status(LogStatus.COMPLETED)
                .type(LogType.TRANSACTION)
                .build());
        // Card fields must be filled before the card is built inside the PaymentDetails builder
        // below.
        PaymentCard.PaymentCardBuilder cardDetailsBuilder = PaymentCard.builder();

        paymentCardHelper.convertCardCircuit(serviceResponse, cardDetailsBuilder);
        paymentCardHelper.convertMaskedCardNumber(serviceResponse, cardDetailsBuilder);

        // requestId and workstationId are taken from the terminal's response, not from the request
        // that was sent.
        PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder = PaymentDetails.builder()
            .paymentCard(cardDetailsBuilder.build())
            .requestId(serviceResponse.requestId())
            .workstationId(serviceResponse.workstationId());

        paymentCardHelper.convertStan(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTerminalId(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertCurrency(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertAmount(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTimeStamp(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertApprovalCode(serviceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertAcquirerBatch(serviceResponse, paymentDetailsBuilder);

        // The state is the overall result value. Decline information is null when the response has
        // no diagnosis.
        return Result.builder().initialiseAsPaymentResult(paymentDetailsBuilder.build())
            .withState(serviceResponse.overallResultType().value())
            .withTransactionDeclineInformation(serviceResponse.diagnosis() != null ? new TransactionDeclineInformation(serviceResponse.diagnosis().module(), serviceResponse.diagnosis().hostDeclineReason(), serviceResponse.diagnosis().terminalDeclineReason()) : null)
            .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        Payment payment = context.payment();
        Money amount = payment.amount();
        PosData posData = context.posData();
        // The merchant reference is always copied, even when it is null.
        posData.merchantReference(context.payment().merchantReference());
        // A payment with an approval code turns the request into an adjustment. Without one, the
        // adjustment flag keeps whatever value the PosData already has.
        if (payment.approvalCode() != null) {
            posData.approvalCode(payment.approvalCode());
            posData.adjustment(Boolean.TRUE);
        }
        // A null or empty posTimestamp leaves the existing PosData timestamp in place.
        if (StringUtils.isNotEmpty(context.payment().posTimestamp())) {
            posData.posTimeStamp(context.payment().posTimestamp());
        }

        // An empty or null request id is replaced by a random value from 0 to Integer.MAX_VALUE -
        // 1 as text, so two requests can share an id.
        return CardServiceRequest.builder()
                .requestType(RequestType.CARD_RESERVATION.value())
                .totalAmount(new TotalAmount(amount.currency().getCurrencyCode(), amount.value()))
                .requestId(payment.requestId() != null && payment.requestId().length() > 0 ? payment.requestId() : String.valueOf(new Random().nextInt(Integer.MAX_VALUE)))
                .workstationId(context().workstationId())
                .posData(posData)
                .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse response) {
        // When the resolver has no value, no customer identification is requested.
        return PropertyResolver.resolve(new CustomerIdentificationPropertyExpression(this, response)).orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse response) {
        // When the resolver has no value, no customer signature is requested.
        return PropertyResolver.resolve(new CustomerSignaturePropertyExpression(this, response)).orElse(Boolean.FALSE);
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        // When the resolver has no value, no merchant signature is requested.
        return PropertyResolver.resolve(new MerchantSignaturePropertyExpression(this, response)).orElse(Boolean.FALSE);
    }
}
