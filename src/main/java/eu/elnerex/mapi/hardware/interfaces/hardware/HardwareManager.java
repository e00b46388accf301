/*
 * Lists hardware entries and resolves one to a Hardware module, or throws HardwareException.
 */
package eu.elnerex.mapi.hardware.interfaces.hardware;

import java.util.List;

public interface HardwareManager {
    List<HardwareEnum> getHardwareList();
    Hardware getHardware(HardwareEnum hardwareEnum) throws HardwareException;
}
