/*
 * Extends the sale flow for unattended terminals. Its getServiceRequest builds the card payment
 * request itself, adding private data with e-receipt texts and terminal display windows, plus a
 * reference number. processDeliveryBoxOutput asks the delegate to deliver goods or services and
 * passes a DeliveryProceedCallback whose answer drives the success or failure device-response
 * handling. It has its own shift number field and Builder, since the parent's field is private.
 */
package eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.eReceipt.EReceiptAdditionalTextRequest;
import eu.elnerex.mapi.opi.core.shared_transfer_objects.PrivateData;
import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineContext;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.EReceiptAdditionalText;
import eu.elnerex.mapi.opi.nl.transfer_objects.EReceiptDeviceTarget;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.RequestCardCircuitCollection;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;
import eu.elnerex.mapi.opi.nl.transfer_objects.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

public class UnattendedSaleOpiNlStateMachine extends SaleOpiNlStateMachine
{

	private Payment payment;
	/**
	 * Separate from the parent's private field; set by this class's Builder and read only in
	 * getServiceRequest.
	 */
	private Integer shiftNumber;
	/**
	 * Filled by convertEReceiptAdditionalTextRequests and then handed to the private data; entries
	 * are appended on each conversion.
	 */
	private List<EReceiptAdditionalText> additionalTextList = new ArrayList<>();

	@Override
	protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context)
	{
		payment = context.payment();
		Money amount = payment.amount();
		PrivateData.PrivateDataBuilder privateData = PrivateData.builder();
		CardServiceRequest.CardServiceRequestBuilder<?, ?> cardServiceRequestBuilder = CardServiceRequest.builder();
		PosData posData = context.posData();

		if (shiftNumber != null)
			posData.shiftNumber(String.valueOf(shiftNumber));

		posData.merchantReference(context.payment().merchantReference());
		// Unlike the parent, only null is filtered here, so an empty approval code is still
		// written to POS data; the POS timestamp is not copied at all.
		if (payment.approvalCode() != null)
			posData.approvalCode(payment.approvalCode());

		if (payment.eReceiptAdditionalTextRequests() != null && !payment.eReceiptAdditionalTextRequests().isEmpty()) {
			convertEReceiptAdditionalTextRequests(payment.eReceiptAdditionalTextRequests());
			privateData.additionalText(additionalTextList);
		}

		// Each configured terminal display text becomes one Window built from its window
		// description and its display lines.
		if (context().terminal().terminalDisplayText() != null)
			privateData.window(context().terminal().terminalDisplayText()
			.stream()
			.map(terminalDisplayText -> new Window(
				terminalDisplayText.terminalDisplayTextWindow().description(),
				terminalDisplayText.displayLines())
			).collect(Collectors.toList())
		);

		if (payment.cardCircuitCollectionRequest() != null && payment.cardCircuitCollectionRequest().cardCircuits() != null)
			cardServiceRequestBuilder.requestCardCircuitCollection(new RequestCardCircuitCollection(payment.cardCircuitCollectionRequest().cardCircuits()));

		// Private data is always attached, even when neither texts nor windows were added; the
		// requestId fallback is the same random non-negative int as in the parent.
		return cardServiceRequestBuilder
				.requestType(RequestType.CARD_PAYMENT.value())
				.totalAmount(new TotalAmount(amount.currency().getCurrencyCode(), amount.value()))
				.requestId(payment.requestId()!=null && payment.requestId().length()>0 ? payment.requestId() : String.valueOf(new Random().nextInt(Integer.MAX_VALUE)))
				.workstationId(context().workstationId())
				.privateData( privateData.build())
				.referenceNumber(payment.referenceNumber())
				.posData(posData)
				.build();
	}

	@Override
	public void processDeliveryBoxOutput()
	{
		// The callback routes the delegate's yes or no answer to handleSuccessDeviceResponse or
		// handleFailureDeviceResponse.
		this.context().delegate().onDeliverGoodsOrServices(new DeliveryProceedCallback(this));
	}

	/**
	 * Every request becomes an Information text aimed at the e-receipt server target with
	 * identifier "1", placed at the processing step taken from the request's text placement.
	 */
	private void convertEReceiptAdditionalTextRequests(List<EReceiptAdditionalTextRequest> eEReceiptAdditionalTextRequests) {
		for (EReceiptAdditionalTextRequest eEReceiptAdditionalTextRequest : eEReceiptAdditionalTextRequests) {
			EReceiptAdditionalText additionalText = EReceiptAdditionalText
					.builder()
					.text(eEReceiptAdditionalTextRequest.text())
					.type("Information")
					.deviceTarget(new EReceiptDeviceTarget(DeviceTarget.E_RECEIPT_SERVER, "1"))
					.processingStep(eEReceiptAdditionalTextRequest.eReceiptTextPlacement().value)
					.build();
			additionalTextList.add(additionalText);
		}
	}

	public static class Builder extends SaleOpiNlStateMachine.Builder
	{

		/**
		 * The cast holds because createConstruction below creates an
		 * UnattendedSaleOpiNlStateMachine; the parent's shiftNumber field is left unset.
		 */
		@Override
		public UnattendedSaleOpiNlStateMachine.Builder shiftNumber(Integer shiftNumber)
		{
			((UnattendedSaleOpiNlStateMachine) construction).shiftNumber = shiftNumber;
			return this;
		}

		@Override
		protected UnattendedSaleOpiNlStateMachine createConstruction()
		{
			return new UnattendedSaleOpiNlStateMachine();
		}
	}
}
