package eu.elnerex.api_android;

import android.content.Context;
import android.util.Log;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.util.ElkLogger;

/**
 * One-time Android bootstrap of the payment library. Call it before the first payment call; later
 * calls do nothing.
 */
public final class MAPI {

    private static final String TAG = "MAPI";

    private static Context context;

    private MAPI() {
    }

    public static synchronized void initialize(Context context) {
        if (MAPI.context != null) {
            return;
        }
        MAPI.context = context.getApplicationContext();
        MPALogging.addLogger(log -> Log.d(TAG, log));
        ElkLogger.instance().initDefaultUncaughtExceptionHandler();
    }
}
