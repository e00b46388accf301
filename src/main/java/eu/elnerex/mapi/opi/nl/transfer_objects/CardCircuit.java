/*
 * Describes one card circuit: its name is the element text, and DisplayName and Module are
 * optional attributes. With only a no-argument constructor and no setters, instances are filled
 * solely by XML binding.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class CardCircuit {

  @XmlValue
  @Text(required = false)
  private String cardCircuit;

  @XmlAttribute(name = "DisplayName")
  @Attribute(name = "DisplayName", required = false)
  private String displayName;

  @XmlAttribute(name = "Module")
  @Attribute(name = "Module", required = false)
  private String module;

  public String cardCircuit() {
    return cardCircuit;
  }

  public String displayName() {
    return displayName;
  }

  public String module() {
    return module;
  }
}
