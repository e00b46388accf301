/*
 * When run by a timer, it calls timeOut on the connection manager it was built with.
 */
package eu.elnerex.mapi.opi.nl.payment;

import java.util.TimerTask;

final class TimeOutTask extends TimerTask {

    private OpiConnectionManager manager;

    TimeOutTask(OpiConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.timeOut();
    }
}
