// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): the device
// access layer of a PAX terminal, for the host to hand to NeptuneLiteUser.dal. The host says which
// modules the terminal supports and reaches each device through its field.
package com.pax.dal.standin;

import com.pax.dal.IDAL;
import com.pax.dal.IDalCommManager;
import com.pax.dal.IDeviceInfo;
import com.pax.dal.IKeyBoard;
import com.pax.dal.IPrinter;
import com.pax.dal.IScanCodec;
import com.pax.dal.IScannerHw;
import com.pax.dal.ISys;
import com.pax.dal.IComm;
import com.pax.dal.entity.ETermInfoKey;
import com.pax.dal.entity.EUartPort;
import com.pax.dal.entity.UartParam;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInDal implements IDAL, IDeviceInfo, ISys, IDalCommManager {
    /** Module ids the terminal reports on (see IDeviceInfo). */
    private static final int[] MODULES = {1, 5, 6, 7, 8, 9, 10, 17};

    public final StandInPrinter printer = new StandInPrinter();
    public final StandInScanner scanner = new StandInScanner();
    public final StandInKeyBoard keyBoard = new StandInKeyBoard();
    /** The one UART of the terminal, whichever port is opened. */
    public final StandInComm comm = new StandInComm();
    public String model = "A920";
    /** The parameters the last UART was opened with. */
    public UartParam uartParam;
    private final List<Integer> supported;

    /** A terminal supporting the given module ids, e.g. 5 keyboard, 6 printer, 17 scanner. */
    public StandInDal(Integer... supportedModules) {
        supported = Arrays.asList(supportedModules);
    }

    public IPrinter getPrinter() { return printer; }
    public IScannerHw getScannerHw() { return scanner; }
    public IScanCodec getScanCodec() { return scanner; }
    public IKeyBoard getKeyBoard() { return keyBoard; }
    public IDalCommManager getCommManager() { return this; }
    public ISys getSys() { return this; }
    public IDeviceInfo getDeviceInfo() { return this; }

    public ESupported getModuleSupported(int module) {
        return supported.contains(module) ? ESupported.YES : ESupported.NO;
    }

    public Map<Integer, ESupported> getModuleSupported() {
        Map<Integer, ESupported> map = new TreeMap<>();
        for (int module : MODULES) map.put(module, getModuleSupported(module));
        return map;
    }

    public Map<ETermInfoKey, String> getTermInfo() {
        return Map.of(ETermInfoKey.MODEL, model);
    }

    public List<EUartPort> getUartPortList() {
        return Arrays.asList(EUartPort.COM1, EUartPort.USBDEV);
    }

    public IComm getUartComm(UartParam param) {
        uartParam = param;
        return comm;
    }
}
