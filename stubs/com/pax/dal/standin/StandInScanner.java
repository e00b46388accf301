// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): the
// terminal's barcode scanner and camera decoder. Both read the code the host sets.
package com.pax.dal.standin;

import android.content.Context;

import com.pax.dal.IScanCodec;
import com.pax.dal.IScannerHw;
import com.pax.dal.entity.DecodeResult;
import com.pax.dal.entity.ScanResult;

public class StandInScanner implements IScannerHw, IScanCodec {
    /** The code in front of the scanner; null reads nothing. */
    public volatile String code;

    public void open() {
    }

    public ScanResult read(int timeoutMs) {
        return code == null ? null : new ScanResult(code);
    }

    public void close() {
    }

    public void init(Context context, int width, int height) {
    }

    public void enableFormat(int format) {
    }

    public DecodeResult decode(byte[] data) {
        return code == null ? null : new DecodeResult(code);
    }

    public void release() {
    }
}
