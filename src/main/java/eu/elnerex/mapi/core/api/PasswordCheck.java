/*
 * Maps fixed display strings to three password-check outcomes; findByValue compares
 * case-sensitively and falls back to UNKNOWN for null or unmatched input.
 */
package eu.elnerex.mapi.core.api;

public enum PasswordCheck {

	VALID("Valid"),
	INVALID("Invalid"),
	UNKNOWN("Unknown");

	private final String value;

	PasswordCheck(String value) {
		this.value = value;
	}

	public final String toString() {
		return this.value;
	}

	public final String value() {
		return this.value;
	}

	public static PasswordCheck findByValue(String value) {
		for (PasswordCheck item : values()) {
			if (item.value().equals(value))
				return item;
		}
		return UNKNOWN;
	}

}
