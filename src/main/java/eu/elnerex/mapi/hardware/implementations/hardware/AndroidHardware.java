/*
 * Reports device facts for a plain Android device: the model comes from the platform's
 * Build.MODEL, COM port support is always false, and no module is ever marked supported, so
 * getDeviceInfo and isModuleSupported give false for every module type.
 */
package eu.elnerex.mapi.hardware.implementations.hardware;

import android.os.Build;

import eu.elnerex.mapi.hardware.interfaces.hardware.Hardware;

/**
 * The Class AndroidHardware.
 */
public class AndroidHardware extends HardwareAbstract implements Hardware {

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract#initialize()
     */
    @Override
    public void initialize() {
        // Adds no setup of its own; the module map was already filled with false by the superclass
        // constructor.
        super.initialize();
    }

    @Override
    public String name() {
        return "AndroidHardware";
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.hardware.Hardware#getDeviceName()
     */
    @Override
    public String getDeviceName() {
        return Build.MODEL;
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.hardware.Hardware#commPortSupported()
     */
    @Override
    public Boolean commPortSupported() {
        return false;
    }
}
