/*
 * Timer task that counts down the state machine's latch each time it runs. When the count reaches
 * zero it returns the result. Otherwise it starts the machine again, so the latch's starting count
 * bounds the repeats.
 */
package eu.elnerex.mapi.opi.ch;

import java.util.TimerTask;

final class RepeatLastMessageTask extends TimerTask {
    private RepeatLastMessageOpiChStateMachine machine;

    RepeatLastMessageTask(final RepeatLastMessageOpiChStateMachine stateMachine) {
        super();
        this.machine = stateMachine;
    }

    @Override
    public final void run() {
        this.machine.countDownLatch.countDown();
        if (this.machine.countDownLatch.getCount() == 0L) {
            this.machine.returnResult();
        }
        else {
            this.machine.startStateMachine();
        }
    }
}
