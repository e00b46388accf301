/*
 * Receives a barcode scan's outcome: a string on success, or an error.
 */
package eu.elnerex.mapi.hardware.interfaces.barcodeScanner;

public interface BarcodeScannerDelegate {
    void onSuccess(String initData);
    void onError(eu.elnerex.mapi.core.api.response.result.Error error);
}
