/*
 * Checked exception for printer access. Its four constructors match Exception's, so callers can
 * attach a message, a cause, both or neither.
 */
package eu.elnerex.mapi.hardware.interfaces.printer;

public class PrinterException extends Exception {
    public PrinterException() {}

    public PrinterException(String message) {
        super(message);
    }

    public PrinterException(String message, Throwable cause) {
        super(message, cause);
    }

    public PrinterException(Throwable cause) {
        super(cause);
    }
}
