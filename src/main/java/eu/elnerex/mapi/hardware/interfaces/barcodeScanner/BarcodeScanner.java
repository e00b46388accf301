/*
 * Barcode scanner module, started with a maximum scan time or a preview surface, then stopped.
 */
package eu.elnerex.mapi.hardware.interfaces.barcodeScanner;

import android.view.SurfaceView;

import eu.elnerex.mapi.hardware.interfaces.module.Module;

public interface BarcodeScanner extends Module {
    void startBarcodeScanner(int maxScanTime);
    void startBarcodeScanner(SurfaceView surfaceView);
    void stopBarcodeScanner();
}
