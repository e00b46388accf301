/*
 * Carries the data of a payment authorisation, all set once through the single constructor. No
 * setters are declared, so changing a value means building a new instance. Each field can be read
 * through a get/is accessor or a bare-name accessor, which return the same field, and toString
 * goes through the bare-name accessors.
 */
package eu.elnerex.mapi.core.payment;

public class AuthorisationResponse {
  /**
   * Kept as the raw string given; the class does no parsing or format check.
   */
  private String timestamp;
  private String approvalCode;
  private String maskedCardNumber;
  private String acquirerBatch;
  private String cardCircuit;
  /**
   * Stored as given; the constructor does not check for zero or negative counts.
   */
  private int receiptCopies;
  private boolean requestCustomerSignature;
  private boolean requestMerchantSignature;
  private boolean requestCustomerIdentification;
  /**
   * These two flags are separate from the TokenResult flags of the same names; nothing here links
   * them.
   */
  private boolean suppressPrintVat;
  private boolean suppressPrintAmount;
  private String trxReferenceNumber;

  /**
   * Twelve positional parameters: five strings in a row, an int, five booleans in a row, then a
   * string. Swapping two adjacent arguments of the same type still compiles, so callers must keep
   * this exact order.
   */
  public AuthorisationResponse(String timestamp, String approvalCode, String maskedCardNumber, String acquirerBatch, String cardCircuit, int receiptCopies, boolean requestCustomerSignature, boolean requestMerchantSignature, boolean requestCustomerIdentification, boolean suppressPrintVat, boolean suppressPrintAmount, String trxReferenceNumber) {
    this.timestamp = timestamp;
    this.approvalCode = approvalCode;
    this.maskedCardNumber = maskedCardNumber;
    this.acquirerBatch = acquirerBatch;
    this.cardCircuit = cardCircuit;
    this.receiptCopies = receiptCopies;
    this.requestCustomerSignature = requestCustomerSignature;
    this.requestMerchantSignature = requestMerchantSignature;
    this.requestCustomerIdentification = requestCustomerIdentification;
    this.suppressPrintVat = suppressPrintVat;
    this.suppressPrintAmount = suppressPrintAmount;
    this.trxReferenceNumber = trxReferenceNumber;
  }

  public String acquirerBatch() {
    return acquirerBatch;
  }

  public String approvalCode() {
    return approvalCode;
  }

  /**
   * This is a plain string, not the CardCircuit enum; CardCircuit.from can map it and yields
   * UNKNOWN when no constant matches.
   */
  public String cardCircuit() {
    return cardCircuit;
  }

  public String getAcquirerBatch() {
    return acquirerBatch;
  }

  public String getApprovalCode() {
    return approvalCode;
  }

  public String getCardCircuit() {
    return cardCircuit;
  }

  /**
   * No masking happens in this class; the value comes back exactly as passed to the constructor.
   */
  public String getMaskedCardNumber() {
    return maskedCardNumber;
  }

  public int getReceiptCopies() {
    return receiptCopies;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getTrxReferenceNumber() {
    return trxReferenceNumber;
  }

  public boolean isRequestCustomerIdentification() {
    return requestCustomerIdentification;
  }

  public boolean isRequestCustomerSignature() {
    return requestCustomerSignature;
  }

  public boolean isRequestMerchantSignature() {
    return requestMerchantSignature;
  }

  public boolean isSuppressPrintAmount() {
    return suppressPrintAmount;
  }

  public boolean isSuppressPrintVat() {
    return suppressPrintVat;
  }

  public String maskedCardNumber() {
    return maskedCardNumber;
  }

  public int receiptCopies() {
    return receiptCopies;
  }

  public boolean requestCustomerIdentification() {
    return requestCustomerIdentification;
  }

  public boolean requestCustomerSignature() {
    return requestCustomerSignature;
  }

  public boolean requestMerchantSignature() {
    return requestMerchantSignature;
  }

  public boolean suppressPrintAmount() {
    return suppressPrintAmount;
  }

  public boolean suppressPrintVat() {
    return suppressPrintVat;
  }

  public String timestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "AuthorisationResponse(timestamp=" + timestamp() + ", approvalCode=" + approvalCode()
        + ", maskedCardNumber=" + maskedCardNumber() + ", acquirerBatch=" + acquirerBatch() + ", cardCircuit="
        + cardCircuit() + ", receiptCopies=" + receiptCopies() + ", requestCustomerSignature="
        + requestCustomerSignature() + ", requestMerchantSignature=" + requestMerchantSignature()
        + ", requestCustomerIdentification=" + requestCustomerIdentification() + ", suppressPrintVat="
        + suppressPrintVat() + ", suppressPrintAmount=" + suppressPrintAmount() + ", trxReferenceNumber="
        + trxReferenceNumber() + ")";
  }

  public String trxReferenceNumber() {
    return trxReferenceNumber;
  }
}
