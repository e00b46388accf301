/*
 * Three Boolean flags are set once through the constructor and read back by accessors named after
 * the fields. toString lists all three in a fixed order.
 */
package eu.elnerex.mapi.core;

/**
 * Which authentication steps the terminal asked for during a payment. The values from the
 * constructor stay fixed.
 */
public class PaymentAuthenticationDetails {
  /**
   * These are boxed Booleans, so each flag can be null as well as true or false, and unboxing a
   * null one into boolean throws NullPointerException.
   */
  private Boolean requestCustomerIdentification;
  private Boolean requestCustomerSignature;
  private Boolean requestMerchantSignature;

  public PaymentAuthenticationDetails(Boolean requestCustomerIdentification, Boolean requestCustomerSignature, Boolean requestMerchantSignature) {
    this.requestCustomerIdentification = requestCustomerIdentification;
    this.requestCustomerSignature = requestCustomerSignature;
    this.requestMerchantSignature = requestMerchantSignature;
  }

  public Boolean requestCustomerIdentification() {
    return requestCustomerIdentification;
  }

  public Boolean requestCustomerSignature() {
    return requestCustomerSignature;
  }

  public Boolean requestMerchantSignature() {
    return requestMerchantSignature;
  }

  /**
   * Reads through the accessors, and string concatenation turns a null flag into the text "null".
   */
  public String toString() {
    return "PaymentAuthenticationDetails(requestCustomerIdentification=" + this.requestCustomerIdentification() + ", requestCustomerSignature=" + this.requestCustomerSignature() + ", requestMerchantSignature=" + this.requestMerchantSignature() + ")";
  }
}
