/*
 * Wraps a DeviceTarget as the text of an XML element with an optional Version attribute, keeping
 * the target as the string from DeviceTarget.toString().
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.core.terminal.DeviceTarget;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class EReceiptDeviceTarget {
    /**
     * Both constructors call toString on deviceTarget, so a null argument throws
     * NullPointerException.
     */
    public EReceiptDeviceTarget(DeviceTarget deviceTarget, String version ) {
        this.deviceTarget = deviceTarget.toString();
        this.version = version;
    }

    public EReceiptDeviceTarget(DeviceTarget deviceTarget ) {
        this.deviceTarget = deviceTarget.toString();
    }

    @XmlValue
    @Text(required = false)
    private String deviceTarget;

    @XmlAttribute(name = "Version")
    @Attribute(name = "Version", required = false)
    private String version;

    /**
     * Parses the stored text with DeviceTarget.valueOf on every call, so the text must be exactly
     * what valueOf accepts, or the call fails.
     */
    public DeviceTarget deviceTarget() {
        return DeviceTarget.valueOf(deviceTarget);
    }

    public String version() {
        return this.version;
    }
}
