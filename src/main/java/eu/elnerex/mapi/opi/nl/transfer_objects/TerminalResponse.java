/*
 * Holds the TerminalID and STAN attributes of a terminal response, read through fluent getters.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class TerminalResponse {

    private TerminalResponse(final String ignored) {
    }

    /**
     * The only public way to create an instance; the private no-argument constructor is left for
     * XML deserializers, which fill both fields themselves.
     */
    public TerminalResponse(final String terminalId, final String stan) {
        this.terminalId = terminalId;
        this.stan = stan;
    }
    @XmlAttribute(name = "TerminalID")
    @Attribute(required = false, name = "TerminalID")
    @Getter
    @Accessors(fluent = true)
    private String terminalId;

    @XmlAttribute(name = "STAN")
    @Attribute(required = false, name = "STAN")
    @Getter
    @Accessors(fluent = true)
    private String stan;
}
