package eu.elnerex.mapi.hardware.implementations.hardware;

import eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract;
import eu.elnerex.mapi.hardware.interfaces.hardware.Hardware;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages module supported by the Hardware.
 */
public abstract class HardwareAbstract extends ModuleAbstract implements Hardware {

    /**
     * Map where supported module will be annotated as true.
     */
    protected Map<HardwareModuleType, Boolean> supportedHardwareModules;

    /**
     * Instantiate a new hardware abstract.
     */
    public HardwareAbstract() {
        this.supportedHardwareModules = new HashMap<>();
        // Every HardwareModuleType gets an entry set to false before any subclass constructor body
        // runs, so isModuleSupported returns a non-null value for every enum constant.
        initSupportedHardwareModules();
    }

    /**
     * Inititalize supportedHardwareModule map. All module are by default not supported.
     */
    private void initSupportedHardwareModules() {
        for (HardwareModuleType module : HardwareModuleType.values()) {
            this.supportedHardwareModules.put(module, false);
        }
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.hardware.Hardware#getDeviceInfo()
     */
    @Override
    public Map<HardwareModuleType, Boolean> getDeviceInfo() {
        // Returns the live map, not a copy, so changes made through it are seen by
        // isModuleSupported.
        return this.supportedHardwareModules;
    }

    @Override
    public Boolean isModuleSupported(HardwareModuleType item) {
        // A null item gives null, since null is never stored as a key.
        return this.supportedHardwareModules.get(item);
    }
}
