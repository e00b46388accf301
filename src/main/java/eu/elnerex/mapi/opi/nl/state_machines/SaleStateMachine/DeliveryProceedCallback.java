/*
 * Carries the delegate's delivery decision back into an unattended sale state machine: true
 * continues through its success device-response handling, false through its failure handling. A
 * new one is made on each processDeliveryBoxOutput call.
 */
package eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine;

import eu.elnerex.mapi.core.DeliveryBoxCallback;

final class DeliveryProceedCallback implements DeliveryBoxCallback
{
	private UnattendedSaleOpiNlStateMachine unattendedSaleOpiNlStateMachine;

	DeliveryProceedCallback(UnattendedSaleOpiNlStateMachine unattendedSaleOpiNlStateMachine) {
		this.unattendedSaleOpiNlStateMachine = unattendedSaleOpiNlStateMachine;
	}

	@Override
	public final void proceed(boolean proceed)
	{
		if (proceed)
		{
			unattendedSaleOpiNlStateMachine.handleSuccessDeviceResponse();
		} else unattendedSaleOpiNlStateMachine.handleFailureDeviceResponse();
	}
}
