/*
 * Defines the CardServiceRequest root message, which adds a total amount and a collection of
 * requested card circuits to the shared request fields. The builder or the two-argument
 * constructor sets them.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.nl.util.TotalAmountConverter;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@XmlRootElement
@Root(name = "CardServiceRequest")
public class CardServiceRequest extends AbstractServiceRequest {

  /**
   * Inherited fields are left to the implicit superclass no-argument constructor.
   */
  public CardServiceRequest(
      TotalAmount totalAmount,
      RequestCardCircuitCollection requestCardCircuitCollection) {
    this.totalAmount = totalAmount;
    this.requestCardCircuitCollection = requestCardCircuitCollection;
  }

  /**
   * Simple XML applies TotalAmountConverter only when its Persister uses an AnnotationStrategy;
   * otherwise the field is mapped by the default rules.
   */
  @XmlElement(name = "TotalAmount")
  @Element(name = "TotalAmount", required = false)
  @Convert(TotalAmountConverter.class)
  private TotalAmount totalAmount;
  public TotalAmount totalAmount() {
    return totalAmount;
  }

  @XmlElement(name = "CardCircuitCollection")
  @Element(name = "CardCircuitCollection", required = false)
  private RequestCardCircuitCollection requestCardCircuitCollection;
  public RequestCardCircuitCollection cardCircuitCollection() {
    return requestCardCircuitCollection;
  }

}
