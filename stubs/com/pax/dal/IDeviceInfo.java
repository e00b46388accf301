// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

import java.util.Map;

public interface IDeviceInfo {
    /** Module ids used by the callers: 1 magstripe, 5 keyboard, 6 printer, 7 bluetooth, 8 cash box, 9 customer display, 10 ethernet, 17 scanner. */
    ESupported getModuleSupported(int module);
    Map<Integer, ESupported> getModuleSupported();

    enum ESupported {
        YES,
        NO
    }
}
