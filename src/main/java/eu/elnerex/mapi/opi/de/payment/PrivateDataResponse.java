/*
 * Holds the PrivateData block of a terminal response: card holder authentication, hash data, NFC
 * data and a key value. It is bound to PrivateDataResponseConverter through @Convert. keyValue
 * carries no XML annotation, unlike the other fields.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.opi.de.payment.administration.NFCData;
import eu.elnerex.mapi.opi.de.payment.convert.PrivateDataResponseConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Root(name = "PrivateData")
@Convert(PrivateDataResponseConverter.class)
public class PrivateDataResponse {

	@Element(name = "CardHolderAuthentication", required = false)
	private String cardHolderAuthentication;

	@Element(name = "HashData", required = false)
	private String hashData;

	private String keyValue;

	@Element(name = "NFCData", required = false)
	private NFCData nfcData;

	public String cardHolderAuthentication() {
		return cardHolderAuthentication;
	}

	public void cardHolderAuthentication(final String cardHolderAuthentication) {
		this.cardHolderAuthentication = cardHolderAuthentication;
	}

	/**
	 * Returns null when no NFC data was set, otherwise the UID read from it.
	 */
	public String cardUID() {
		if (nfcData != null) {
			return nfcData.UID;
		}
		return null;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public String hashData() {
		return hashData;
	}

	public void hashData(final String hashData) {
		this.hashData = hashData;
	}

	public void nfcData(final NFCData nfcData) {
		this.nfcData = nfcData;
	}

	public void setKeyValue(final String keyValue) {
		this.keyValue = keyValue;
	}

}
