/*
 * Models a barcode as three optional child elements: its type, its number and a nested BitmapData.
 * There are no setters, so values come from the all-arguments constructor or from XML binding.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Element;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class BarcodeBitmap {

  @XmlElement(name = "BitmapData")
  @Element(name = "BitmapData", required = false)
  private BitmapData bitmapData;

  @XmlElement(name = "BarcodeType")
  @Element(name = "BarcodeType", required = false)
  private String barcodeType;

  @XmlElement(name = "BarcodeNr")
  @Element(name = "BarcodeNr", required = false)
  private String barcodeNr;

  public String barcodeNr() {
    return barcodeNr;
  }

  public String barcodeType() {
    return barcodeType;
  }

  public BitmapData bitmapData() {
    return bitmapData;
  }
}
