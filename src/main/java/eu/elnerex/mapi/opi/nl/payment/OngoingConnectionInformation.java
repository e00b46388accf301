/*
 * Holds one OpiConnectionManager given at construction and returns it unchanged; it has no other
 * state or behaviour.
 */
package eu.elnerex.mapi.opi.nl.payment;

public class OngoingConnectionInformation {

  private final OpiConnectionManager opiConnectionManager;

  public OngoingConnectionInformation(OpiConnectionManager opiConnectionManager) {
    this.opiConnectionManager = opiConnectionManager;
  }

  public OpiConnectionManager getOpiConnectionManager() {
    return opiConnectionManager;
  }
}
