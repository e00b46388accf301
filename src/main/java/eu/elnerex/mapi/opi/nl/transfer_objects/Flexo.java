/*
 * Maps a Flexo element with ScriptName and ServiceName attributes and one optional nested Param
 * element, all exposed read-only through fluent accessors. The class declares no setters, so the
 * XML mappers set the values, and each stays null when absent from the input.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Flexo {
    @XmlAttribute(name = "ScriptName")
    @Attribute(name = "ScriptName", required = false)
    private String scriptName;

    @XmlAttribute(name = "ServiceName")
    @Attribute(name = "ServiceName", required = false)
    private String serviceName;

    @XmlElement(name = "Param")
    @Element(name = "Param", required = false)
    private Param param;

    public Param param() {
        return this.param;
    }

    public String scriptName() {
        return this.scriptName;
    }

    public String serviceName() {
        return this.serviceName;
    }
}
