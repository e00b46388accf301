/*
 * Checks a password level on the payment terminal as a chain of states. checkPassword(delegate)
 * registers with the OPI service and starts connecting; once connected, the request is sent and
 * the thread blocks on a CountDownLatch until a reply, a timeout or a lost connection releases it.
 * The reply's overall result, or a recorded error, selects the success, failure or error state.
 * Each of these posts its delegate callbacks to the main loop scheduler before FINALISING
 * disconnects and unregisters. The error, serviceResponse and latch fields are shared between the
 * callbacks and the waiting thread.
 */
package eu.elnerex.mapi.opi.de.payment.administration.checkPassword;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.PasswordLevel;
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
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.concurrent.CountDownLatch;

public class CheckPasswordStateMachine extends PaymentAdministrationStateMachine<CheckPasswordStateMachine.State, TerminalDelegate, PaymentResult, Void> implements Channel0Client.Delegate {
    /**
     * Null until received parses a service response; the result states read its overall result.
     */
    private ServiceResponse serviceResponse;
    private PasswordLevel passwordLevel;

    public CheckPasswordStateMachine(Serializer serializer,
                                     OpiService opiService,
                                     PasswordLevel passwordLevel,
                                     ExternalTerminal externalTerminal) {
        super(serializer, opiService, externalTerminal);
        this.passwordLevel = passwordLevel;
    }
    public enum State {
        CONNECT_TO_TERMINAL, SEND_CHECK_PASSWORD_MESSAGE, COMMUNICATE_SUCCESS_STATE, COMMUNICATE_FAILURE_STATE, FINALISING, COMMUNICATE_ERROR_STATE
    }

    /**
     * Stores the delegate and registers before the first transition, so the connection callbacks
     * and the result states both have what they need.
     */
    public void checkPassword(TerminalDelegate terminalDelegate) {
        MPALogging.log("CheckPassword started");
        this.delegate = terminalDelegate;
        opiService.addDelegate(this);
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    /**
     * Uses the workstation id from the base class and single socket mode. Returns only after
     * sendToTerminal has made the next transition.
     */
    private void checkPassword() {
        sendToTerminal(toXml(ServiceRequest.checkPassword(workstationId, SocketMode.SINGLE, passwordLevel)));
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);

        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case SEND_CHECK_PASSWORD_MESSAGE:
                checkPassword();
                break;
            case COMMUNICATE_SUCCESS_STATE:
                communicateSuccessState();
                break;
            case COMMUNICATE_ERROR_STATE:
                communicateErrorState();
                break;
            case COMMUNICATE_FAILURE_STATE:
                communicateFailureState();
                break;
            case FINALISING:
                finalising();
                break;
        }
    }

    /**
     * Runs the new state synchronously, so each transition nests inside the previous one until
     * FINALISING, which moves nowhere.
     */
    @Override
    protected void moveTo(CheckPasswordStateMachine.State state) {
        this.state = state;
        runState();
    }

    @Override
    public void connected() {
        moveTo(State.SEND_CHECK_PASSWORD_MESSAGE);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    /**
     * Once a response timeout is recorded, a later drop changes nothing. When releaseWaitingSend
     * returns false, this callback moves to the error state itself.
     */
    @Override
    public void connectionLost() {
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            if (!releaseWaitingSend()) {
                moveTo(State.COMMUNICATE_ERROR_STATE);
            }
        }
    }

    /**
     * Recording RESPONSE_TIMEOUT first also makes a following connectionLost leave the error
     * unchanged.
     */
    @Override
    public void t2Timeout() {
        error = MAPIError.RESPONSE_TIMEOUT;
        if (!releaseWaitingSend()) {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }

    /**
     * If no service response has been parsed, this sets the unknown-message error; the latch
     * count-down then wakes sendToTerminal.
     */
    @Override
    public void received(String message) {
        this.response = message;

        if (isServiceResponse(message)) {
            serviceResponse = fromXml(message, ServiceResponse.class);
        }
        if (serviceResponse == null) {
            this.error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
        }

        latchCountdown();
    }

    /**
     * The latch is replaced before each send, so received counts down the one this request waits
     * on. The await has no timeout, and an interrupt is reported as TERMINAL_CONNECTION_LOST.
     */
    private void sendToTerminal(String message) {
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(message);
        try {
            latch.await();
        } catch (InterruptedException e) {
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(State.COMMUNICATE_ERROR_STATE);
            return;
        }

        // With no error recorded after waking, the reply is evaluated; otherwise the error state
        // reports what was recorded.
        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }
    private void handleMessageReceived() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("check password")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(serviceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());

        // For example, an overall result of SUCCESS leads to the success state, and any other
        // value leads to the failure state.
        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ?
                State.COMMUNICATE_SUCCESS_STATE : State.COMMUNICATE_FAILURE_STATE);
    }

    /**
     * This is the last state: it closes the terminal connection and removes this machine from the
     * service's delegates.
     */
    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    /**
     * Error is set on every path into this state, so description() has an error to read. The
     * delegate receives it twice, as the MAPIError and wrapped in Error, through the scheduler,
     * while FINALISING runs immediately on this thread.
     */
    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("check password")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());

        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(error));
        });
        moveTo(State.FINALISING);
    }

    /**
     * Passes the whole service response into the success result.
     */
    private void communicateSuccessState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onPaymentAdministrationSuccess(
                    PaymentAdministrationResult.success(serviceResponse));
        });
        moveTo(State.FINALISING);
    }


    /**
     * The failure result is built from the overall result and sent through
     * onPaymentAdministrationError. It is followed by an Error that pairs
     * FAILED_TO_CONNECT_TO_TERMINAL with it.
     */
    private void communicateFailureState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            PaymentAdministrationResult paymentAdministrationResult = PaymentAdministrationResult
                    .failure(serviceResponse.overallResult());
            delegate.onPaymentAdministrationError(paymentAdministrationResult);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(
                    MAPIError.FAILED_TO_CONNECT_TO_TERMINAL, paymentAdministrationResult));
        });
        moveTo(State.FINALISING);
    }
}
