/*
 * Runs an OPI card payment (sale) on top of AbstractOpiNlStateMachine. getServiceRequest turns the
 * context's payment and PosData into a CardServiceRequest, with an optional shift number set
 * through the Builder. Success and failure responses both go through one conversion into a payment
 * Result holding card data, decline diagnosis and an optional tracking token. The identification
 * and signature flags are read with PropertyResolver, and unattended terminals get a
 * DeliveryBoxProceedCallback for handing out goods.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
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
import eu.elnerex.mapi.opi.nl.state_machines.AbstractOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineContext;
import eu.elnerex.mapi.opi.nl.state_machines.PaymentCardHelper;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.RequestCardCircuitCollection;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import org.apache.commons.lang3.StringUtils;

import java.util.Random;

public class SaleOpiChStateMachine extends AbstractOpiNlStateMachine<SaleOpiChStateMachine, CardServiceResponse> {
    /**
     * Set only through the Builder. Null means no shift number is written into the PosData.
     */
    private Integer shiftNumber;
    private final PaymentCardHelper paymentCardHelper = new PaymentCardHelper();

	/**
	 * createConstruction supplies the instance, and shiftNumber writes directly onto it before the
	 * build.
	 */
	public static class Builder extends AbstractPaymentFlowBuilder<SaleOpiChStateMachine, Builder, CardServiceResponse> {
        @Override
        protected SaleOpiChStateMachine createConstruction() {
            return new SaleOpiChStateMachine();
        }

        public Builder shiftNumber(final Integer value) {
            this.construction.shiftNumber = value;
            return this;
        }
    }

    @Override
    protected Result convertServiceResponseToFailureResult(final CardServiceResponse cardServiceResponse) {
        // failures are converted the same way as successes
        return convertServiceResponseToSuccessResult(cardServiceResponse);
    }

    /**
     * Fills a PaymentCard with the card circuit and masked number, then nests it in PaymentDetails
     * with the request and workstation ids. Each helper call adds one more field taken from the
     * response.
     */
    @Override
    protected Result convertServiceResponseToSuccessResult(final CardServiceResponse cardServiceResponse) {
        final PaymentCard.PaymentCardBuilder paymentCardBuilder = PaymentCard.builder();
        paymentCardHelper.convertCardCircuit(cardServiceResponse, paymentCardBuilder);
        paymentCardHelper.convertMaskedCardNumber(cardServiceResponse, paymentCardBuilder);
        final PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder = PaymentDetails.builder()
            .paymentCard(paymentCardBuilder.build())
            .requestId(cardServiceResponse.requestId())
            .workstationId(cardServiceResponse.workstationId());
        paymentCardHelper.convertStan(cardServiceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTerminalId(cardServiceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertCurrency(cardServiceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertAmount(cardServiceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTimeStamp(cardServiceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertApprovalCode(cardServiceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertAcquirerBatch(cardServiceResponse, paymentDetailsBuilder);
        paymentCardHelper.convertTrxReferenceNumber(cardServiceResponse, paymentDetailsBuilder);

        // A tracking token is built only when both privateData and its tokenItem are present.
        // Otherwise the result carries null.
        TrackingToken trackingToken = cardServiceResponse.privateData() != null
            && cardServiceResponse.privateData().tokenItem() != null ? TrackingToken.builder()
                .token(cardServiceResponse.privateData().tokenItem().token())
                .tokenPurpose(cardServiceResponse.privateData().tokenItem().tokenPurpose())
                .build() : null;

        // Logs the overall result value under transaction type "sale". Declines reach this line
        // too, through the failure conversion.
        ElkLogger
        		.instance()
        		.log(LogRequest.builder()
    				.transaction_type("sale")
    				.protocol(context().terminal().terminalType().toString())
    				.transaction_result(cardServiceResponse.overallResultType().value())
    				.transaction_status(LogStatus.COMPLETED)
    				.type(LogType.TRANSACTION)
    				.build());

        // The state comes from overallResultType. Decline information is attached only when a
        // diagnosis exists and is null otherwise.
        return Result.builder()
            .initialiseAsPaymentResult(paymentDetailsBuilder.build())
            .withState(cardServiceResponse.overallResultType().value())
            .withTransactionDeclineInformation(
                cardServiceResponse.diagnosis() != null
                    ? new TransactionDeclineInformation(
                    cardServiceResponse.diagnosis().module(),
                    cardServiceResponse.diagnosis().hostDeclineReason(),
                    cardServiceResponse.diagnosis().terminalDeclineReason())
                    : null)
            .withTrackingToken(trackingToken)
            .build();
    }

    /**
     * Writes shift number, merchant reference, approval code and POS timestamp onto the context's
     * PosData, then builds a CARD_PAYMENT request. A missing or empty payment request id is
     * replaced by a Random value from 0 to 2147483646, which can repeat across payments.
     */
    @Override
    protected AbstractServiceRequest getServiceRequest(final OpiNlStateMachineContext context) {
        final Payment payment = context.payment();
        final Money amount = payment.amount();
        final PosData posData = context.posData();
        final CardServiceRequest.CardServiceRequestBuilder<?, ?> requestBuilder = CardServiceRequest.builder();
        // Copied into a local variable so the null check and the value written are the same.
        final Integer currentNumber = this.shiftNumber;
        if (currentNumber != null) {
            posData.shiftNumber(String.valueOf(currentNumber));
        }
        // Set unconditionally, even when the payment has no merchant reference.
        posData.merchantReference(context.payment().merchantReference());

        // StringUtils.isNotEmpty skips both null and "", so an existing PosData value is kept in
        // those cases. The timestamp check below works the same way.
        if (StringUtils.isNotEmpty(payment.approvalCode())) {
            posData.approvalCode(payment.approvalCode());
        }

        if (StringUtils.isNotEmpty(payment.posTimestamp())) {
            posData.posTimeStamp(payment.posTimestamp());
        }

        // The card circuit collection is added only when the request and its circuit list are both
        // non-null.
        if (payment.cardCircuitCollectionRequest() != null && payment.cardCircuitCollectionRequest().cardCircuits() != null) {
            requestBuilder.requestCardCircuitCollection(new RequestCardCircuitCollection(payment.cardCircuitCollectionRequest().cardCircuits()));
        }

        // a random request id is used when the payment carries none
        return requestBuilder
            .requestType(RequestType.CARD_PAYMENT.value())
            .totalAmount(new TotalAmount(amount.currency().getCurrencyCode(), amount.value()))
            .requestId(payment.requestId() != null && payment.requestId().length() > 0
                ? payment.requestId()
                : String.valueOf(new Random().nextInt(Integer.MAX_VALUE)))
            .workstationId(context().workstationId())
            .posData(posData)
            .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    /**
     * Only unattended terminals get the callback, which later reports success or failure back to
     * this machine. For attended terminals the method does nothing.
     */
    @Override
    public void processDeliveryBoxOutput() {
        if (!context().terminal().isAttendedTerminal()) {
            context().delegate().onDeliverGoodsOrServices(new DeliveryBoxProceedCallback(this));
        }
    }

    /**
     * Each of the three flag methods resolves its expression and treats an empty Optional as
     * false, so an unresolvable response means no identification or signature step.
     */
    @Override
    protected boolean requestCustomerIdentification(final CardServiceResponse cardServiceResponse) {
        return (boolean)PropertyResolver.resolve(new CustomerIdentificationExpression(this, cardServiceResponse)).orElse(false);
    }

    @Override
    protected boolean requestCustomerSignature(final CardServiceResponse cardServiceResponse) {
        return (boolean)PropertyResolver.resolve(new CustomerSignatureExpression(this, cardServiceResponse)).orElse(false);
    }

    @Override
    protected boolean requestMerchantSignature(final CardServiceResponse cardServiceResponse) {
        return (boolean)PropertyResolver.resolve(new MerchantSignatureExpression(this, cardServiceResponse)).orElse(false);
    }
}
