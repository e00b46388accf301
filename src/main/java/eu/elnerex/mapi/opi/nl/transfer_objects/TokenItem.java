/*
 * Carries a token, its purpose and a secret ID as XML attributes, exposed through hand-written
 * fluent accessors. Construction is private, so instances come from the builder or from a
 * deserializer.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.api.request.TokenPurpose;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Builder
public class TokenItem {

    /**
     * Stored as raw text so any value survives parsing; it becomes a TokenPurpose only when
     * tokenPurpose() is called.
     */
    @XmlAttribute(name = "TokenPurpose")
    @Attribute(required = false, name = "TokenPurpose")
    private String tokenPurpose;

    @XmlAttribute(name = "Token")
    @Attribute(required = false, name = "Token")
    private String token;

    @XmlAttribute(name = "SecretID")
    @Attribute(required = false, name = "SecretID")
    private String secretID;

    /**
     * Converts on every call, so the builder takes the purpose as a String while this accessor
     * returns the enum.
     */
    public TokenPurpose tokenPurpose() {
        return TokenPurpose.byValue(this.tokenPurpose);
    }

    public String token() {
        return token;
    }

    public String secretID() {
        return secretID;
    }
}
