/*
 * Wraps a call to OAMServerApplicationsStateMachine.oamServerApplications in a Runnable, so the
 * call can be passed to an executor. The state machine and delegate are stored by the constructor
 * and used only when run is called.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.opi.de.payment.administration.oamServerApplications.OAMServerApplicationsStateMachine;

final class OamServerApplicationsTask implements Runnable {
	
	private OAMServerApplicationsStateMachine stateMachine;
	
	private TerminalDelegate delegate;
	
	OamServerApplicationsTask(PaymentAdministrationService service,
			OAMServerApplicationsStateMachine stateMachine, TerminalDelegate delegate) {
			this.stateMachine = stateMachine;
			this.delegate = delegate;
	}

	@Override
	public final void run() {
		// Nothing is returned; any outcome is reported through the delegate.
		stateMachine.oamServerApplications(delegate);
	}

}
