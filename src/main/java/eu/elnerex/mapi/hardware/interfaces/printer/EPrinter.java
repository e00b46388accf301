/*
 * Printer choice between a BUILTIN printer and an ANDROID printer.
 */
package eu.elnerex.mapi.hardware.interfaces.printer;

public enum EPrinter {
    BUILTIN,
    ANDROID
}
