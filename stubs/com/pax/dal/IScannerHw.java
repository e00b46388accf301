// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

import com.pax.dal.entity.ScanResult;
import com.pax.dal.exceptions.ScannerHwDevException;

public interface IScannerHw {
    void open() throws ScannerHwDevException;
    /** Waits up to timeoutMs for a scan; null when nothing was read. */
    ScanResult read(int timeoutMs) throws ScannerHwDevException;
    void close();
}
