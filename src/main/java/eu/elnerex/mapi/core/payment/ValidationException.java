/*
 * An exception that carries a MAPIError code along with its message, which callers read back
 * through errorCode().
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.MAPIError;

public class ValidationException extends Exception {

    private final MAPIError errorCode;

    public ValidationException(MAPIError errorCode) {
        // Reads the message from the code's description, so a null code throws
        // NullPointerException here.
        this(errorCode.description(), errorCode);
    }

    public ValidationException(String message, MAPIError errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public MAPIError errorCode() {
        return errorCode;
    }
}
