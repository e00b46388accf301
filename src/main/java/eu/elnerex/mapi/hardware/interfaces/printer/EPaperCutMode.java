/*
 * Paper cut modes of a printer; Full is the only one.
 */
package eu.elnerex.mapi.hardware.interfaces.printer;

public enum EPaperCutMode {
    Full
}
