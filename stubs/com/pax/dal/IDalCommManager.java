// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

import com.pax.dal.entity.EUartPort;
import com.pax.dal.entity.UartParam;

import java.util.List;

public interface IDalCommManager {
    List<EUartPort> getUartPortList();
    IComm getUartComm(UartParam param);
}
