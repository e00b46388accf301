// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

import android.content.Context;

import com.pax.dal.entity.DecodeResult;

public interface IScanCodec {
    void init(Context context, int width, int height);
    void enableFormat(int format);
    /** Decodes one camera frame; null or empty content when no code was found. */
    DecodeResult decode(byte[] data);
    void release();
}
