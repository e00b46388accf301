/*
 * Enum with no constants, so no value of it can exist.
 */
package eu.elnerex.mapi.hardware.interfaces.hardware;

public enum HardwareEnum {
}
