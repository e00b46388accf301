/*
 * Lists printer kinds and resolves one to an IPrinter, throwing PrinterException.
 */
package eu.elnerex.mapi.hardware.interfaces.printer;

import java.util.List;

public interface IPrinterManager {
    List<EPrinter> getPrinterList();
    IPrinter getPrinter(EPrinter printerEnum) throws PrinterException;
}
