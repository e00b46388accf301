/*
 * Maps an e-receipt element whose text content is the URL and whose UrlResult attribute is a
 * numeric status code.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.payment.eReceipt.EReceiptUrlStatus;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class EReceipt {
    @XmlValue
    @Text(required = false)
    private String url;

    @XmlAttribute(name = "UrlResult")
    @Attribute(name = "UrlResult", required = false)
    private Integer status;

    /**
     * Converts the stored Integer to its string form and looks that up in EReceiptUrlStatus, so 2
     * is searched as "2". A missing attribute returns null without any lookup.
     */
    public EReceiptUrlStatus status() {
        return status == null ? null : EReceiptUrlStatus.findByValue(status.toString());
    }

    @Override
    public String toString() {
        // Calls status() so the decoded status is printed rather than the raw integer.
        return "EReceipt{url ='" + url + "', status ='" + this.status() + "'";
    }

    public String url() {
        return this.url;
    }
}
