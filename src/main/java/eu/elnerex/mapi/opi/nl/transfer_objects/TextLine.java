/*
 * Represents one display line: the text is the element's body under both JAXB and Simple XML, with
 * Height, Width and MenuItem carried as attributes.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class TextLine {

    /**
     * Defaults both Height and Width to "Single", so a caller supplies only the text.
     */
    public TextLine(final String text) {
        this.text = text;
        this.height = "Single";
        this.width = "Single";
    }
    /**
     * Parameters come in text, height, width order. menuItem stays null here and is filled only
     * when a line is deserialized.
     */
    public TextLine(final String text, final String height, final String width) {
        this.text = text;
        this.width = width;
        this.height = height;
    }
    @XmlAttribute(name = "MenuItem")
    @Attribute(required = false, name = "MenuItem")
    @Getter
    @Accessors(fluent = true)
    private String menuItem;

    @XmlValue
    @Text(required = false)
    @Getter
    @Accessors(fluent = true)
    private String text;

    @XmlAttribute(name = "Height")
    @Attribute(required = false, name = "Height")
    @Getter
    @Accessors(fluent = true)
    private String height;

    @XmlAttribute(name = "Width")
    @Attribute(required = false, name = "Width")
    @Getter
    @Accessors(fluent = true)
    private String width;

}
