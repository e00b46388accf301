/*
 * Echoes the header of an earlier request: the workstation, request id, request type and overall
 * result, all kept as raw attribute strings. The builder or the XML mappers fill these fields, and
 * the typed accessors convert the two coded values again on every read.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.RequestType;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class OriginalHeader {

    @XmlAttribute(name = "WorkstationID")
    @Attribute(name = "WorkstationID", required = false)
    private String workstationId;

    @XmlAttribute(name = "RequestID")
    @Attribute(name = "RequestID", required = false)
    private String requestId;

    @XmlAttribute(name = "RequestType")
    @Attribute(name = "RequestType", required = false)
    private String requestType;

    @XmlAttribute(name = "OverallResult")
    @Attribute(name = "OverallResult", required = false)
    private String overallResult;

    /**
     * Text that OverallResultType.findByValue does not match, including a missing attribute, gives
     * null instead of an exception.
     */
    public OverallResultType overallResult() {
        return OverallResultType.findByValue(overallResult).orElse(null);
    }

    public String requestId() {
        return requestId;
    }

    /**
     * Calls get() on the lookup result, so a RequestType string with no match fails here instead
     * of returning null as overallResult() does.
     */
    public RequestType requestType() {
        return RequestType.findByValue(requestType).get();
    }

    public String workstationId() {
        return workstationId;
    }
}
