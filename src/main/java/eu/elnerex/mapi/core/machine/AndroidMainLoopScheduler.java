/*
 * Runs callbacks on the Android main thread when Android classes can be loaded; otherwise it runs
 * them at once on the calling thread. Everything is shared through one lazily created instance.
 */
package eu.elnerex.mapi.core.machine;

import android.os.Handler;
import android.os.Looper;

public class AndroidMainLoopScheduler {

    private static AndroidMainLoopScheduler instance;

    private Handler handler;

    private enum Platform {

        ANDROID,OTHER;

    }

    public static AndroidMainLoopScheduler instance() {
        if (instance == null) {
            instance = new AndroidMainLoopScheduler();
        }
        return instance;
    }

    /**
     * Probes for android.os.Build on every call; its presence alone selects ANDROID.
     */
    private Platform platform() {
        try {
            Class.forName("android.os.Build");
            return Platform.ANDROID;
        } catch (ClassNotFoundException e) {
            return Platform.OTHER;
        }
    }

    public void execute(Executable executable) {
        if (Platform.ANDROID.equals(platform())) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Returns at once; the callback runs later on the main looper, unlike the direct call
            // in the other branch.
            handler.post(() -> executable.execute());
        } else {
            executable.execute();
        }
    }

    public interface Executable {

        void execute();

    }

}
