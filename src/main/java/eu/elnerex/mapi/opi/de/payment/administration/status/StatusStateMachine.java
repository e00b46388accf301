/*
 * Requests a terminal's status and reports it to a TerminalDelegate as a payment-administration
 * result. status(delegate) registers and connects, then connected() sends a status service
 * request, and send() blocks until received() stores the raw reply and releases it. The reply is
 * parsed only after the wait. A service response is logged and ends in success or failure, a
 * display-out device request goes to the inherited displayOutput() step, and anything else is an
 * error. moveTo() stores the state before running it, which lets send() skip the error state when
 * a callback has already finalised the machine.
 */
package eu.elnerex.mapi.opi.de.payment.administration.status;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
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
import eu.elnerex.mapi.opi.de.payment.DeviceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceResponse;
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.concurrent.CountDownLatch;

public class StatusStateMachine extends PaymentAdministrationStateMachine<StatusStateMachine.State, TerminalDelegate, Void, Void> implements Channel0Client.Delegate {

    private CardServiceRequest request;
    private ServiceResponse serviceResponse;

    public StatusStateMachine(Serializer serializer, OpiService opiService, ExternalTerminal terminal) {
        super(serializer, opiService, terminal);
    }

    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("status")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        // Callbacks are posted to the main loop and read error when they run; the delegate gets
        // the raw MAPIError and a wrapped Error.
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new Error(error));
        });
        moveTo(State.FINALISING);
    }

    private void communicateFailureState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            // The failure goes out both as a payment-administration error and as
            // REQUEST_TERMINAL_STATUS_FAILED wrapping the same result.
            final var result = PaymentAdministrationResult.failure(serviceResponse);
            delegate.onPaymentAdministrationError(result);
            delegate.onError(new Error(MAPIError.REQUEST_TERMINAL_STATUS_FAILED, result));
        });
        moveTo(State.FINALISING);
    }

    private void communicateSuccessState() {
        successCallback(PaymentAdministrationResult.success(serviceResponse));
        moveTo(State.FINALISING);
    }

    private void deviceRequestReceived() {
        // Only display-out requests are handled; any other device request stops the machine as an
        // unknown message.
        if (deviceRequest.isDisplayOut()) {
            moveTo(State.DISPLAY_OUT);
            return;
        }
        stopMachineWithError(MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL);
    }

    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    private void handleMessagereceived() {
        State newState;
        // serviceResponse is overwritten on every reply. It is null when the text is not a service
        // response or fromXml gives null, and only then is the device-request test tried.
        serviceResponse = isServiceResponse(response) ? fromXml(response, ServiceResponse.class) : null;
        if (serviceResponse != null) {
            newState = State.SERVICE_RESPONSE_RECEIVED;
        } else if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
            newState = State.DEVICE_REQUEST_RECEIVED;
        } else {
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
            newState = State.COMMUNICATE_ERROR_STATE;
        }
    
        moveTo(newState);
    }

    private void requestStatus() {
        final var request = ServiceRequest.status(workstationId, SocketMode.SINGLE);
        final var xmlRequest = toXml(request);
        send(xmlRequest);
    }

    private void sendDeviceResponse() {
        // Answers the stored device request and waits again through send(), so the next reply goes
        // through the same parsing.
        final var response = DeviceResponse.from(deviceRequest, null, false, workstationId);
        final var xmlResponse = toXml(response);
        send(xmlResponse);
    }

    private void serviceResponseReceived() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("status")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(serviceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ?
                State.COMMUNICATE_SUCCESS_STATE :
                State.COMMUNICATE_FAILURE_STATE);
    }

    private void stopMachineWithError(MAPIError error) {
        this.error = error;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connected() {
        moveTo(State.REQUEST_STATUS);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connectionLost() {
        // The error path runs on this callback thread to FINALISING before the latch opens. The
        // woken send() then finds error set and state FINALISING, so it does not report the error
        // a second time.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(State.COMMUNICATE_ERROR_STATE);
            latchCountdown();
        }
    }

    @Override
    protected void moveTo(State state) {
        this.state = state;
        runState();
    }

    @Override
    public void received(String message) {
        // Only the text is stored here; parsing happens on the sending thread in
        // handleMessagereceived() after the latch opens.
        response = message;
        latchCountdown();
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);
    
        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case REQUEST_STATUS:
                requestStatus();
                break;
            case SERVICE_RESPONSE_RECEIVED:
                serviceResponseReceived();
                break;
            case COMMUNICATE_SUCCESS_STATE:
                communicateSuccessState();
                break;
            case SEND_DEVICE_RESPONSE:
                sendDeviceResponse();
                break;
            case DISPLAY_OUT:
                displayOutput();
                break;
            case COMMUNICATE_FAILURE_STATE:
                communicateFailureState();
                break;
            case COMMUNICATE_ERROR_STATE:
                communicateErrorState();
                break;
            case DEVICE_REQUEST_RECEIVED:
                deviceRequestReceived();
                break;
            case FINALISING:
                finalising();
                break;
        }
    }

    protected void send(String request) {
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(request);
    
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt runs the error path to FINALISING and then falls through; the check
            // below sees FINALISING and adds nothing.
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    
        // For example, after t2Timeout() the error is RESPONSE_TIMEOUT and the error state has
        // already run to FINALISING, so neither branch does anything further.
        if (error == null) {
            handleMessagereceived();
        } else if (state != State.FINALISING) {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }

    public void status(TerminalDelegate terminalDelegate) {
        MPALogging.log("Status started");
        delegate = terminalDelegate;
        // The inherited sendDeviceResponse field is given this machine's own SEND_DEVICE_RESPONSE
        // constant before connecting.
        sendDeviceResponse = State.SEND_DEVICE_RESPONSE;
        opiService.addDelegate(this);
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    @Override
    public void t2Timeout() {
        // As in connectionLost(), the error state finishes before the latch is released. The
        // RESPONSE_TIMEOUT value also makes a later disconnect a no-op.
        error = MAPIError.RESPONSE_TIMEOUT;
        moveTo(State.COMMUNICATE_ERROR_STATE);
        latchCountdown();
    }

    enum State {
        CONNECT_TO_TERMINAL,
        REQUEST_STATUS,
        SEND_DEVICE_RESPONSE,
        COMMUNICATE_ERROR_STATE,
        SERVICE_RESPONSE_RECEIVED,
        DEVICE_REQUEST_RECEIVED,
        FINALISING,
        COMMUNICATE_FAILURE_STATE,
        DISPLAY_OUT,
        COMMUNICATE_SUCCESS_STATE
    }
}
