/*
 * Parity setting of a serial port: none, even or odd.
 */
package eu.elnerex.mapi.hardware.interfaces.serial;

public enum ESerialParity {
    NONE,
    EVEN,
    ODD
}
