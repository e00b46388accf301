/*
 * Carries one per-circuit total: acquirer, card circuit and payment count as attributes, and a
 * TotalAmount child element read through TotalAmountConverter. Only the default constructor
 * exists, so instances come from XML binding.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.nl.util.TotalAmountConverter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.convert.Convert;

public class CircuitTotal {

  @XmlAttribute(name = "Acquirer")
  @Attribute(name = "Acquirer", required = false)
  private String acquirer;

  @XmlAttribute(name = "CardCircuit")
  @Attribute(name = "CardCircuit", required = false)
  private String cardCircuit;

  /**
   * Kept as the raw attribute string and never parsed here, so a value like "12" must be converted
   * by the caller.
   */
  @XmlAttribute(name = "NumberOfPayments")
  @Attribute(name = "NumberOfPayments", required = false)
  private String numberOfPayments;

  @XmlElement(name = "TotalAmount")
  @Element(name = "TotalAmount", required = false)
  @Convert(TotalAmountConverter.class)
  private TotalAmount totalAmount;

  public String acquirer() {
    return acquirer;
  }

  public String cardCircuit() {
    return cardCircuit;
  }

  public String numberOfPayments() {
    return numberOfPayments;
  }

  public TotalAmount totalAmount() {
    return totalAmount;
  }

}
