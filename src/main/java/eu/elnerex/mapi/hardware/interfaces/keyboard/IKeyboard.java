/*
 * Keyboard contract. Callbacks can be registered, optionally with an Android Handler, and removed.
 * They receive keys through a boolean-returning method, and reset and close manage the device.
 */
package eu.elnerex.mapi.hardware.interfaces.keyboard;

import android.os.Handler;

public interface IKeyboard {
    void registerKeyboardCallback(IKeyboardCallback callback);
    void registerKeyboardCallback(Handler handler, IKeyboardCallback callback);
    void unregisterKeyboardCallback(IKeyboardCallback callback);
    void reset();
    void close() throws Exception;

    interface IKeyboardCallback {
        boolean onKeyPressed(EKeyboardKey eKeyboardKey);
    }
}
