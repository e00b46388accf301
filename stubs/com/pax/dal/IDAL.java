// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();
    IScannerHw getScannerHw();
    IScanCodec getScanCodec();
    IKeyBoard getKeyBoard();
    IDalCommManager getCommManager();
    ISys getSys();
    IDeviceInfo getDeviceInfo();
}
