/*
 * Kinds of serial port a module can open: COM or USB.
 */
package eu.elnerex.mapi.hardware.interfaces.serial;

public enum ESerialPort {
    COM,
    USB
}
