/*
 * An XML element whose optional PUNumber attribute gives the unit number and whose text body gives
 * its name. The no-argument constructor leaves both null; the other sets both in code.
 */
package eu.elnerex.mapi.opi.de.payment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class ProcessingUnit {

	/**
	 * Declared as Integer rather than int, so a missing attribute stays null instead of becoming
	 * 0.
	 */
	@Attribute(name = "PUNumber", required = false)
	private Integer processingUnitNumber;

	@Text(required = false)
	private String processingUnitName;

	public ProcessingUnit() {
	}

	public ProcessingUnit(final Integer processingUnitNumber, final String processingUnitName) {
		this.processingUnitNumber = processingUnitNumber;
		this.processingUnitName = processingUnitName;
	}

	public String processingUnitName() {
		return processingUnitName;
	}

	public Integer processingUnitNumber() {
		return processingUnitNumber;
	}

}
