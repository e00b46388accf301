package eu.elnerex.mapi.hardware.implementations.module;

import eu.elnerex.mapi.hardware.interfaces.module.Module;

/**
 * Base of the hardware modules: keeps whether the module is ready. Subclasses call
 * super.initialize() or initialized() once their set-up succeeded.
 */
public abstract class ModuleAbstract implements Module {

    private volatile boolean initialized = false;

    @Override
    public void initialize() {
        initialized();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Marks the module as ready.
     */
    protected void initialized() {
        initialized = true;
    }
}
