/*
 * Drives the terminal's built-in printer through the PAX DAL. initialize must run first, because
 * it fetches and initialises the DAL printer that the other methods use. The two-argument
 * printBitmap pads the image with white rows and sends it with a full paper cut. It reports the
 * result both to the caller's listener and, through updateCallbacks, to registered callbacks. The
 * one-argument form blocks on a latch until that listener fires and then returns the stored
 * status. Registered callbacks are one-shot: each is removed as soon as its update is posted.
 */
package eu.elnerex.mapi.hardware.implementations.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;

import com.pax.dal.exceptions.PrinterDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract;
import eu.elnerex.mapi.hardware.interfaces.printer.EPaperCutMode;
import eu.elnerex.mapi.hardware.interfaces.printer.EPrinterStatus;
import eu.elnerex.mapi.hardware.interfaces.printer.IPrinter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PaxPrinterModule extends ModuleAbstract implements IPrinter {
    /**
     * Widest image in pixels that printBitmap keeps; getPrinterWidth reports the same value, and
     * wider bitmaps lose their columns past it.
     */
    private static final int MAX_PRINTER_WIDTH = 480;
    private com.pax.dal.IPrinter paxPrinter;
    private final Map<IPrinterCallback, Handler> printerCallbacks = new HashMap<>();
    /**
     * Written by the listener inside the blocking printBitmap and read after the latch opens; the
     * countDown before await returns makes the write visible to the waiting thread.
     */
    private EPrinterStatus printerStatusWhilePrinting;
    /**
     * Blank rows added below every image, e.g. a 300-row bitmap is sent as 500 rows, leaving white
     * paper after the content.
     */
    private static final int WHITE_LINES_TO_ADD = 200;
    private final Context context;

    public PaxPrinterModule(Context context) {
        this.context = context;
    }

    @Override
    public void initialize() {
        try {
            // super.initialize runs only after the printer is obtained and initialised; any
            // exception is only logged, so paxPrinter can remain null.
            paxPrinter = NeptuneLiteUser.getInstance().getDal(context).getPrinter();
            paxPrinter.init();
            super.initialize();
        } catch (Exception e) {
            MPALogging.log(name(), e);
        }
    }

    @Override
    public void registerPrinterCallback(IPrinterCallback callback) {
        registerPrinterCallback(null, callback);
    }

    @Override
    public void registerPrinterCallback(Handler looper, IPrinterCallback callback) {

        if (looper == null) {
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
     * Each callback is posted one update and then dropped through iterator.remove, which removes
     * entries safely during iteration. A registration therefore receives at most one status, and
     * the return value of onStatusUpdate is ignored here.
     */
    private synchronized void updateCallbacks(final EPrinterStatus printerStatus) {

        synchronized (printerCallbacks) {

            Iterator<IPrinterCallback> iterator = printerCallbacks.keySet().iterator();

            while (iterator.hasNext()) {
                final IPrinterCallback printerCallback = iterator.next();
                Handler looper = printerCallbacks.get(printerCallback);

                if (looper != null) {
                    looper.post(new Runnable() {
                        @Override
                        public void run() {
                            printerCallback.onStatusUpdate(printerStatus);
                        }
                    });
                    iterator.remove();
                }
            }

        }

    }

    @Override
    public void printBitmap(Bitmap bitmap, PrinterStatusListener printerStatusListener) {
        int mGrayLevel = 500;

        // Every job sent by this class ends with a full cut.
        int transactionLogoEnum =  PaxPrinterUtil.translatePaperCutMode(EPaperCutMode.Full);

        // A failure to set the gray level is only logged, and printing still goes ahead.
        try {
            paxPrinter.setGray(mGrayLevel);
        } catch (PrinterDevException e) {
            MPALogging.log(name(), e);
        }

        //To add blank space at the end
        Bitmap blankSpaceFinalBitmap = Bitmap.createBitmap(Math.min(bitmap.getWidth(), MAX_PRINTER_WIDTH),
                bitmap.getHeight() + WHITE_LINES_TO_ADD,
                bitmap.getConfig());

        // The canvas starts white, so the padding rows and any area the source does not cover
        // print blank. For example, a 600x300 source gives a 480x500 bitmap in which the source's
        // columns past 480 are clipped.
        blankSpaceFinalBitmap.eraseColor(Color.WHITE);

        // Alpha-only bitmaps are drawn through a transfer mode so the white background stays
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            Canvas c = new Canvas(blankSpaceFinalBitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            c.drawBitmap(bitmap,0,0,paint);
        } else {
            Canvas c = new Canvas(blankSpaceFinalBitmap);
            c.drawBitmap(bitmap,0,0, null);
        }

        // The DAL reports the outcome asynchronously through this listener; printerStatusListener
        // must be non-null, because both branches call it without a check.
        paxPrinter.print(blankSpaceFinalBitmap, transactionLogoEnum, new com.pax.dal.IPrinter.IPinterListener() {
            @Override
            public void onSucc() {
                printerStatusListener.onSuccess(EPrinterStatus.Success);
                updateCallbacks(EPrinterStatus.Success);
            }

            @Override
            public void onError(int i) {
                printerStatusListener.onFailed(PaxPrinterUtil.translatePrinterStatus(i));
                // The error code is translated separately for the caller and for the registered
                // callbacks, and both receive the same status.
                updateCallbacks(PaxPrinterUtil.translatePrinterStatus(i));
            }
        });
    }

    @Override
    public EPrinterStatus printBitmap(final Bitmap bitmap) {

        try {
            // A single-count latch lets this thread wait for the asynchronous result; whichever of
            // onSuccess or onFailed fires first releases it.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            printBitmap(bitmap, new PrinterStatusListener() {
                @Override
                public void onSuccess(EPrinterStatus printerStatusWhilePrinting) {
                    PaxPrinterModule.this.printerStatusWhilePrinting = printerStatusWhilePrinting;
                    countDownLatch.countDown();
                }

                @Override
                public void onFailed(EPrinterStatus printerStatusWhilePrinting) {
                    PaxPrinterModule.this.printerStatusWhilePrinting = printerStatusWhilePrinting;

                    countDownLatch.countDown();
                }
            });
            // Waits with no timeout until the DAL reports success or an error, so the calling
            // thread blocks for the whole print.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // If interrupted, the interrupt flag is kept and Unknown is returned.
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return EPrinterStatus.Unknown;
        }

        return printerStatusWhilePrinting;
    }

    @Override
    public EPrinterStatus getStatus() {
        EPrinterStatus printerStatus = EPrinterStatus.Unknown;

        try {
            printerStatus = PaxPrinterUtil.translatePrinterStatus(paxPrinter.getStatus());
        } catch (PrinterDevException e) {
            // TODO : What if fails
            e.printStackTrace();
        }

        return printerStatus;
    }

    @Override
    public int getPrinterWidth() {
        return MAX_PRINTER_WIDTH;
    }

    @Override
    public String name() {
        return "PrinterService";
    }

    private class PaxPrinterListener implements com.pax.dal.IPrinter.IPinterListener {
        @Override
        public void onSucc() {
            updateCallbacks(EPrinterStatus.Success);
        }

        @Override
        public void onError(int i) {
            EPrinterStatus printerStatus = PaxPrinterUtil.translatePrinterStatus(i);
            updateCallbacks(printerStatus);
        }
    }


}
