package eu.elnerex.mapi.core.payment.preAuthorisation;

/**
 * The environment a token or pre-authorisation is used in; value is the PrivateData Environment
 * element value.
 */
public enum Environment {
    EVCHARGING("EVCharging");

    public final String value;

    Environment(String value) {
        this.value = value;
    }
}
