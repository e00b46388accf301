package com.pelrara.waiter.views;

/**
 * Has no overrides, so it behaves exactly like the library's CaptureActivity under this app's
 * class name.
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
/*
** Scanner Activity can be customized as per requirement by extending com.journeyapps.barcodescanner.CaptureActivity
* */
}
