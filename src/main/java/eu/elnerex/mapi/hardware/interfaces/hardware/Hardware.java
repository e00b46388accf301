/*
 * Extends the module contract with capability queries: a support map keyed by hardware module
 * type, a single-type check, the device name and comm-port support.
 */
package eu.elnerex.mapi.hardware.interfaces.hardware;

import eu.elnerex.mapi.hardware.implementations.hardware.HardwareModuleType;
import eu.elnerex.mapi.hardware.interfaces.module.Module;

import java.util.Map;

public interface Hardware extends Module {
    Map<HardwareModuleType, Boolean> getDeviceInfo();
    Boolean isModuleSupported(HardwareModuleType moduleType);
    String getDeviceName();

    Boolean commPortSupported();
}
