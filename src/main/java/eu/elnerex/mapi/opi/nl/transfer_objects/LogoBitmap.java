/*
 * Maps a named logo element: a Name attribute and an optional nested BitmapData element, both null
 * when absent. It can be created empty for the XML mappers or with both values through the public
 * all-args constructor, and its values are read through fluent accessors.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class LogoBitmap {

    @XmlAttribute(name = "Name")
    @Attribute(name = "Name", required = false)
    private String name;

    @XmlElement(name = "BitmapData")
    @Element(name = "BitmapData", required = false)
    private BitmapData bitmapData;

    public BitmapData bitmapData(){
        return bitmapData;
    }

    public String name() {
        return name;
    }
}
