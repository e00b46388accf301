/*
 * Models a device request message that has an optional Output element and an optional Input
 * element, each mapped for both JAXB and Simple XML. Either element stays null when it is absent
 * from the parsed message, and hasCustomerDisplayOutput looks only at the Output part.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.SuperBuilder;

@XmlRootElement
@Root(name = "DeviceRequest")
@Getter
@Accessors(fluent = true)
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public class DeviceRequest extends AbstractMessage {

    @XmlElement(name = "Output")
    @Element(name = "Output", required = false)
    private Output output;

    @XmlElement(name = "Input")
    @Element(name = "Input", required = false)
    private Input input;

    /**
     * Returns false when output is null. Otherwise it returns true if mainText or subText is
     * non-null, so an Output whose two texts are both null counts as no display output.
     */
    public boolean hasCustomerDisplayOutput() {
        return Optional
                .ofNullable(output)
                .map(output -> output.mainText() != null || output.subText() != null)
                .orElse(false);
    }
}
