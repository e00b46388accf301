/*
 * Carries one device input: InDeviceTarget and InResult attributes, an optional Command element,
 * and typed InString, InNumber and InBoolean values. Both constructors are private, so instances
 * come only from the Lombok builder or the XML mappers. Of these fields, only command and
 * inDeviceTarget can be read back through accessors.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
@Builder
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class Input {
    @XmlAttribute(name = "InDeviceTarget")
    @Attribute(name = "InDeviceTarget", required = false)
    private String inDeviceTarget;

    @XmlElement(name = "Command")
    @Element(name = "Command", required = false)
    private Command command;

    @XmlAttribute(name = "InResult")
    @Attribute(name = "InResult", required = false)
    private String inResult;

    @XmlElement(name = "InString")
    @Element(name = "InString", required = false)
    @Path("InputValue")
    private String inString;

    @XmlElement(name = "InNumber")
    @Element(name = "InNumber", required = false)
    @Path("InputValue")
    private Integer inNumber;

    @XmlElement(name = "InBoolean")
    @Element(name = "InBoolean", required = false)
    @Path("InputValue")
    private Boolean inBoolean;

    public Command command() {
        return command;
    }

    public String inDeviceTarget() {
        return inDeviceTarget;
    }
}
