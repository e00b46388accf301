/*
 * Simple XML mapped holder for an NFC UID string and a ReadUID flag. Fluent setters return this
 * for chaining, and the getters share the field names.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import org.simpleframework.xml.Element;

public class NFCData {
	
	public NFCData(Boolean readUID) {
		this.readUID = readUID;
	}

	public NFCData(Boolean readUID, String uid) {
		this.readUID = readUID;
		UID = uid;
	}
	
	public NFCData(String uid) {
		UID = uid;
	}

	/**
	 * Both elements are declared optional, so a document lacking either still maps, leaving that
	 * field null.
	 */
	@Element(name = "UID", required = false) public String UID;
	@Element(name = "ReadUID", required = false) public Boolean readUID;

	public NFCData UID(String _UID) { UID = _UID; return this; } 
	public String UID() { return UID; }

	public NFCData readUID(Boolean _readUID) { readUID = _readUID; return this; }
	public Boolean readUID() { return readUID; }

}
