/*
 * Simple XML element for manually keyed card data: a ManualEntry attribute and PAN, expiry date
 * and CVV2 child elements.
 */
package eu.elnerex.mapi.opi.de.payment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class CardValue {

  @Attribute(name = "ManualEntry")
  public Boolean manualEntry;

  @Element(name = "CardPAN")
  public String cardPAN;

  @Element(name = "ExpiryDate")
  public String expiryDate;

  @Element(name = "CVV2")
  public String cvv2;

  public CardValue() {
  }

  /**
   * Sets all four values at once; the empty constructor above leaves them null.
   */
  public CardValue(Boolean manualEntry, String cardPAN, String expiryDate, String cvv2) {
    this.manualEntry = manualEntry;
    this.cardPAN = cardPAN;
    this.expiryDate = expiryDate;
    this.cvv2 = cvv2;
  }
}
