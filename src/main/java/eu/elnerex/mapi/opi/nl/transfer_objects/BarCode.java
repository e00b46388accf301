package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class BarCode {

  @XmlAttribute(name = "Type")
  @Attribute(name = "Type", required = false)
  private String barcodeType;

  /**
   * The barcode number is the element's own text, and Type is an attribute of it.
   */
  @XmlValue
  @Text(required = false)
  private String barcodeNr;

  public String barcodeNr() {
    return barcodeNr;
  }

  public String barcodeType() {
    return barcodeType;
  }

}
