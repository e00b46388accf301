/*
 * Carries a ServiceRequest XML message with an optional Target element, mapped to the same name
 * under JAXB and Simple XML, and turns that raw text into a TargetType on demand.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@XmlRootElement
@Root(name = "ServiceRequest")
public class ServiceRequest extends AbstractServiceRequest{

    public ServiceRequest(String target) {
        this.target = target;
    }

    @XmlElement(name = "Target")
    @Element(required = false, name = "Target")
    private String target;

    /**
     * Throws NoSuchElementException when Target is absent or is not exactly "Local" or "Extern",
     * because the lookup is case-sensitive.
     */
    public TargetType targetType() {
        return TargetType.findByValue(this.target)
                .orElseThrow();
    }
}
