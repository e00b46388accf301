// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;
    void setGray(int level) throws PrinterDevException;
    /** Status codes: 0 success, 1 busy, 2 out of paper, 3 format error, 4 malfunction, 8 overheated, 9 low voltage, 240 unfinished, 252 no font, 254 data too long. */
    int getStatus() throws PrinterDevException;
    /** cutMode 0 is a full cut. */
    void print(Bitmap bitmap, int cutMode, IPinterListener listener);

    interface IPinterListener {
        void onSucc();
        void onError(int errorCode);
    }
}
