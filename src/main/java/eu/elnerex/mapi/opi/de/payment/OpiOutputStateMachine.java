/*
 * Base state machine for OPI exchanges that involve terminal output, with S as the state type and
 * D as the output delegate. Subclasses keep the current request, response, error and latch in the
 * protected fields and implement runState. displayOutput passes a request's text lines to the
 * delegate on the main loop and then moves to the configured send-response state. The two latch
 * helpers count down the latch a waiting send blocks on. releaseWaitingSend also reports whether
 * anything was released.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.payment.TerminalOutputDelegate;
import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.OpiService;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class OpiOutputStateMachine<S, D extends TerminalOutputDelegate> extends OpiStateMachine<S> {

    protected final AndroidMainLoopScheduler androidMainLoopSchedulerInstance = AndroidMainLoopScheduler.instance();
    protected D delegate;
    protected DeviceRequest deviceRequest;
    protected MAPIError error;
    protected CountDownLatch latch;
    protected String response;
    private Serializer serializer;
    /**
     * Set only by the second constructor. With the first constructor it stays null, and
     * displayOutput then only logs.
     */
    protected S sendDeviceResponse;
    protected S state;

    public OpiOutputStateMachine(
            Serializer serializer,
            OpiService opiService,
            ExternalTerminal terminal
    ) {
        super(serializer, opiService, terminal);
    }

    public OpiOutputStateMachine(
            Serializer serializer,
            OpiService opiService,
            S sendDeviceResponse,
            ExternalTerminal terminal
    ) {
        super(serializer, opiService, terminal);
        this.sendDeviceResponse = sendDeviceResponse;
    }

    /**
     * Expects deviceRequest to hold an Output. The delegate field is read when the posted task
     * runs, and moveTo is called at once, without waiting for that task. When there are no text
     * lines, the delegate is not called but the state still moves.
     */
    protected void displayOutput() {
        if (sendDeviceResponse != null) {
            List<String> textLines = deviceRequest.output().textLines();
            if (textLines != null && !textLines.isEmpty()) {
                androidMainLoopSchedulerInstance.execute(() -> {
                    delegate.showTerminalOutput(textLines);
                });
            }
            moveTo(sendDeviceResponse);
        } else {
            MPALogging.log("sendDeviceResponse not set!");
        }
    }

    protected void latchCountdown() {
        // Reading the field once into a local keeps the null check and countDown on the same
        // latch, even if the field is reassigned in between.
        CountDownLatch latch = this.latch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /** Releases a send() that still waits for its reply; false when none waits. */
    protected boolean releaseWaitingSend() {
        CountDownLatch latch = this.latch;
        // When the count is already zero, a countDown would change nothing. Returning false then
        // tells the caller that no send was waiting.
        if (latch != null && latch.getCount() > 0) {
            latch.countDown();
            return true;
        }
        return false;
    }

    /**
     * Subclasses supply the work for each state, using state and the protected fields set above.
     */
    protected abstract void runState();

}
