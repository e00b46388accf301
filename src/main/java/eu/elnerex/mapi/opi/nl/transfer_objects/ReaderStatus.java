/*
 * Binds a ReaderStatus element whose Reader attribute names the reader and whose text holds that
 * reader's status. The constructor is private, so instances come only from XML binding or from the
 * nested Builder.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "ReaderStatus")
public class ReaderStatus {

    @XmlAttribute(name = "Reader")
    @Attribute(required = false, name = "Reader")
    private String reader;
    /**
     * Unlike the Reader attribute, this text content is declared required for Simple.
     */
    @XmlValue
    @Text
    private String readerStatus;

    /**
     * Constructor for Simple/JAXB
     */
    private ReaderStatus() {
    }

    /**
     * 
     * @return reader type
     */
    public String getReader() {
        return reader;
    }

    /**
     * 
     * @return The reader status
     */
    public String getValue() {
        return readerStatus;
    }

    /**
     * Class builder
     */
    public static class Builder {

        /**
         * One instance is created with the builder, and each setter writes into it directly, with
         * the last value winning.
         */
        private ReaderStatus underConstruction = new ReaderStatus();

        /**
         * Implement build
         * @return ReaderStatus object
         */
        public ReaderStatus build() {
            // Clearing the reference makes the builder single-use. A second build returns null,
            // and any setter called afterwards throws NullPointerException.
            ReaderStatus tmp = underConstruction;
            underConstruction = null;
            return tmp;
        }

        /**
         * Builder setter
         * @param reader
         * @return builder
         */
        public Builder reader(String reader) {
            this.underConstruction.reader = reader;
            return this;
        }

        /**
         * Builder setter
         * @param readerStatus
         * @return builder
         */
        public Builder readerStatus(String readerStatus) {
            this.underConstruction.readerStatus = readerStatus;
            return this;
        }

    }
}
