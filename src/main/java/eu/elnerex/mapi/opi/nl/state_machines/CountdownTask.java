package eu.elnerex.mapi.opi.nl.state_machines;

import java.util.TimerTask;

/**
 * This task resends the machine's last message on each run until the machine's latch reaches zero.
 */
final class CountdownTask extends TimerTask
{
    private RepeatLastMessageOpiNlStateMachine machine;

    CountdownTask(RepeatLastMessageOpiNlStateMachine machine) {
        super();
        this.machine = machine;
    }

    @Override
    public final void run() {
        // Count down one repetition.
        machine.countDownLatch.countDown();
        // The latch drops by one per run, so its count is the number of sends still due. For
        // example, a count of 3 gives two resends, then the result.
        if (machine.countDownLatch.getCount() == 0) {
            // all repetitions done, return the result
            machine.returnResult();
        } else {
            // send the same message
            machine.startStateMachine();
        }
    }

}
