package eu.elnerex.mapi.core.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task once after a delay on a Timer of its own, which is cancelled after the task so its
 * thread ends.
 */
public final class OneShotTimer {

    private OneShotTimer() {
    }

    public static void schedule(final Runnable task, final long delayMillis) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delayMillis);
    }
}
