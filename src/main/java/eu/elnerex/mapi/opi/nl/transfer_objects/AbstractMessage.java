/*
 * Holds the XML attributes shared by all messages. Each field is annotated for both JAXB and
 * Simple XML, and values are read through fluent accessors rather than setters.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.RequestType;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

import java.util.Random;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
@NamespaceList(
    value = @Namespace(reference = "http://www.nrf-arts.org/IXRetail/namespace")
)
public class AbstractMessage {

    /**
     * This field is final and has an initializer, so Lombok's constructors and builder leave it
     * out and every instance carries the same namespace value.
     */
    @XmlAttribute
    private final String xmlns = "http://www.nrf-arts.org/IXRetail/namespace";
    public String xmlns() {
        return xmlns;
    }

    /**
     * When the builder is given no ID, a new one is drawn from 0 to 2147483646 and stored as a
     * decimal string such as "52731".
     */
    @XmlAttribute(name = "RequestID")
    @lombok.Builder.Default
    @Attribute(name = "RequestID")
    private String requestId = String.valueOf(new Random().nextInt(Integer.MAX_VALUE)); // int.max
    public String requestId() {
        return requestId;
    }

    @XmlAttribute(name = "WorkstationID")
    @Attribute(name = "WorkstationID", required = false)
    private String workstationId;
    public String workstationId() {
        return workstationId;
    }

    @XmlAttribute(name = "ReferenceNumber")
    @Attribute(name = "ReferenceNumber", required = false)
    private Integer referenceNumber;
    public Integer referenceNumber() {
        return referenceNumber;
    }

    @XmlAttribute(name = "RequestType")
    @Attribute(name = "RequestType", required = false)
    protected String requestType;
    /**
     * Maps the raw string onto RequestType. orElseThrow throws NoSuchElementException when the
     * lookup finds no match, so call it only on messages that carry a known type.
     */
    public RequestType requestType() {
        return RequestType.findByValue(requestType).orElseThrow();
    }

    // Optional
    @Attribute(name = "E-Journal", required = false)
    private String eJournal;
    public String eJournal() {
        return eJournal;
    }

    // Optional
    @XmlAttribute(name = "ApplicationID")
    @Attribute(name = "ApplicationID", required = false)
    private String applicationID;
    public String applicationID() {
        return applicationID;
    }
}
