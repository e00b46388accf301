/*
 * Receives the outcome of a print job: onSuccess or onFailed with the printer status, while
 * onError does nothing unless overridden.
 */
package eu.elnerex.mapi.hardware.implementations.printer;

import eu.elnerex.mapi.hardware.interfaces.printer.EPrinterStatus;

public interface PrinterStatusListener {
    void onSuccess(EPrinterStatus printerStatus);
    void onFailed(EPrinterStatus printerStatus);
    default void onError(eu.elnerex.mapi.core.api.response.result.Error error) {}
}
