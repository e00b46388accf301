/*
 * Groups an additional text block for an e-receipt: an optional device target element, Type and
 * ProcessingStep strings, and zero or more Text lines. The all-args constructor is
 * package-private, so outside the package the Lombok builder is the way to create one. The getters
 * return the fields as stored.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;

@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class EReceiptAdditionalText {
    @XmlElement(name = "DeviceTarget")
    @Element(name = "DeviceTarget", required = false)
    private EReceiptDeviceTarget deviceTarget;

    @XmlElement(name = "Type")
    @Element(name = "Type", required = false)
    private String type;

    @XmlElement(name = "ProcessingStep")
    @Element(name = "ProcessingStep", required = false)
    private String processingStep;

    /**
     * Simple XML maps each inline Text child to one list entry with no wrapper element; with
     * required=false and no Text children, the list may be null, so callers of text() should
     * check.
     */
    @XmlElement(name = "Text")
    @ElementList(entry = "Text", inline = true, required = false)
    private List<String> text;

    public EReceiptDeviceTarget deviceTarget() {
        return this.deviceTarget;
    }

    public String processingStep() {
        return this.processingStep;
    }

    public List<String> text() {
        return this.text;
    }

    public String type() {
        return this.type;
    }
}
