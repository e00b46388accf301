/*
 * Forwards OPI connector log text to Logcat under the tag TERMINAL. It also sends the text to the
 * Handler given at construction, as a message with what 0 whose data bundle holds the text under
 * key "0". For errors, the handler receives the text with the exception's localized message added
 * on a new line.
 */
package com.pelrara.waiter.opi_service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torralor.opipos.connector.OPILogger;

public class OPILoggerImp2 implements OPILogger {
    private final Handler handler;

    public OPILoggerImp2(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(String message) {
        Log.d("TERMINAL", message);
        Message msg = this.handler.obtainMessage(0);
        Bundle bundle = msg.getData();
        bundle.putString("0", message);
        this.handler.sendMessage(msg);
    }

    @Override
    public void logError(Exception ex, String message) {
        Log.d("TERMINAL", message);
        // Logcat has already received only the caller's text, so the exception text reaches the
        // handler and nowhere else.
        message += "\n" + ex.getLocalizedMessage();
        Message msg = this.handler.obtainMessage(0);
        Bundle bundle = msg.getData();
        bundle.putString("0", message);
        this.handler.sendMessage(msg);
    }

    @Override
    public void removeOutdateLogFiles() {
    }
}
