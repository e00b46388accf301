/*
 * Checked exception for hardware access. Its four constructors match Exception's, so callers can
 * attach a message, a cause, both or neither.
 */
package eu.elnerex.mapi.hardware.interfaces.hardware;

public class HardwareException extends Exception {
    public HardwareException() { }
    public HardwareException(String message) {
        super(message);
    }
    public HardwareException(String message, Throwable cause) {
        super(message, cause);
    }
    public HardwareException(Throwable cause) {
        super(cause);
    }
}
