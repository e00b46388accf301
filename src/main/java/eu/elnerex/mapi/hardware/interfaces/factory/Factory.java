package eu.elnerex.mapi.hardware.interfaces.factory;

import eu.elnerex.mapi.hardware.implementations.ModuleType;
import eu.elnerex.mapi.hardware.interfaces.module.Module;

/**
 * Creates the modules of one kind of device; null when the device has no such module.
 */
public interface Factory {
    Module module(ModuleType moduleType);
}
