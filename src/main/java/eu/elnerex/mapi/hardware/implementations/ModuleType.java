package eu.elnerex.mapi.hardware.implementations;

/**
 * Kinds of modules a Factory can hand out.
 */
public enum ModuleType {
    HARDWARE,
    SERIAL,
    PRINTER,
    KEYBOARD,
    BARCODE_SCANNER,
    CAMERA,
    TWOSTEP
}
