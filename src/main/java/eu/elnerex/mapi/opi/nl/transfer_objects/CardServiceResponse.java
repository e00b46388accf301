/*
 * Defines the CardServiceResponse root message: the inherited message attributes and
 * OverallResult, plus six optional child elements for terminal, tender, private data, original
 * header, Flexo and diagnosis data. Lombok's all-arguments constructor takes only these six
 * fields, in declaration order, so superclass fields are set through the builder.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.core.shared_transfer_objects.PrivateData;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement
@Root(name = "CardServiceResponse")
public class CardServiceResponse extends AbstractResponse {

    /**
     * An absent element leaves its field null, so callers must check the result of each accessor.
     */
    @XmlElement(name = "Terminal")
    @Element(name = "Terminal", required = false)
    private TerminalResponse terminal;
    public TerminalResponse terminal() {
        return terminal;
    }

    @XmlElement(name = "Tender")
    @Element(name = "Tender", required = false)
    private Tender tender;
    public Tender tender() {
        return tender;
    }

    /**
     * Declared here rather than inherited, since AbstractResponse has no PrivateData field.
     * AbstractServiceRequest keeps its own separate field for requests.
     */
    @XmlElement(name = "PrivateData")
    @Element(name = "PrivateData", required = false)
    private PrivateData privateData;
    public PrivateData privateData() {
        return privateData;
    }

    @XmlElement(name = "OriginalHeader")
    @Element(name = "OriginalHeader", required = false)
    private OriginalHeader originalHeader;
    public OriginalHeader originalHeader() {
        return originalHeader;
    }

    @XmlElement(name = "Flexo")
    @Element(name = "Flexo", required = false)
    private Flexo flexo;
    public Flexo flexo() {
        return flexo;
    }

    @XmlElement(name = "Diagnosis")
    @Element(name = "Diagnosis", required = false)
    private Diagnosis diagnosis;
    public Diagnosis diagnosis() {
        return diagnosis;
    }

}
