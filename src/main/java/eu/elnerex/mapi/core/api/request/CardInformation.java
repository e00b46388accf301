/*
 * Holds a card number, expiry date and CVV2 as plain strings, set by the constructor and
 * changeable through fluent setters that return this.
 */
package eu.elnerex.mapi.core.api.request;

public class CardInformation {

	private String cardPan;
	private String expiryDate;
	private String cvv2;

	/**
	 * The order is pan, expiry, cvv2, and all three are strings, so swapped arguments still
	 * compile.
	 */
	public CardInformation(String cardPan, String expiryDate, String cvv2) {
		this.cardPan = cardPan;
		this.expiryDate = expiryDate;
		this.cvv2 = cvv2;
	}

	/**
	 * Sets the card number.
	 *
	 * @param cardPan Card number
	 * @return this card information
	 */
	public CardInformation cardPan(String cardPan) {
		this.cardPan = cardPan;
		return this;
	}

	public String cardPan() {
		return cardPan;
	}

	public CardInformation cvv2(String cvv2) {
		this.cvv2 = cvv2;
		return this;
	}

	public String cvv2() {
		return cvv2;
	}

	public CardInformation expiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
		return this;
	}

	public String expiryDate() {
		return expiryDate;
	}

}
