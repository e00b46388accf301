/*
 * Printer module that reports its width and status. It prints a bitmap either by returning a
 * status directly or by reporting to a PrinterStatusListener. Status callbacks can be registered,
 * optionally with an Android Handler, and removed.
 */
package eu.elnerex.mapi.hardware.interfaces.printer;

import android.graphics.Bitmap;
import android.os.Handler;

import eu.elnerex.mapi.hardware.implementations.printer.PrinterStatusListener;
import eu.elnerex.mapi.hardware.interfaces.module.Module;

public interface IPrinter extends Module {
    int getPrinterWidth();
    EPrinterStatus getStatus();
    EPrinterStatus printBitmap(Bitmap bitmap);

    void printBitmap(Bitmap bitmap, PrinterStatusListener printerStatusListener);

    void registerPrinterCallback(IPrinterCallback callback);
    void registerPrinterCallback(Handler handler, IPrinterCallback callback);
    void unregisterPrinterCallback(IPrinterCallback callback);

    interface IPrinterCallback {
        boolean onStatusUpdate(EPrinterStatus ePrinterStatus);
    }
}
