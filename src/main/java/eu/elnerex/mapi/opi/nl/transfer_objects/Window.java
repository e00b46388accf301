/*
 * Describes a named display window and the lines shown in it.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

import java.util.List;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class Window {

    @XmlAttribute(name = "Name")
    @Attribute(required = false, name = "Name")
    @Getter
    @Accessors(fluent = true)
    private String targetWindow;

    /**
     * Inline under Simple XML, so each line is a DisplayLine element placed directly inside
     * Window, with no wrapping list element.
     */
    @XmlElement(name = "DisplayLine")
    @ElementList(entry = "DisplayLine", required = false, inline = true)
    @Getter
    @Accessors(fluent = true)
    private List<String> displayLines;

    /**
     * The builder is generated from this constructor, so Window.builder() sets exactly these two
     * fields, and the list is stored as passed, not copied.
     */
    @Builder
    public Window (String targetWindow, List<String> displayLines) {
        this.targetWindow = targetWindow;
        this.displayLines = displayLines;
    }
}
