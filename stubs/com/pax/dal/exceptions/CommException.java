// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal.exceptions;

public class CommException extends Exception {
    public CommException(String message) {
        super(message);
    }
}
