/*
 * Declares the hardware operations offered to callers: starting a barcode scan either with a
 * timeout or into a camera preview surface, stopping a scan, and printing either a payment receipt
 * or a ready-made bitmap, with results passed to the given delegate or listener.
 */
package eu.elnerex.mapi.hardware;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.hardware.implementations.printer.PrinterStatusListener;
import eu.elnerex.mapi.hardware.interfaces.barcodeScanner.BarcodeScannerDelegate;

public interface HardwareService {
	void scanBarcode(int timeout, BarcodeScannerDelegate delegate, Activity activity);

	void scanBarcode(SurfaceView cameraPreview, BarcodeScannerDelegate delegate, Activity activity);

	void stopScanBarcode();

	void printPaymentReceipt (PaymentReceipt paymentReceipt, PrinterStatusListener listener, Context context);

	void printBitmap(Bitmap bitmap, PrinterStatusListener listener, Context context);

}
