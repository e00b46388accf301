/*
 * Models the ServiceResponse XML message: an optional OverallStatus, Reconciliation and
 * CardCircuitCollection, each mapped to the same element name for JAXB and for Simple XML.
 * Instances come from the three-argument constructor, from the builder, which also covers
 * AbstractResponse fields, or from the no-argument constructor that deserializers use. Callers
 * read the fields through fluent getters such as overallStatus().
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.SuperBuilder;

@Getter
@Accessors(fluent = true)
@SuperBuilder
@NoArgsConstructor
@XmlRootElement
@Root(name = "ServiceResponse")
public class ServiceResponse extends AbstractResponse {

    @XmlElement(name = "OverallStatus")
    @Element(required = false, name = "OverallStatus")
    private OverallStatus overallStatus;

    @XmlElement(name = "Reconciliation")
    @Element(required = false, name = "Reconciliation")
    private Reconciliation reconciliation;

    @XmlElement(name = "CardCircuitCollection")
    @Element(required = false, name = "CardCircuitCollection")
    private ResponseCardCircuitCollection cardCircuitCollection;

    /**
     * Sets only this class's three fields, so the builder is the route when inherited fields must
     * also be filled.
     */
    public ServiceResponse(OverallStatus overallStatus, Reconciliation reconciliation, ResponseCardCircuitCollection cardCircuitCollection) {
        this.overallStatus = overallStatus;
        this.reconciliation = reconciliation;
        this.cardCircuitCollection = cardCircuitCollection;
    }
}
