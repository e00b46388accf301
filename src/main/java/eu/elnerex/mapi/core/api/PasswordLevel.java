/*
 * Maps display strings to the password levels that OpiDEApi.checkPassword takes; findByValue needs
 * an exact, case-sensitive match, so "manager" or null yields UNKNOWN.
 */
package eu.elnerex.mapi.core.api;

public enum PasswordLevel {

	CASHIER("Cashier"),
	MANAGER("Manager"),
	TECHNICIAN("Technician"),
	UNKNOWN("Unknown");

	private final String value;

	PasswordLevel(String value) {
		this.value = value;
	}

	public final String toString() {
		return this.value;
	}

	public final String value() {
		return this.value;
	}

	public static PasswordLevel findByValue(String value) {
		for (PasswordLevel item : values()) {
			if (item.value().equals(value))
				return item;
		}
		return UNKNOWN;
	}

}
