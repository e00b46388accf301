/*
 * Value object for an additional receipt text. It holds a device target and the text, which are
 * bound as the optional elements DeviceTarget and Text for both JAXB and Simple XML. Instances are
 * created through the nested builder; a private no-argument constructor is also present and leaves
 * both fields null.
 */
package eu.elnerex.mapi.opi.de.payment.machine;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Element;

public class AdditionalReceiptText {

  @XmlElement(name = "DeviceTarget")
  @Element(name = "DeviceTarget", required = false)
  private String deviceTarget;

  @XmlElement(name = "Text")
  @Element(name = "Text", required = false)
  private String text;

  AdditionalReceiptText(String deviceTarget, String text) {
    this.deviceTarget = deviceTarget;
    this.text = text;
  }

  private AdditionalReceiptText() {
  }

  public static AdditionalReceiptTextBuilder builder() {
    return new AdditionalReceiptTextBuilder();
  }

  public String deviceTarget() {
    return deviceTarget;
  }

  public String text() {
    return text;
  }

  public static class AdditionalReceiptTextBuilder {
    private String deviceTarget;
    private String text;

    AdditionalReceiptTextBuilder() {
    }

    /**
     * Any field not set on the builder stays null in the built object.
     */
    public AdditionalReceiptText build() {
      return new AdditionalReceiptText(deviceTarget, text);
    }

    public AdditionalReceiptTextBuilder deviceTarget(String deviceTarget) {
      this.deviceTarget = deviceTarget;
      return this;
    }

    public AdditionalReceiptTextBuilder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public String toString() {
      return "AdditionalReceiptText.AdditionalReceiptTextBuilder(deviceTarget=" + this.deviceTarget + ", text=" + this.text + ")";
    }
  }
}
