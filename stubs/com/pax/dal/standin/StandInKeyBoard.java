// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): the
// terminal's keypad. The host presses a key; it is hit until read once.
package com.pax.dal.standin;

import com.pax.dal.IKeyBoard;
import com.pax.dal.entity.EKeyCode;

public class StandInKeyBoard implements IKeyBoard {
    private EKeyCode key;

    public synchronized void press(EKeyCode key) {
        this.key = key;
        notifyAll();
    }

    public synchronized void clear() {
        key = null;
    }

    /** Waits a moment for a key, so that a polling caller does not spin. */
    public synchronized boolean isHit() {
        if (key == null) {
            try {
                wait(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return key != null;
    }

    public synchronized EKeyCode getKey() {
        EKeyCode hit = key == null ? EKeyCode.NO_KEY : key;
        key = null;
        return hit;
    }
}
