/*
 * Turns key presses on a Pax terminal keyboard into callbacks. initialize obtains and clears the
 * keyboard, then starts a thread that polls for hits, translates each key through PaxKeyboardUtil
 * and posts it to every registered callback on that callback's own Android Handler. Every access
 * to the callback map is synchronized on the map, because registering threads, the listener thread
 * and posted callbacks all touch it. initialize must run before registering, reset or close, since
 * it creates the map, thread and keyboard. close stops the loop through the volatile running flag
 * and waits for the thread.
 */
package eu.elnerex.mapi.hardware.implementations.keyboard;

import android.content.Context;
import android.os.Handler;

import com.pax.dal.IDAL;
import com.pax.dal.IKeyBoard;
import com.pax.dal.entity.EKeyCode;
import com.pax.neptunelite.api.NeptuneLiteUser;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract;
import eu.elnerex.mapi.hardware.interfaces.keyboard.EKeyboardKey;
import eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Class PaxKeyboardModule.
 */
public class PaxKeyboardModule extends ModuleAbstract implements IKeyboard, AutoCloseable {

    /** The context. */
    private Context context;

    /** The pax keyboard. */
    private IKeyBoard paxKeyboard;

    /** The keyboard callbacks. */
    private Map<IKeyboardCallback, Handler> keyboardCallbacks;

    /** The keyboard listener thread. */
    private Thread keyboardListenerThread;

    /** The uncaught exception handler. */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /** The running. */
    private volatile boolean running = false;

    /**
     * Instantiates a new pax keyboard module.
     *
     * @param context the context
     */
    public PaxKeyboardModule(Context context) {
        this.context = context;
    }
    
    /**
     * Close the keyboard service.
     * Stops the keyboardListenerThread and waits for it to finish.
     *
     * @throws Exception the exception
     */
    @Override
    public void close() throws Exception {
        // Clearing the volatile flag lets the listener loop exit after its current iteration; join
        // then blocks until it has.
        running = false;
        try {
            keyboardListenerThread.join();
        } catch (InterruptedException e) {
            MPALogging.log(name(), e);
            // If the closing thread is interrupted while waiting, the cause is logged and a
            // generic Exception is thrown; the finally block still interrupts the listener.
            throw new Exception("Could not stop keyboard listener thread");
        } finally {
            keyboardListenerThread.interrupt();
        }
    }

    @Override
    public void initialize() {
        try {
            // A handler set through uncaughtExceptionHandler(...) before initialize is kept;
            // otherwise this default only logs the thread name and message.
            if (this.uncaughtExceptionHandler == null) {
                // default exception handler
                this.uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        String exceptionMessage = name() + " " + "thread: " + thread.getName()
                                + ", throwable: " + throwable.getMessage();
                        MPALogging.log(exceptionMessage);
                    }
                };
            }

            NeptuneLiteUser user = NeptuneLiteUser.getInstance();
            IDAL dal = user.getDal(this.context);
            this.paxKeyboard = dal.getKeyBoard();

            this.paxKeyboard.clear();

            // Created here, so registering or unregistering before initialize, or after it failed
            // before this line, throws NullPointerException when synchronizing on the null map.
            this.keyboardCallbacks = new HashMap<>();

            KeyboardListener keyboardListenerRunnable = new KeyboardListener();
            this.keyboardListenerThread = new Thread(keyboardListenerRunnable);
            // Applied once, when the thread is created, so a handler passed to
            // uncaughtExceptionHandler(...) after initialize does not reach the running thread.
            this.keyboardListenerThread
                    .setUncaughtExceptionHandler(this.uncaughtExceptionHandler);

            // Set before start so the loop condition is already true when run begins; otherwise
            // the thread could exit at once.
            this.running = true;
            this.keyboardListenerThread.start();

            // Reached only if every step above succeeded; on an exception the error is logged and
            // superclass initialization is skipped.
            super.initialize();
        } catch (Exception e) {
            MPALogging.log(this.name(), e);
        }
    }

    /**
     * Uncaught exception handler.
     *
     * @param uncaughtExceptionHandler the uncaught exception handler
     * @return the pax keyboard module
     */
    public PaxKeyboardModule uncaughtExceptionHandler(
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
        return this;
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard#reset()
     */
    @Override
    public synchronized void reset() {
        this.paxKeyboard.clear();
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard#registerKeyboardCallback(eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard.IKeyboardCallback)
     */
    @Override
    public void registerKeyboardCallback(IKeyboardCallback keyboardCallback) {
        this.registerKeyboardCallback(null, keyboardCallback);
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard#registerKeyboardCallback(android.os.Handler, eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard.IKeyboardCallback)
     */
    @Override
    public void registerKeyboardCallback(Handler handler, IKeyboardCallback keyboardCallback) {
        if (handler == null) {
            // Android's no-argument Handler binds to the calling thread's Looper, so the callback
            // later runs on the registering thread, and that thread must have a Looper.
            handler = new Handler();
        }
        synchronized (this.keyboardCallbacks) {
            // Registering the same callback again replaces its handler rather than adding a second
            // entry.
            this.keyboardCallbacks.put(keyboardCallback, handler);
        }
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard#unregisterKeyboardCallback(eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard.IKeyboardCallback)
     */
    @Override
    public void unregisterKeyboardCallback(IKeyboardCallback keyboardCallback) {
        synchronized (this.keyboardCallbacks) {
            this.keyboardCallbacks.remove(keyboardCallback);
        }
    }

    /**
     * The Class KeyboardListener.
     */
    private class KeyboardListener implements Runnable {
        
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            EKeyboardKey keyboardStatus;
            while (running) {
                // Polls isHit() continuously with no pause; each hit reads one key and dispatches
                // it before the next check.
                if (paxKeyboard.isHit()) {
                    EKeyCode keyCode = paxKeyboard.getKey();
                    keyboardStatus = PaxKeyboardUtil.translateKeyboardKey(keyCode);
                    updateCallbacks(keyboardStatus);
                }
            }
        }
    }

    /**
     * Update callbacks.
     *
     * @param keyStatus the key status
     */
    private void updateCallbacks(EKeyboardKey keyStatus) {
        // The lock is held only while posting. The callbacks run later on their handlers' threads,
        // so the removal inside a posted task takes the lock again after this loop has finished
        // instead of changing the map mid-iteration.
        synchronized (this.keyboardCallbacks) {
            for (Iterator<IKeyboardCallback> i = this.keyboardCallbacks.keySet().iterator(); i
                    .hasNext();) {
                final IKeyboardCallback callback = i.next();
                Handler handler = this.keyboardCallbacks.get(callback);
                if (null != handler) {
                    // A callback returning false is unregistered
                    handler.post(() -> {
                            // Returning false removes the callback so it gets no later dispatches,
                            // though tasks already posted for it still run.
                            if (!callback.onKeyPressed(keyStatus)) {
                                synchronized (this.keyboardCallbacks) {
                                    this.keyboardCallbacks.remove(callback);
                                }
                            } });
                }
            }
        }
    }

    @Override
    public String name() {
        return "KeyboardService";
    }

}
