/*
 * Maps an identification element whose text is the identification value, with optional Hardware
 * and SerialNumber attributes. Besides XML binding, the nested Builder assembles instances by
 * writing straight into a single Identification object.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Identification {
    @XmlValue
    @Text(required = false)
    private String identification;

    @XmlAttribute(name = "Hardware")
    @Attribute(name = "Hardware", required = false)
    private String hardware;

    @XmlAttribute(name = "SerialNumber")
    @Attribute(name = "SerialNumber", required = false)
    private String serialNumber;

    public String hardware() {
        return this.hardware;
    }

    public String identification() {
        return this.identification;
    }

    public String serialNumber() {
        return this.serialNumber;
    }

    /**
     * Each builder creates its instance up front; the setters change that instance in place and
     * return the builder for chaining.
     */
    public static class Builder {
        private Identification underConstruction = new Identification();

        /**
         * Hands over the instance and drops the builder's reference, which makes the builder
         * single-use. A setter called afterwards throws NullPointerException, a second build
         * returns null, and neither can change the object already returned.
         */
        public Identification build() {
            Identification result = underConstruction;
            underConstruction = null;
            return result;
        }

        public Builder hardware(String hardware) {
            underConstruction.hardware = hardware;
            return this;
        }

        public Builder serialNumber(String serialNumber) {
            underConstruction.serialNumber = serialNumber;
            return this;
        }

        public Builder value(String value) {
            underConstruction.identification = value;
            return this;
        }
    }
}
