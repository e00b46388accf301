/*
 * Prints bitmaps through the Android print framework and passes the completion on to registered
 * status callbacks. printBitmap hands the image to a PrintHelper with a fixed job name and the
 * shared inner listener. When the framework reports the job finished, that listener calls
 * updateCallbacks with Success, which posts onStatusUpdate to each registered callback on the
 * callback's own Handler. The callback map is guarded by locking on the map itself, so
 * registering, unregistering and notifying can happen on different threads.
 */
package eu.elnerex.mapi.hardware.implementations.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.print.PrintHelper;

import eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract;
import eu.elnerex.mapi.hardware.interfaces.printer.EPrinterStatus;
import eu.elnerex.mapi.hardware.interfaces.printer.IPrinter;
import eu.elnerex.mapi.hardware.interfaces.printer.PrinterException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AndroidPrinter extends ModuleAbstract implements IPrinter {

    private PrintHelper printHelper;
    /**
     * Maps each callback to the Handler its updates run on; registering the same callback again
     * only replaces its Handler, since map keys are unique.
     */
    private final Map<IPrinterCallback, Handler> printerCallbacks;
    private AndroidPrinterListener androidPrinterListener;

    AndroidPrinter(Context context) throws PrinterException {

        printHelper = new PrintHelper(context);

        // Scale the image so that it fills the whole printable area.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FILL);

        printerCallbacks = new HashMap<>();
        // One listener instance is reused for every print job, so every finished job triggers the
        // same callback fan-out.
        androidPrinterListener = new AndroidPrinterListener();
    }


    @Override
    public EPrinterStatus printBitmap(Bitmap bitmap) {
        printHelper.printBitmap("Printer",bitmap, androidPrinterListener);
        // Success here only means the image was handed to the print framework, which runs the job
        // asynchronously; the real completion arrives later through androidPrinterListener.
        return EPrinterStatus.Success;
    }

    @Override
    public void printBitmap(Bitmap bitmap, PrinterStatusListener printerStatusListener) {
        // TODO If needed
    }

    @Override
    public EPrinterStatus getStatus() {
        // TODO To be implemented if needed
        return EPrinterStatus.Unknown;
    }

    @Override
    public void registerPrinterCallback(IPrinterCallback callback) {
        registerPrinterCallback(null, callback);
    }

    @Override
    public void registerPrinterCallback(Handler looper, IPrinterCallback callback) {
        if (looper == null) {
            // new Handler() binds to the calling thread's Looper, so without an explicit Handler
            // the updates run on the registering thread, which must have a Looper.
            looper = new Handler();
        }
        synchronized (printerCallbacks) {
            printerCallbacks.put(callback, looper);
        }
    }

    @Override
    public void unregisterPrinterCallback(IPrinterCallback callback) {
        synchronized (printerCallbacks) {
            printerCallbacks.remove(callback);
        }
    }

    /**
     * Callbacks are posted rather than called, so the lock is held only while queuing. A posted
     * Runnable that gets false back takes the same lock before removing its callback, so it waits
     * until this loop has finished and never changes the map during iteration.
     */
    private void updateCallbacks(final EPrinterStatus printerStatus) {
        synchronized (printerCallbacks) {

            Iterator<IPrinterCallback> iterator = printerCallbacks.keySet().iterator();

            while (iterator.hasNext()) {
                final IPrinterCallback printerCallback = iterator.next();
                Handler looper = printerCallbacks.get(printerCallback);

                if (looper != null) {
                    looper.post(new Runnable() {
                        @Override
                        public void run() {
                            // A callback returning false no longer wants updates
                            if (!printerCallback.onStatusUpdate(printerStatus)) {
                                synchronized (printerCallbacks) {
                                    printerCallbacks.remove(printerCallback);
                                }
                            }
                        }
                    });
                }
            }

        }
    }

    @Override
    public int getPrinterWidth() {
        // TODO To be implemented if needed
        return 0;
    }

    @Override
    public String name() {
        return "PrinterModule";
    }

    private class AndroidPrinterListener implements PrintHelper.OnPrintFinishCallback {

        @Override
        public void onFinish() {
            // The framework's finish callback carries no result, so any finished job is reported
            // to callbacks as Success.
            updateCallbacks(EPrinterStatus.Success);
        }
    }
}
