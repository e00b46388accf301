package eu.elnerex.mapi.opi.de.payment.administration.factoryReset;

import eu.elnerex.mapi.core.machine.InputCommandCallback;

/**
 * Carries the user's answer to one input request back to the machine and sends it as a device
 * response.
 */
final class ResetInputCallback implements InputCommandCallback {

	private ResetToFactorySettingsStateMachine machine;
	/**
	 * Kept from the request that asked for input, so the response echoes that command.
	 */
	private String command;

	ResetInputCallback(ResetToFactorySettingsStateMachine machine, String command) {
		this.machine = machine;
		this.command = command;
	}

	@Override
	public final void abort() {
		// Input and command stay unset, so the response carries neither.
		machine.abort = true;
		machine.moveTo(ResetToFactorySettingsStateMachine.State.SEND_DEVICE_RESPONSE);
	}

	/**
	 * Sets the input and command on the machine.
	 * Moves the machine to sending the device response to the Terminal.
	 *
	 * @param input   The input to be passed to the Terminal
	 */
	@Override
	public final void input(final String input) {
		machine.input = input;
		machine.command = this.command;
		machine.moveTo(ResetToFactorySettingsStateMachine.State.SEND_DEVICE_RESPONSE);
	}

}
