package eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine;

/**
 * Attended sale: the card-payment flow of SaleOpiNlStateMachine as it is.
 */
public class AttendedSaleOpiNlStateMachine extends SaleOpiNlStateMachine
{

	public static class Builder extends SaleOpiNlStateMachine.Builder
	{

		@Override
		protected AttendedSaleOpiNlStateMachine createConstruction()
		{
			return new AttendedSaleOpiNlStateMachine();
		}
	}
}
