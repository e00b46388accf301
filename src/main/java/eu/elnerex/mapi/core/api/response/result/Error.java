/*
 * Pairs a MAPIError with an optional Result. The one-argument constructor leaves result null,
 * which toString prints as null.
 */
package eu.elnerex.mapi.core.api.response.result;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Result;

public class Error {
    private MAPIError mapiError;

    private Result result;

    public Error(MAPIError mapiError) {
        this.mapiError = mapiError;
    }

    /**
     * Stores both values as given; either one may be null.
     */
    public Error(MAPIError mapiError, Result result) {
        this.mapiError = mapiError;
        this.result = result;
    }

    public MAPIError mapiError() {
        return this.mapiError;
    }

    public Result result() {
        return this.result;
    }

    @Override
    public String toString() {
        return "Error(result=" + this.result + ", mapiError=" + this.mapiError + ")";
    }
}
