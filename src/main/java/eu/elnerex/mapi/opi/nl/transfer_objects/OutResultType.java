/*
 * Lists the possible results of an output operation with their message strings, for example
 * DEVICE_UNAVAILABLE as "DeviceUnavailable".
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import java.util.Arrays;
import java.util.Optional;

public enum OutResultType {
    SUCCESS("Success"),
    FAILURE("Failure"),
    DEVICE_UNAVAILABLE("DeviceUnavailable");

    private String value;

    OutResultType(String value) {
        this.value = value;
    }

    public final String value() {
        return this.value;
    }

    /**
     * Returns the first constant whose string equals value exactly; when nothing matches,
     * including for null, it returns an empty Optional.
     */
    public static Optional<OutResultType> findByValue(String value) {
        return Arrays
                .stream(values())
                .filter(requestType -> requestType.value().equals(value))
                .findFirst();
    }
}
