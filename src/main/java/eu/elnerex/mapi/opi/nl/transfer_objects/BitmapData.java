/*
 * Holds bitmap content as the element's own text and its BitmapHash as an attribute, both
 * optional. The hash is kept as read, and nothing here compares it with the content.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class BitmapData {

  @XmlAttribute(name = "BitmapHash")
  @Attribute(name = "BitmapHash", required = false)
  private String bitmapHash;

  @XmlValue
  @Text(required = false)
  private String bitmapData;

  public String bitmapData() {
    return bitmapData;
  }

  public String bitmapHash() {
    return bitmapHash;
  }
}
