/*
 * Runs a startup exchange with a payment terminal as a chain of synchronous state steps.
 * startup(delegate) registers for terminal callbacks and connects, connected() sends a startup
 * service request, and the reply decides whether the delegate hears of success, failure or an
 * error. moveTo() stores the state and runs it at once, so steps nest on the calling thread, and
 * every path ends in FINALISING, which disconnects and unregisters. The sending thread blocks on a
 * latch until received(), t2Timeout() or connectionLost() releases it, and the shared error and
 * serviceResponse fields then pick the next state.
 */
package eu.elnerex.mapi.opi.de.payment.administration.startup;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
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

public class StartUpStateMachine extends PaymentAdministrationStateMachine<StartUpStateMachine.State, TerminalDelegate, PaymentResult, Void> implements Channel0Client.Delegate {

    private ServiceResponse serviceResponse;

    public StartUpStateMachine(Serializer serializer, OpiService opiService, ExternalTerminal terminal) {
        super(serializer, opiService, terminal);
    }

    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("startup")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // The callbacks are posted to the main loop and read the error field when they run; the
        // delegate gets the raw MAPIError and the same value wrapped in an Error.
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new Error(error));
        });
        moveTo(State.FINALISING);
    }

    private void communicateFailureState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            // The failure is reported twice: as a payment-administration error carrying the
            // overall result, and as a FAILED_TO_CONNECT_TO_TERMINAL error wrapping that result.
            final var result = PaymentAdministrationResult.failure(serviceResponse.overallResult());
            delegate.onPaymentAdministrationError(result);
            delegate.onError(new Error(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL, result));
        });
        moveTo(State.FINALISING);
    }

    private void communicateSuccessState() {
        // The overall result's name goes through ResultState.from; a SUCCESS match builds a
        // previous-payment success from the whole response, and anything else builds a
        // previous-payment failure.
        final var paymentResult = ResultState.SUCCESS.equals(ResultState.from(serviceResponse.overallResult().name())) ?
                PaymentResult.previousPaymentSuccess(serviceResponse) :
                PaymentResult.previousPaymentFailure(serviceResponse);
        successCallback(PaymentAdministrationResult.success(paymentResult));
        moveTo(State.FINALISING);
    }

    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    private void handleMessageReceived() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("startup")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(serviceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // Only an overall result equal to ResultState.SUCCESS reaches the success state; every
        // other parsed result goes to failure.
        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ?
                StartUpStateMachine.State.COMMUNICATE_SUCCESS_STATE :
                StartUpStateMachine.State.COMMUNICATE_FAILURE_STATE);
    }

    private void send(String request) {
        // A new latch is created for each send, so each wait needs exactly one countDown. The
        // thread running this state blocks here, so the releasing callbacks must arrive on another
        // thread.
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(request);
        try {
            latch.await();
        } catch (InterruptedException e) {
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(State.COMMUNICATE_ERROR_STATE);
            return;
        }

        // error is non-null if received() saw an unknown message.
        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }

    private void startup() {
        final var request = ServiceRequest.startup(workstationId, SocketMode.SINGLE);
        final var xml = toXml(request);
        send(xml);
    }

    @Override
    public void connected() {
        moveTo(State.SEND_STARTUP_MESSAGE);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connectionLost() {
        // After a timeout, a later disconnect neither overwrites RESPONSE_TIMEOUT nor starts the
        // error path a second time.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            // If releaseWaitingSend() returns false, the error state is entered from this
            // callback; otherwise error stays set, and send() moves to the error state once its
            // await returns.
            if (!releaseWaitingSend()) {
                moveTo(State.COMMUNICATE_ERROR_STATE);
            }
        }
    }

    @Override
    protected void moveTo(State state) {
        this.state = state;
        runState();
    }

    @Override
    public void received(String message) {
        response = message;

        // A message that is not a service response leaves serviceResponse unchanged, so on a fresh
        // machine it ends as RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL, as does a service response
        // for which fromXml returns null.
        if (isServiceResponse(response))
            serviceResponse = fromXml(message, ServiceResponse.class);
        if (serviceResponse == null)
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;

        latchCountdown();
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);
        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case SEND_STARTUP_MESSAGE:
                startup();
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
            default:
                break;
        }
    }

    public void startup(TerminalDelegate delegate) {
        MPALogging.log("Repeat last payment started");
        this.delegate = delegate;
        // Registration happens before connecting so that the connect outcome callbacks reach this
        // machine.
        opiService.addDelegate(this);
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    @Override
    public void t2Timeout() {
        error = MAPIError.RESPONSE_TIMEOUT;
        // Setting RESPONSE_TIMEOUT here is also what makes a following connectionLost() do
        // nothing.
        if (!releaseWaitingSend()) {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }

    public enum State {
        CONNECT_TO_TERMINAL,
        SEND_STARTUP_MESSAGE,
        COMMUNICATE_SUCCESS_STATE,
        COMMUNICATE_FAILURE_STATE,
        FINALISING,
        COMMUNICATE_ERROR_STATE
    }
}
