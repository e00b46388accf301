/*
 * Maps a pre-authorisation reference to an XML element whose text is the reference and whose
 * optional Version attribute is the version, for both JAXB and Simple XML, with Lombok fluent
 * getters and a builder.
 */
package eu.elnerex.mapi.opi.core.preAuthorisation;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Accessors(fluent = true)
@Builder
public class PreAuthReference {

    @XmlAttribute(name = "Version")
    @Attribute(name = "Version", required = false)
    private String version;

    @XmlValue
    @Text(required = false)
    private String authReference;
}
