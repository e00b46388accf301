/*
 * Asks the terminal to repeat its last payment and reports that earlier payment's outcome to a
 * TerminalDelegate. repeatLastPayment registers this object as an OpiService delegate and starts
 * connecting. The connected callback sends the repeat request, and sendToTerminal then blocks its
 * thread on a latch until received or t2Timeout counts it down. Each moveTo runs the new state at
 * once, so the chain of states runs nested on the thread that triggered it. The success, failure
 * and error states all end in FINALISING, which disconnects and unregisters the delegate.
 */
package eu.elnerex.mapi.opi.de.payment.administration.repeat;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.core.OpiService;
import eu.elnerex.mapi.opi.core.terminal.client.Channel0Client;
import eu.elnerex.mapi.opi.de.payment.CardServiceRequest;
import eu.elnerex.mapi.opi.de.payment.CardServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.concurrent.CountDownLatch;

public class RepeatLastPaymentStateMachine extends PaymentAdministrationStateMachine<RepeatLastPaymentStateMachine.State, TerminalDelegate, PaymentResult, Void> implements Channel0Client.Delegate {
    /**
     * Set only by received, and only when the message parses as a card service response. The
     * success, failure and logging steps read it without a null check. They run only when error is
     * still null after the wait, and received sets error whenever this field is still null.
     */
    private CardServiceResponse cardServiceResponse;

    public RepeatLastPaymentStateMachine(
            Serializer serializer,
            OpiService opiService,
            ExternalTerminal terminal) {
        super(serializer, opiService, terminal);
    }

    @Override
    public void t2Timeout() {
        // Unlike connectionLost, the timeout releases the latch directly; the waiting
        // sendToTerminal then finds error set and moves to the error state.
        error = MAPIError.RESPONSE_TIMEOUT;
        latchCountdown();
    }

    @Override
    public void connected() {
        // Runs the request state on this callback's thread, which then blocks inside
        // sendToTerminal until the reply is handled.
        moveTo(State.REQUEST_REPEAT_LAST_PAYMENT);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connectionLost() {
        // A loss after a response timeout is ignored, so the recorded timeout is not overwritten
        // and no second move to the error state starts from here.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            // If releaseWaitingSend returns false, the error state is entered here directly; a
            // true result leaves it to sendToTerminal, which takes the error path whenever error
            // is non-null after its wait.
            if (!releaseWaitingSend()) {
                moveTo(State.COMMUNICATE_ERROR_STATE);
            }
        }
    }

    @Override
    public void received(String receivedResponse) {
        // The raw text is kept in the inherited response field even when it cannot be parsed.
        this.response = receivedResponse;
        if (isCardServiceResponse(receivedResponse)) {
            cardServiceResponse = fromXml(receivedResponse, CardServiceResponse.class);
        }
        // error is set only while no card service response has been parsed, so a first reply of
        // another kind ends the wait as an error.
        if (cardServiceResponse == null) {
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
        }
        latchCountdown();
    }

    public enum State {
        CONNECT_TO_TERMINAL,
        REQUEST_REPEAT_LAST_PAYMENT,
        COMMUNICATE_SUCCESS_STATE,
        COMMUNICATE_FAILURE_STATE,
        FINALISING,
        COMMUNICATE_ERROR_STATE
    }

    @Override
    protected void moveTo(State state) {
        // state is set before runState so the switch dispatches on the new value; the handler runs
        // synchronously and nests any further moveTo on the same stack.
        this.state = state;
        runState();
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);
        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case REQUEST_REPEAT_LAST_PAYMENT:
                requestRepeatLastPayment();
                break;
            case COMMUNICATE_SUCCESS_STATE:
                communicateSuccessState();
                break;
            case COMMUNICATE_FAILURE_STATE:
                communicateFailureState();
                break;
            case COMMUNICATE_ERROR_STATE:
                communicateErrorState();
                break;
            case FINALISING:
                finalising();
                break;
            default:
                break;
        }
    }

    public void repeatLastPayment(TerminalDelegate delegate) {
        MPALogging.log("Repeat last payment started");
        this.delegate = delegate;
        opiService.addDelegate(this);
        // Later progress comes from the connection callbacks: connected leads to the request, and
        // connectionFailed leads to the error state.
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("repeat last message")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // The delegate gets the error twice on the main loop: first as the bare MAPIError, then
        // wrapped in an Error.
        androidMainLoopSchedulerInstance.execute(() -> {
                delegate.onError(error);
                delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(error));
        });
        // FINALISING is entered right after the callbacks are queued and does not wait for them to
        // run.
        moveTo(State.FINALISING);
    }

    private void communicateFailureState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            // The lambda reads cardServiceResponse when it runs on the main loop, not when it is
            // queued.
            PaymentAdministrationResult paymentAdministrationResult = PaymentAdministrationResult.failure(cardServiceResponse.overallResult());
            delegate.onPaymentAdministrationError(paymentAdministrationResult);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.REPEAT_LAST_PAYMENT_FAILED, paymentAdministrationResult));
        });
        moveTo(State.FINALISING);
    }

    private void communicateSuccessState() {
        // The request's own result already chose this state; the repeated payment's outcome comes
        // from the original header. For example, a successful repeat whose original header holds a
        // failure result yields previousPaymentFailure, still delivered through successCallback.
        PaymentResult paymentResult = ResultState.SUCCESS.equals(ResultState.from(cardServiceResponse.originalHeader().overallResult()))
                ? PaymentResult.previousPaymentSuccess(cardServiceResponse)
                : PaymentResult.previousPaymentFailure(cardServiceResponse);
        successCallback(PaymentAdministrationResult.success(paymentResult));
        moveTo(State.FINALISING);
    }

    private void finalising() {
        // Last state of every path: it disconnects, unregisters and makes no further move.
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    private void handleMessageReceived() {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("repeat last message")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(cardServiceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // Only the repeat request's overall result picks the branch; a value other than SUCCESS
        // goes to COMMUNICATE_FAILURE_STATE even if the earlier payment succeeded.
        moveTo(ResultState.SUCCESS.equals(cardServiceResponse.overallResult())
                ? State.COMMUNICATE_SUCCESS_STATE
                : State.COMMUNICATE_FAILURE_STATE);
    }

    private void requestRepeatLastPayment() {
        // Returns only after the reply and every state it leads to have run, because each moveTo
        // is synchronous.
        sendToTerminal(toXml(CardServiceRequest.repeatLastPayment(workstationId, SocketMode.SINGLE)));
    }

    private void sendToTerminal(String message) {
        // A fresh latch is installed before sending, so a fast reply counts down this latch and
        // not one left from an earlier wait.
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(message);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait is treated as a lost connection.
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(State.COMMUNICATE_ERROR_STATE);
            return;
        }
        // A null error means received delivered a parsed card service response; any error set by
        // the callbacks leads to the error state.
        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }
}
