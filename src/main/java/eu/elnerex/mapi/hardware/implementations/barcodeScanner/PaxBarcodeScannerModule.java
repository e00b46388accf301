/*
 * Drives a barcode scanner in two ways. One path uses a dedicated hardware scanner. The other
 * decodes frames from the device camera. In the hardware path, a background thread opens the
 * scanner, does a timed read and closes it again; the result is posted to a main-looper handler,
 * which reports it to the delegate. In the camera path, the camera permission is checked, then the
 * camera and codec are set up and preview frames are fed one at a time to the codec on worker
 * threads. The first decoded frame releases the camera and reports success. Both paths share the
 * delegate, which must be set before any other call because every error path calls it.
 */
package eu.elnerex.mapi.hardware.implementations.barcodeScanner;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pax.dal.IDAL;
import com.pax.dal.IScanCodec;
import com.pax.dal.IScannerHw;
import com.pax.dal.entity.DecodeResult;
import com.pax.dal.entity.ScanResult;
import com.pax.dal.exceptions.ScannerHwDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract;
import eu.elnerex.mapi.hardware.interfaces.barcodeScanner.BarcodeScanner;
import eu.elnerex.mapi.hardware.interfaces.barcodeScanner.BarcodeScannerDelegate;

import java.io.IOException;

public class PaxBarcodeScannerModule extends ModuleAbstract implements BarcodeScanner, Camera.PreviewCallback, SurfaceHolder.Callback
{
    /**
     * Message code shared by createRunnable, which sends with it, and createHandler, which accepts
     * only messages carrying it.
     */
    public final int INT_WHAT = 0;
    private final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * Used for DAL lookup, permission checks and codec initialisation, so it must be a live
     * activity.
     */
    private final Activity activity;

    private Runnable runnable;
    private Handler handler;
    private IDAL dal;
    private int maxScanTime;
    private BarcodeScannerDelegate barcodeScannerDelegate;
    private IScannerHw scannerHw;
    private IScanCodec scanCodec;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Toggle state read by startCamera: false means the next call opens the camera, true means it
     * releases it.
     */
    private boolean isOpen = false;
    /**
     * Gate that keeps at most one decode thread running per module; it is cleared only when a
     * frame fails to decode.
     */
    private boolean isDecoding = false;
    /**
     * WIDTH and HEIGHT are read by initCamera and startCamera, so changing them affects only
     * cameras opened afterwards.
     */
    private int WIDTH = 640;
    private int HEIGHT = 480;
    private byte[] data = null;
    private byte[] previewBuffer;

