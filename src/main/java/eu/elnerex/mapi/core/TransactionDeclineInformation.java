/*
 * Carries three decline strings that are set once by the constructor and exposed only through read
 * accessors and toString, and no method changes them afterward.
 */
package eu.elnerex.mapi.core;

public class TransactionDeclineInformation {
  private String module;
  private String hostDeclineReason;
  private String terminalDeclineReason;

  public TransactionDeclineInformation(String module, String hostDeclineReason, String terminalDeclineReason) {
    this.module = module;
    this.hostDeclineReason = hostDeclineReason;
    this.terminalDeclineReason = terminalDeclineReason;
  }

  public String hostDeclineReason() {
    return hostDeclineReason;
  }

  public String module() {
    return module;
  }

  public String terminalDeclineReason() {
    return terminalDeclineReason;
  }

  /**
   * Any null field prints as the word null through string concatenation.
   */
  public String toString() {
    return "TransactionDeclineInformation(module=" + this.module() + ", hostDeclineReason=" + this.hostDeclineReason() + ", terminalDeclineReason=" + this.terminalDeclineReason() + ")";
  }
}
