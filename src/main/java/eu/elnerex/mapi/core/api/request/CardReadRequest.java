/*
 * Tells a card read which card interfaces to use and gives optional hashing settings;
 * OpiDEApi.cardRead takes it as its request.
 */
package eu.elnerex.mapi.core.api.request;

import eu.elnerex.mapi.core.payment.HashAlgorithm;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CardReadRequest {

	/**
	 * For builder-built instances, Builder.Default keeps these values, so chip, stripe and
	 * contactless are on and MIFARE UID reading is off; hashAlgorithm and customerSaltIndex stay
	 * null unless set.
	 */
	@Builder.Default
	private boolean chip = true;
	@Builder.Default
	private boolean magneticStripe = true;
	@Builder.Default
	private boolean contactless = true;
	private HashAlgorithm hashAlgorithm;
	private String customerSaltIndex;
	@Builder.Default
	private boolean readMifareUID = false;

	public boolean chip() {
		return chip;
	}

	public boolean contactless() {
		return contactless;
	}

	public String customerSaltIndex() {
		return customerSaltIndex;
	}

	public HashAlgorithm hashAlgorithm() {
		return hashAlgorithm;
	}

	public boolean magneticStripe() {
		return magneticStripe;
	}

	public boolean readMifareUID() {
		return readMifareUID;
	}

}
