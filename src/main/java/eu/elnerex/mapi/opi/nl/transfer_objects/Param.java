/*
 * Binds an element whose text content is kept as cardUID and whose optional Name attribute labels
 * it. Each field stays null when absent.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Param
{
	@XmlValue
	@Text( required = false )
	private String cardUID;
	@XmlAttribute(name = "Name", required = false)
	@Attribute( required = false, name = "Name" )
	private String name;

	public String cardUID()
	{
		return cardUID;
	}

	public String name()
	{
		return name;
	}
}
