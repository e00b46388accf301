/*
 * Names the two Target values a ServiceRequest may carry and maps their exact XML text back to a
 * constant.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import java.util.Optional;

public enum TargetType {
    LOCAL("Local"), EXTERN("Extern");

    private String value;

    TargetType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }

    /**
     * Matches case-sensitively, so null or unknown input, such as "local", gives an empty
     * Optional.
     */
    public static Optional<TargetType> findByValue(String aValue) {
        for (TargetType v : values()) {
            if (v.value().equals(aValue)) {
                return Optional.of(v);
            }
        }
        return Optional.empty();
    }
}
