/*
 * Declares how device modules are looked up. A lookup and an existence check take a module type,
 * and typed accessors return the serial, printer, keyboard, two-step and hardware modules. The
 * existence check returns a boxed Boolean.
 */
package eu.elnerex.mapi.hardware.interfaces;

import eu.elnerex.mapi.hardware.implementations.ModuleType;
import eu.elnerex.mapi.hardware.interfaces.hardware.Hardware;
import eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard;
import eu.elnerex.mapi.hardware.interfaces.module.Module;
import eu.elnerex.mapi.hardware.interfaces.printer.IPrinter;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPortModule;
import eu.elnerex.mapi.hardware.interfaces.twostep.ITwoStep;

public interface IModuleManager {
    Module module(ModuleType moduleType);
    Boolean existsModule(ModuleType moduleType);

    ISerialPortModule serialModule();
    IPrinter printerModule();
    IKeyboard keyboardModule();
    ITwoStep twoStep();
    
    Hardware hardwareModule();
}
