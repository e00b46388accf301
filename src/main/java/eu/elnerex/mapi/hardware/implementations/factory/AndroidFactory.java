package eu.elnerex.mapi.hardware.implementations.factory;

import android.content.Context;

import eu.elnerex.mapi.hardware.implementations.ModuleType;
import eu.elnerex.mapi.hardware.implementations.hardware.AndroidHardware;
import eu.elnerex.mapi.hardware.interfaces.factory.Factory;
import eu.elnerex.mapi.hardware.interfaces.module.Module;

import java.util.HashMap;
import java.util.Map;

/**
 * In the short using of this factory implementation we will be able to use specific implementation
 * for similar kind of modules, based on the device which we are testing.
 * So for each devices we will have specific factory implementation
 */

public class AndroidFactory implements Factory {

    /**
     * Only HARDWARE is registered, and the context is stored but not passed to any module.
     */
    private Context context;
    private Map<ModuleType, Module> modules;

    public AndroidFactory(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        modules = new HashMap<>();
        modules.put(ModuleType.HARDWARE, new AndroidHardware());
    }

    @Override
    public Module module(ModuleType moduleType) {
        // This returns null for any type other than HARDWARE.
        return modules.get(moduleType);
    }

}
