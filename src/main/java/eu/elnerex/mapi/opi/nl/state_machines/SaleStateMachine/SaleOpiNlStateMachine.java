/*
 * Implements the card payment (sale) flow on top of AbstractOpiNlStateMachine. getServiceRequest
 * turns the context's payment and POS data into a CardServiceRequest, and the CardServiceResponse
 * that comes back is turned into a payment Result whether it reports success or failure. The
 * identification and signature checks each wrap a small expression object in PropertyResolver and
 * default to false when the resolver returns no value. The nested Builder fills the instance made
 * by createConstruction, which is how the optional shift number reaches the request.
 */
package eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine;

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

public abstract class SaleOpiNlStateMachine extends AbstractOpiNlStateMachine<SaleOpiNlStateMachine, CardServiceResponse>
{
	/**
	 * Copies single response fields into the PaymentCard and PaymentDetails builders during result
	 * conversion.
	 */
	private final PaymentCardHelper paymentCardHelper = new PaymentCardHelper();
	/**
	 * Set only through Builder.shiftNumber; while null, the POS data keeps whatever shift number
	 * the context already holds.
	 */
	private Integer shiftNumber;

	/**
	 * Failures are converted exactly like successes, so a declined response still yields a payment
	 * Result whose state and decline information come from the response.
	 */
	@Override
	protected Result convertServiceResponseToFailureResult(CardServiceResponse serviceResponse)
	{
		return convertServiceResponseToSuccessResult(serviceResponse);
	}

	@Override
	protected Result convertServiceResponseToSuccessResult(CardServiceResponse serviceResponse)
	{

		PaymentCard.PaymentCardBuilder paymentCardBuilder = PaymentCard.builder();
		paymentCardHelper.convertCardCircuit(serviceResponse, paymentCardBuilder);
		paymentCardHelper.convertMaskedCardNumber(serviceResponse, paymentCardBuilder);

		PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder = PaymentDetails
				.builder()
				.paymentCard(paymentCardBuilder.build())
				.requestId(serviceResponse.requestId())
				.workstationId(serviceResponse.workstationId())
		;
		paymentCardHelper.convertStan(serviceResponse, paymentDetailsBuilder);
		paymentCardHelper.convertTerminalId(serviceResponse, paymentDetailsBuilder);
		paymentCardHelper.convertCurrency(serviceResponse, paymentDetailsBuilder);
		paymentCardHelper.convertAmount(serviceResponse, paymentDetailsBuilder);
		paymentCardHelper.convertTimeStamp(serviceResponse, paymentDetailsBuilder);
		paymentCardHelper.convertApprovalCode(serviceResponse, paymentDetailsBuilder);
		paymentCardHelper.convertAcquirerBatch(serviceResponse, paymentDetailsBuilder);

		// The completed sale is logged with the response's overall result before the Result is
		// built, so an entry is written for both success and failure conversions.
		ElkLogger.instance().log(LogRequest.builder()
				.transaction_type("sale")
				.protocol(this.context().terminal().terminalType().toString())
				.transaction_result(serviceResponse.overallResultType().value())
				.transaction_status(LogStatus.COMPLETED)
				.type(LogType.TRANSACTION)
				.build());

		return  Result.builder()
				.initialiseAsPaymentResult(paymentDetailsBuilder.build())
				.withState(serviceResponse.overallResultType().value())
				.withTransactionDeclineInformation(
					serviceResponse.diagnosis() != null ? new TransactionDeclineInformation(
							serviceResponse.diagnosis().module(),
							serviceResponse.diagnosis().hostDeclineReason(),
							serviceResponse.diagnosis().terminalDeclineReason()
					) : null
				)
				.build();
	}

	@Override
	protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context)
	{
		Payment payment = context.payment();
		Money amount = payment.amount();
		// The PosData returned by the context is changed in place below and that same object is
		// sent in the request.
		PosData posData = context.posData();

		CardServiceRequest.CardServiceRequestBuilder<?, ?> cardServiceRequestBuilder = CardServiceRequest.builder()
				.requestType(RequestType.CARD_PAYMENT.value());

		if (shiftNumber != null)
			posData.shiftNumber(String.valueOf(shiftNumber));

		posData.merchantReference(context.payment().merchantReference());
		// isNotEmpty skips both null and empty strings, so an empty approval code or timestamp
		// leaves the existing POS values as they are.
		if (StringUtils.isNotEmpty(payment.approvalCode()))
			posData.approvalCode(payment.approvalCode());

		if (StringUtils.isNotEmpty(payment.posTimestamp()))
			posData.posTimeStamp(payment.posTimestamp());

		// The card circuit restriction is sent only when both the collection request and its
		// circuit list are present.
		if (payment.cardCircuitCollectionRequest() != null && payment.cardCircuitCollectionRequest().cardCircuits() != null)
			cardServiceRequestBuilder.requestCardCircuitCollection(new RequestCardCircuitCollection(payment.cardCircuitCollectionRequest().cardCircuits()));

		// A missing or empty payment requestId is replaced by a random non-negative int; for
		// example "" yields a decimal string between 0 and 2147483646, since
		// nextInt(Integer.MAX_VALUE) excludes the bound.
		return cardServiceRequestBuilder
				.totalAmount(new TotalAmount(amount.currency().getCurrencyCode(), amount.value()))
				.requestId(payment.requestId()!=null && payment.requestId().length()>0 ? payment.requestId() : String.valueOf(new Random().nextInt(Integer.MAX_VALUE)))
				.workstationId(context().workstationId())
				.posData(posData)
				.build();
	}

	@Override
	protected Class<CardServiceResponse> getServiceResponseClass()
	{
		return CardServiceResponse.class;
	}

	/**
	 * Each of these three checks builds an expression over the response and returns false when
	 * PropertyResolver yields no value.
	 */
	@Override
	protected boolean requestCustomerIdentification(CardServiceResponse cardServiceResponse)
	{
		return  PropertyResolver.resolve(new CustomerIdentificationExpression(this, cardServiceResponse)).orElse(Boolean.FALSE);
	}

	@Override
	protected boolean requestCustomerSignature(CardServiceResponse cardServiceResponse)
	{

		return  PropertyResolver.resolve(new CustomerSignatureExpression(this, cardServiceResponse)).orElse(Boolean.FALSE);
	}

	@Override
	protected boolean requestMerchantSignature(CardServiceResponse cardServiceResponse)
	{

		return  PropertyResolver.resolve(new MerchantSignatureExpression(this, cardServiceResponse)).orElse(Boolean.FALSE);
	}

	/**
	 * Fluent builder that fills the instance supplied by createConstruction; subclasses override
	 * it to supply their own state machine type.
	 */
	public static class Builder extends AbstractOpiNlStateMachine.AbstractPaymentFlowBuilder<SaleOpiNlStateMachine, Builder, CardServiceResponse>
	{

		/**
		 * Stores the shift number that getServiceRequest later writes into PosData.
		 */
		public Builder shiftNumber(Integer shiftNumber)
		{
			construction.shiftNumber = shiftNumber;
			return this;
		}

		@Override
		protected SaleOpiNlStateMachine createConstruction()
		{
			return null;
		}
	}
}
