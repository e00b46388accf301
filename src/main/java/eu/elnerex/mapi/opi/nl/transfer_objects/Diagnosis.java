/*
 * Holds the optional decline reasons and module name that arrive as attributes of a Diagnosis
 * element, read through fluent accessors. The class declares no setters or builder, so the XML
 * mappers set the fields by field access, and each field stays null when its attribute is absent.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;

public class Diagnosis {
    @XmlAttribute(name = "HostDeclineReason")
    @Attribute(name = "HostDeclineReason", required = false)
    private String hostDeclineReason;

    @XmlAttribute(name = "Module")
    @Attribute(name = "Module", required = false)
    private String module;

    @XmlAttribute(name = "TerminalDeclineReason")
    @Attribute(name = "TerminalDeclineReason", required = false)
    private String terminalDeclineReason;

    public String hostDeclineReason() {
        return this.hostDeclineReason;
    }

    public String module() {
        return this.module;
    }

    public String terminalDeclineReason() {
        return this.terminalDeclineReason;
    }
}
