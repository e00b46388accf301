// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal.exceptions;

public class ScannerHwDevException extends Exception {
    public ScannerHwDevException(String message) {
        super(message);
    }
}
