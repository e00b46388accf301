/*
 * Carries the delegate's answer to a terminal input prompt back into TerminalCommandStateMachine;
 * either answer writes the machine's package-private fields, then sends the device response on the
 * calling thread.
 */
package eu.elnerex.mapi.opi.de.payment.administration.onlineAgent;

import eu.elnerex.mapi.core.machine.InputCommandCallback;

final class TerminalInputCallback implements InputCommandCallback {

  private TerminalCommandStateMachine machine;
  private String command;

  TerminalInputCallback(TerminalCommandStateMachine machine, String command) {
    this.machine = machine;
    this.command = command;
  }

  @Override
  public final void abort() {
    machine.abort = true;
    machine.moveTo(TerminalCommandStateMachine.State.SEND_DEVICE_RESPONSE);
  }

  @Override
  public final void input(String input) {
    // The command captured when the prompt was shown is sent back along with the input.
    machine.input = input;
    machine.command = command;
    machine.moveTo(TerminalCommandStateMachine.State.SEND_DEVICE_RESPONSE);
  }

}