    public PaxBarcodeScannerModule(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void initialize() {
        // If this fails, super.initialize is skipped and the delegate must already be set,
        // otherwise onError itself throws.
        try{
            NeptuneLiteUser neptuneLiteUser = NeptuneLiteUser.getInstance();
            dal = neptuneLiteUser.getDal(activity);
            scannerHw = dal.getScannerHw();
            super.initialize();
        } catch (Exception e) {
            barcodeScannerDelegate.onError(new Error(MAPIError.BARCODE_SCANNER_INITIALIZATION_FAILED));
            MPALogging.log(name(), e);
        }
    }

    @Override
    public void startBarcodeScanner(int maxScanTime) {
        this.maxScanTime = maxScanTime;
        // The handler must exist before the thread starts, because the runnable posts its result
        // to it.
        createHandler();
        createRunnable();
        new Thread(runnable).start();
    }

    @Override
    public void startBarcodeScanner(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Cleared so a gate left set by an earlier session cannot block the first frame.
        isDecoding = false;
        scanCodec = dal.getScanCodec();
        requestPermissions(); // starts the camera once the camera permission is granted
    }

    // Enable all available code formats
    private void enableFormat() {
        // Enables codec formats numbered 1 through 24; the null check keeps this from throwing if
        // no codec was obtained.
        for (int i = 1; i <= 24; i++) {
            if (scanCodec != null) {
                scanCodec.enableFormat(i);
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (data == null) {
            return;
        }

        // Frames that arrive while a decode is in flight are skipped; their buffer is not
        // re-queued here.
        if (!isDecoding) {
            isDecoding = true;
            new Thread(() -> {
                DecodeResult decodeResult = scanCodec.decode(data);
                if (decodeResult != null && decodeResult.getContent() != null) {
                    // Released before notifying, so the delegate can safely start a new scan from
                    // its callback.
                    releaseScanner();
                    barcodeScannerDelegate.onSuccess(decodeResult.getContent());
                } else {
                    isDecoding = false;
                    // Hands the buffer back to the camera; with setPreviewCallbackWithBuffer,
                    // preview only continues while queued buffers remain.
                    camera.addCallbackBuffer(data);
                }
            }).start();
        }
    }

    private void requestPermissions() {
        // Check if this API is 23 or above. If true then ask for permissions programmatically. if not it is already given when installing the app

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, so this path reports NO_CAMERA_PERMISSION right
                // away and does not open the camera.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSIONS);
                barcodeScannerDelegate.onError(new Error(MAPIError.NO_CAMERA_PERMISSION));
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    private void startCamera () {
        if (!isOpen) {
            // The codec is initialised only after the camera is configured, using the same WIDTH
            // and HEIGHT as the preview size.
            if (!initCamera()) {
                return;
            }
            scanCodec.init(activity, WIDTH, HEIGHT);
            enableFormat();
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // Queues the frame-sized buffer; startPreview below queues previewBuffer as well, so
            // two buffers are in rotation.
            camera.addCallbackBuffer(data);
            camera.setPreviewCallbackWithBuffer(this);
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                barcodeScannerDelegate.onError(new Error(MAPIError.SET_CAMERA_PREVIEW_FAILED));
            }
            startPreview();
            // isOpen is false here, so this sets it to true.
            isOpen = !isOpen;
        } else {
            releaseScanner();
            isOpen = false;
        }
    }

    // Camera init
    public boolean initCamera(){
        // Opens camera id 0 and rotates the display by 90 degrees. The method always returns true,
        // so the early return in startCamera is never taken.
        camera = Camera.open(0);
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH,HEIGHT);
        parameters.setPictureSize(WIDTH, HEIGHT);
        parameters.setExposureCompensation(-3); //render the exposure slightly darker
        // Torch is turned on only when the supported flash-mode list exists and contains it.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); //Turn on Flash
        }
        if (camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // At 640x480 this is 640*10*480 = 3,072,000 bytes.
        previewBuffer = new byte[WIDTH * 10 * HEIGHT];
        // Frame size is width*height*bitsPerPixel/8. For a 12-bit preview format such as NV21 at
        // 640x480, that is 307,200*1.5 = 460,800 bytes.
        data = new byte[(int) ((WIDTH * HEIGHT) * (ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8.0f))];
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Locks the same monitor as releaseScanner, so the camera cannot be released halfway
        // through this re-attach.
        synchronized (this) {
            // Null after releaseScanner, so a late surface change after release does nothing.
            if (camera == null) {
                return;
            }
            try {
                // Uses the stored holder from startCamera, not the callback argument.
                camera.setPreviewDisplay(this.surfaceHolder); // preview the current image once surface is created and camera is assigned
            } catch (IOException e) {
                barcodeScannerDelegate.onError(new Error(MAPIError.SET_CAMERA_PREVIEW_FAILED));
            }
            camera.setPreviewCallbackWithBuffer(this);
            camera.addCallbackBuffer(previewBuffer);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    // Start preview
    private void startPreview() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(this);
            camera.addCallbackBuffer(previewBuffer);
            camera.startPreview(); // preview the current image once surface is created and camera is assigned
        }
    }

    // Stop preview
    private void stopPreview() {
        if (camera != null) {
            // Clearing the callback first stops further onPreviewFrame calls before the preview
            // halts.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
        }
    }

    // Release scanner
    private synchronized void releaseScanner() {
        // The steps run in a set order. First the surface callback is detached so surfaceChanged
        // cannot re-attach, then the codec and preview are stopped, and only then is the camera
        // freed. Nulling the camera makes later startPreview, stopPreview and surfaceChanged calls
        // no-ops.
        isOpen = false;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }

        // scanCodec is only set by the SurfaceView start or by setScanCodec, so it may be null
        // here.
        if (scanCodec != null) {
            scanCodec.release();
        }
        stopPreview();

        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void stopBarcodeScanner() {
        releaseScanner();
    }

    public void setBarcodeScannerDelegate(BarcodeScannerDelegate barcodeScannerDelegate) {
        this.barcodeScannerDelegate = barcodeScannerDelegate;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setDal(IDAL dal) {
        this.dal = dal;
    }

    /**
     * The setters below replace internal state directly and bypass the setup done in initCamera
     * and startCamera.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDecoding(boolean isDecoding) {
        this.isDecoding = isDecoding;
    }

    public void setHEIGHT(int height) {
        HEIGHT = height;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMaxScanTime(int maxScanTime) {
        this.maxScanTime = maxScanTime;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setPreviewBuffer(byte[] previewBuffer) {
        this.previewBuffer = previewBuffer;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setScanCodec(IScanCodec scanCodec) {
        this.scanCodec = scanCodec;
    }

    public void setScannerHw(IScannerHw scannerHw) {
        this.scannerHw = scannerHw;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setWIDTH(int width) {
        WIDTH = width;
    }

    private void createRunnable() {
        runnable = () -> {
            if (scannerHw != null) {
                try {
                    scannerHw.open();
                    ScanResult result = scannerHw.read(maxScanTime);
                    // Thread.interrupted also clears the interrupt flag. A null or interrupted
                    // read sends nothing, so the delegate gets no callback in that case.
                    if(!Thread.interrupted() && result != null){
                        Message.obtain(handler, INT_WHAT, result).sendToTarget();
                    }
                } catch (ScannerHwDevException e) {
                    // This runs on the worker thread, not the main looper, unlike the success
                    // callback.
                    barcodeScannerDelegate.onError(new Error(MAPIError.BARCODE_SCAN_FAILED));
                } finally {
                    try {
                        // Always attempted, even after a failed open or read. A failure to close
                        // is only logged, not reported.
                        scannerHw.close();
                    } catch (Exception e) {
                        MPALogging.log(name(), e);
                    }
                }
            }
        };
    }

    private void createHandler () {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Other message codes are ignored, and so is a message without a ScanResult
                // payload.
                if(msg.what == INT_WHAT) {
                    ScanResult scanResultData = ((ScanResult) msg.obj);
                    if(scanResultData != null){
                        barcodeScannerDelegate.onSuccess(scanResultData.getContent());
                    }
                }
            }
        };
    }

    @Override
    public String name() {
        // Also used as the tag for MPALogging calls in this class.
        return "BarcodeScannerService";
    }

}
