/*
 * Builds and interprets a payment reversal exchange for the state machine base class.
 * getServiceRequest turns the context's payment into a PAYMENT_REVERSAL card service request. The
 * terminal's CardServiceResponse, whether success or failure, becomes a logged payment Result that
 * carries decline details when a diagnosis is present. Customer identification and signature are
 * never requested, and the merchant signature follows a resolved property.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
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

public class ReversalStateMachine extends AbstractOpiNlStateMachine<ReversalStateMachine, CardServiceResponse> {

	@Override
	protected Result convertServiceResponseToFailureResult(CardServiceResponse serviceResponse) {
		return convertServiceResponseToSuccessResult(serviceResponse);
	}

	@Override
	protected Result convertServiceResponseToSuccessResult(CardServiceResponse serviceResponse) {
		ElkLogger.instance()
				.log(LogRequest.builder().transaction_type("void").protocol(context().terminal().terminalType().toString())
						.transaction_result(serviceResponse.overallResultType().value())
						.transaction_status(LogStatus.COMPLETED).type(LogType.TRANSACTION).build());
		// Decline information is attached only when the response has a diagnosis; otherwise null
		// is passed and the result carries none.
		return Result.builder()
				.initialiseAsPaymentResult(PaymentDetails.fromCardServiceResponse(serviceResponse))
				.withState(serviceResponse.overallResultType().value())
				.withTransactionDeclineInformation(
						serviceResponse.diagnosis() != null
								? new TransactionDeclineInformation(serviceResponse.diagnosis().module(),
										serviceResponse.diagnosis().hostDeclineReason(),
										serviceResponse.diagnosis().terminalDeclineReason())
								: null)
				.build();
	}

	@Override
	protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext ctx) {
		// The approval code and POS timestamp of the original payment are set on the PosData
		// returned by the context, each only when non-empty, so an empty value leaves whatever
		// that PosData already holds.
		PosData posData = ctx.posData();
		if (StringUtils.isNotEmpty(ctx.payment().approvalCode())) {
			posData.approvalCode(ctx.payment().approvalCode());
		}
		if (StringUtils.isNotEmpty(ctx.payment().posTimestamp())) {
			posData.posTimeStamp(ctx.payment().posTimestamp());
		}
		CardServiceRequest.CardServiceRequestBuilder mockedCardServiceRequest = CardServiceRequest.builder()
				.requestType(RequestType.PAYMENT_REVERSAL.value()).workstationId(ctx.workstationId()).posData(posData);
		// The total amount is optional: a payment without an amount yields a request with no
		// TotalAmount, otherwise its currency code and value are sent.
		if (ctx.payment().amount() != null) {
			mockedCardServiceRequest.totalAmount(
					new TotalAmount(ctx.payment().amount().currency().getCurrencyCode(), ctx.payment().amount().value()));
		}
		return mockedCardServiceRequest.build();
	}

	@Override
	protected Class<CardServiceResponse> getServiceResponseClass() {
		return CardServiceResponse.class;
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
	protected boolean requestMerchantSignature(CardServiceResponse serviceResponse) {
		// Falls back to false when the property expression resolves to no value.
		return PropertyResolver.resolve(new ReversalMerchantSignaturePropertyExpression(this, serviceResponse)).orElse(Boolean.FALSE);
	}

	public static class Builder extends AbstractPaymentFlowBuilder<ReversalStateMachine, Builder, CardServiceResponse> {
		@Override
		protected ReversalStateMachine createConstruction() {
			return new ReversalStateMachine();
		}
	}

}
