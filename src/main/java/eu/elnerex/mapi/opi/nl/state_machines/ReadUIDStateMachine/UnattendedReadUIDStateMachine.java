/*
 * Read-UID flow for unattended terminals. It keeps the parent's card detection request and result
 * handling, and only changes customer display handling, which shows text only when the device
 * request asks for display output.
 */
package eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine;

public class UnattendedReadUIDStateMachine extends ReadUIDStateMachine {

  @Override
  protected void handleCustomerDisplay() {
    if (context().deviceRequest().hasCustomerDisplayOutput()) {
      context()
          .tokenServiceDelegate()
          .showOnCustomerDisplay(
              customerDisplayMainText(),customerDisplaySubText());
    }
  }

  public static class Builder extends ReadUIDStateMachine.Builder {

    /** Creates the construction for the Machine. */
    @Override
    protected UnattendedReadUIDStateMachine createConstruction() {
      return new UnattendedReadUIDStateMachine();
    }
  }
}
