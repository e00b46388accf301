package eu.elnerex.mapi.core.payment;

/**
 * Hash algorithm asked for in an OPI DE card read; value() is the HashAlgorithm element value.
 */
public enum HashAlgorithm {
    SHA256("SHA256");

    private final String value;

    HashAlgorithm(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
