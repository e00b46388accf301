/*
 * Adds the POSdata and PrivateData child elements that service requests share. Both are optional
 * when Simple XML reads a message.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.core.shared_transfer_objects.PrivateData;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Element;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public abstract class AbstractServiceRequest extends AbstractMessage {

  /**
   * When the builder is given no value here, it supplies a new empty PosData.
   */
  @XmlElement(name = "POSdata")
  @Element(name = "POSdata", required = false)
  @lombok.Builder.Default private PosData posData = new PosData();
  public PosData posData() {
    return posData;
  }

  @XmlElement(name = "PrivateData")
  @Element(name = "PrivateData", required = false)
  private PrivateData privateData;
  public PrivateData privateData() {
    return privateData;
  }
}
