/*
 * Adds the OverallResult attribute to responses. Simple XML treats it as required, so reading a
 * response without it fails.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public abstract class AbstractResponse extends AbstractMessage {

  @XmlAttribute(name = "OverallResult")
  @Attribute(name = "OverallResult")
  private String overallResult;
  /**
   * Throws NoSuchElementException when the stored string matches no OverallResultType.
   */
  public OverallResultType overallResultType() {
    return OverallResultType.findByValue(overallResult).orElseThrow();
  }
}
