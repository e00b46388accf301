/*
 * Runs one call-TMS request to the payment terminal as a chain of states. callTMS(delegate)
 * registers with the OPI service and starts connecting; the connected callback sends the request
 * and blocks on a CountDownLatch until a reply, a timeout or a lost connection releases it. A
 * success result, any other result or a recorded error each notify the delegate through the main
 * loop scheduler and then end in FINALISING, which disconnects and unregisters. The error,
 * serviceResponse and latch fields carry data between the callbacks and the waiting thread.
 */
package eu.elnerex.mapi.opi.de.payment.administration.callTMS;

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
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.concurrent.CountDownLatch;

public class CallTMSStateMachine extends PaymentAdministrationStateMachine<CallTMSStateMachine.State, TerminalDelegate, PaymentResult, Void> implements Channel0Client.Delegate {
    /**
     * Stays null until received parses a service response.
     */
    private ServiceResponse serviceResponse;
    private String callTMS;

    public CallTMSStateMachine(Serializer serializer,
                               OpiService opiService,
                               String callTMS,
                               ExternalTerminal externalTerminal) {
        super(serializer, opiService, externalTerminal);
        this.callTMS = callTMS;
    }
    public enum State {
        CONNECT_TO_TERMINAL, SEND_CALLTMS_MESSAGE, COMMUNICATE_SUCCESS_STATE, COMMUNICATE_FAILURE_STATE, FINALISING, COMMUNICATE_ERROR_STATE
    }

    /**
     * The delegate is set before any transition because the result states call it, and
     * registration comes first so the connection callbacks reach this machine.
     */
    public void callTMS(TerminalDelegate terminalDelegate) {
        MPALogging.log("CallTMS started");
        this.delegate = terminalDelegate;
        opiService.addDelegate(this);
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    private void callTMS() {
        sendToTerminal(toXml(ServiceRequest.callTMS(workstationId, SocketMode.SINGLE, callTMS)));
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);

        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case SEND_CALLTMS_MESSAGE:
                callTMS();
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
     * Runs the new state at once on the caller's thread, so transitions nest inside each other;
     * FINALISING makes no further move and ends the chain.
     */
    @Override
    protected void moveTo(CallTMSStateMachine.State state) {
        this.state = state;
        runState();
    }

    @Override
    public void connected() {
        moveTo(State.SEND_CALLTMS_MESSAGE);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    /**
     * A drop after a response timeout keeps RESPONSE_TIMEOUT as the reported error. This callback
     * enters the error state itself only when releaseWaitingSend returns false; otherwise it is
     * left to the waiting send.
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

    @Override
    public void t2Timeout() {
        error = MAPIError.RESPONSE_TIMEOUT;
        if (!releaseWaitingSend()) {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }

    /**
     * The latch is counted down in every case, so the sender resumes; if no service response was
     * parsed, it then finds the unknown-message error.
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
     * A fresh one-count latch is made for each request. The await has no time limit, and an
     * interrupt is treated as a lost connection.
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

        // Any error recorded by received, t2Timeout or connectionLost leads to the error state.
        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }
    private void handleMessageReceived() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("call tms")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(serviceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());

        // Only ResultState.SUCCESS gives the success state; any other overall result, such as a
        // failure reported by the terminal, gives the failure state.
        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ?
                State.COMMUNICATE_SUCCESS_STATE : State.COMMUNICATE_FAILURE_STATE);
    }
    /**
     * Unregisters this machine from the OPI service; no state follows.
     */
    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    /**
     * Every path into this state sets error first, so description() has an error to read. The
     * delegate is told twice, as a MAPIError and wrapped in Error; these calls are queued on the
     * scheduler while FINALISING runs at once.
     */
    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("call tms")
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
     * The delegate gets the non-success result through onPaymentAdministrationError and also as an
     * Error carrying FAILED_TO_CONNECT_TO_TERMINAL.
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

    private void communicateSuccessState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onPaymentAdministrationSuccess(
                    PaymentAdministrationResult.success(serviceResponse));
        });
        moveTo(State.FINALISING);
    }

}
