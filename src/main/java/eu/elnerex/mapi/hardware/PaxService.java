/*
 * Implements the hardware service on top of a module manager. Each scan or print call builds a
 * fresh ModuleManager from the given Activity or Context and looks up the module it needs. If the
 * module exists, the call initializes it and hands over the work; if not, the caller's delegate or
 * listener receives a MODULE_DOES_NOT_EXISTS error instead of an exception. Receipts are first
 * rendered to a bitmap and then printed through the same path as plain bitmaps. The scanner module
 * and delegate from the latest scan are kept in fields so stopScanBarcode can act on them.
 */
package eu.elnerex.mapi.hardware;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.hardware.implementations.ModuleManager;
import eu.elnerex.mapi.hardware.implementations.PaymentReceiptBitmapGenerator;
import eu.elnerex.mapi.hardware.implementations.barcodeScanner.PaxBarcodeScannerModule;
import eu.elnerex.mapi.hardware.implementations.printer.PaxPrinterModule;
import eu.elnerex.mapi.hardware.implementations.printer.PrinterStatusListener;
import eu.elnerex.mapi.hardware.interfaces.IModuleManager;
import eu.elnerex.mapi.hardware.interfaces.barcodeScanner.BarcodeScannerDelegate;

import static eu.elnerex.mapi.core.MAPIError.MODULE_DOES_NOT_EXISTS;
import static eu.elnerex.mapi.core.MAPIError.PRINTING_RECEIPT_NULL_OR_EMPTY;
import static eu.elnerex.mapi.core.MAPIError.STOPPING_BARCODE_SCANNER_FAILED;
import static eu.elnerex.mapi.hardware.implementations.ModuleType.BARCODE_SCANNER;
import static eu.elnerex.mapi.hardware.implementations.ModuleType.CAMERA;
import static eu.elnerex.mapi.hardware.implementations.ModuleType.PRINTER;

public class PaxService implements HardwareService {

	private IModuleManager moduleManager;
	/**
	 * Set only by the scanBarcode methods, so stopScanBarcode must be preceded by a scan call.
	 */
	private PaxBarcodeScannerModule barcodeScannerModule;
	private BarcodeScannerDelegate barcodeScannerDelegate;

	@Override
	public void scanBarcode(int timeout, BarcodeScannerDelegate barcodeScannerDelegate, Activity activity) {
		moduleManager = new ModuleManager(activity);
		this.barcodeScannerDelegate = barcodeScannerDelegate;
		// Timed scanning looks up the BARCODE_SCANNER module; the cast requires it to be a
		// PaxBarcodeScannerModule.
		if (moduleManager.existsModule(BARCODE_SCANNER)) {
			this.barcodeScannerModule = (PaxBarcodeScannerModule) moduleManager.module(BARCODE_SCANNER);
			barcodeScannerModule.setBarcodeScannerDelegate(barcodeScannerDelegate);
			barcodeScannerModule.initialize();
			barcodeScannerModule.startBarcodeScanner(timeout);
		} else {
			barcodeScannerDelegate.onError(new Error(MODULE_DOES_NOT_EXISTS));
		}
	}

	@Override
	public void scanBarcode(SurfaceView cameraPreview, BarcodeScannerDelegate barcodeScannerDelegate, Activity activity) {
		moduleManager = new ModuleManager(activity);
		this.barcodeScannerDelegate = barcodeScannerDelegate;
		// The preview variant looks up the CAMERA module rather than BARCODE_SCANNER and casts it
		// to the same scanner module type.
		if (moduleManager.existsModule(CAMERA)) {
			this.barcodeScannerModule = (PaxBarcodeScannerModule) moduleManager.module(CAMERA);
			barcodeScannerModule.setBarcodeScannerDelegate(barcodeScannerDelegate);
			barcodeScannerModule.initialize();
			barcodeScannerModule.startBarcodeScanner(cameraPreview);
		} else {
			barcodeScannerDelegate.onError(new Error(MODULE_DOES_NOT_EXISTS));
		}

	}

	@Override
	public void stopScanBarcode() {
		// Stops only a module that reports itself initialized; otherwise the delegate stored by
		// the last scan receives STOPPING_BARCODE_SCANNER_FAILED.
		if (barcodeScannerModule.isInitialized()) {
			barcodeScannerModule.stopBarcodeScanner();
		} else {
			barcodeScannerDelegate.onError(new Error(STOPPING_BARCODE_SCANNER_FAILED));
		}

	}

	@Override
	public void printPaymentReceipt(PaymentReceipt paymentReceipt, PrinterStatusListener listener, Context context) {
		// A null receipt, a null line list and an empty list are all reported to the listener as
		// PRINTING_RECEIPT_NULL_OR_EMPTY, and nothing is rendered.
		if (paymentReceipt != null && paymentReceipt.formattedTextLines() != null && paymentReceipt.formattedTextLines().size() != 0) {
			final Bitmap receipBitmap = PaymentReceiptBitmapGenerator.generateReceiptBitmap(paymentReceipt, context);
			printBitmap(receipBitmap, listener, context);
		} else {
			listener.onError(new Error(PRINTING_RECEIPT_NULL_OR_EMPTY));
		}
	}

	@Override
	public void printBitmap(Bitmap bitmap, PrinterStatusListener listener, Context context) {
		// Overwrites the shared moduleManager field, so a manager built by an earlier scan is
		// replaced by one built from this Context.
		moduleManager = new ModuleManager(context);
		if (moduleManager.existsModule(PRINTER)) {
			PaxPrinterModule printerModule = (PaxPrinterModule) moduleManager.module(PRINTER);
			// The printer is initialized before the bitmap is handed to it, and the listener
			// receives the outcome.
			printerModule.initialize();
			printerModule.printBitmap(bitmap, listener);
		} else {
			listener.onError(new Error(MODULE_DOES_NOT_EXISTS));
		}
	}

}
