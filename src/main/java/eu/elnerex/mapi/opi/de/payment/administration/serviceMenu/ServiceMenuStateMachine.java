/*
 * Opens the terminal's service menu, answers device requests the terminal sends back, and reports
 * the final service response to a TerminalDelegate. serviceMenu registers this object with
 * OpiService and connects; connected sends the service request. sendToTerminal then blocks on a
 * latch until received stores the raw reply and counts the latch down. handleMessagereceived sorts
 * the reply into a service response, a device request or an unknown message, and
 * SEND_DEVICE_RESPONSE answers the stored request and waits again through the same sorting. Every
 * state runs synchronously inside moveTo, and the success, failure and error states all end in
 * FINALISING, which disconnects and unregisters.
 */
package eu.elnerex.mapi.opi.de.payment.administration.serviceMenu;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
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

public class ServiceMenuStateMachine extends PaymentAdministrationStateMachine<ServiceMenuStateMachine.ServiceMenuState, TerminalDelegate, Void, Void> implements Channel0Client.Delegate {

    private CardServiceRequest request;
    /**
     * Reassigned on every sorted reply and null when the reply is not a service response; the
     * success, failure and logging states are reached only after one was recognised.
     */
    private ServiceResponse serviceResponse;

    public ServiceMenuStateMachine(
            Serializer serializer,
            OpiService opiService,
            ExternalTerminal terminal) {
        super(serializer, opiService, terminal);
    }

    @Override
    public void t2Timeout() {
        // Unlike the repeat-last-payment machine, the timeout does not count the latch down
        // itself. If releaseWaitingSend returns false, the error state is entered here. A true
        // result leaves it to sendToTerminal, which sees error set after its wait.
        error = MAPIError.RESPONSE_TIMEOUT;
        if (!releaseWaitingSend()) {
            moveTo(ServiceMenuState.COMMUNICATE_ERROR_STATE);
        }
    }

    @Override
    public void connected() {
        moveTo(ServiceMenuState.START_SERVICE_MENU);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(ServiceMenuState.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connectionLost() {
        // A loss after a response timeout is ignored, keeping the timeout as the reported error.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            if (!releaseWaitingSend()) {
                moveTo(ServiceMenuState.COMMUNICATE_ERROR_STATE);
            }
        }
    }

    @Override
    public void received(String receivedResponse) {
        // Only stores the raw text and releases the latch; parsing happens in
        // handleMessagereceived on the thread waiting in sendToTerminal.
        response = receivedResponse;
        latchCountdown();
    }

    enum ServiceMenuState {
        CONNECT_TO_TERMINAL,
        START_SERVICE_MENU,
        SEND_DEVICE_RESPONSE,
        COMMUNICATE_ERROR_STATE,
        SERVICE_RESPONSE_RECEIVED,
        DEVICE_REQUEST_RECEIVED,
        FINALISING,
        COMMUNICATE_FAILURE_STATE, DISPLAY_OUT, COMMUNICATE_SUCCESS_STATE;
    }

    @Override
    protected void moveTo(ServiceMenuStateMachine.ServiceMenuState state) {
        // state is set before runState so the switch dispatches on the new value; nested moveTo
        // calls run on the same stack.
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
            case START_SERVICE_MENU:
                startServiceMenu();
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
            default:
                break;
        }
    }

    public void serviceMenu(TerminalDelegate delegate) {
        MPALogging.log("ServiceMenu started");
        this.delegate = delegate;
        sendDeviceResponse = ServiceMenuState.SEND_DEVICE_RESPONSE;
        opiService.addDelegate(this);
        // Later progress comes from the connection callbacks: connected starts the menu, and
        // connectionFailed goes to the error state.
        moveTo(ServiceMenuState.CONNECT_TO_TERMINAL);
    }

    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("service menu")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // The same error goes to both onError overloads: first the bare MAPIError, then wrapped in
        // an Error.
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(error));
        });
        // FINALISING is entered without waiting for the queued callbacks.
        moveTo(ServiceMenuState.FINALISING);
    }

    private void communicateFailureState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            // Wraps the whole service response, not only its result, and reports it both as an
            // administration error and inside an Error.
            PaymentAdministrationResult paymentAdministrationResult = PaymentAdministrationResult.failure(serviceResponse);
            delegate.onPaymentAdministrationError(paymentAdministrationResult);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.REQUEST_TERMINAL_STATUS_FAILED, paymentAdministrationResult));
        });
        moveTo(ServiceMenuState.FINALISING);
    }

    private void communicateSuccessState() {
        // Only the overall result is passed on, through successCallback.
        successCallback(PaymentAdministrationResult.success(serviceResponse.overallResult()));
        moveTo(ServiceMenuState.FINALISING);
    }

    private void deviceRequestReceived() {
        // Any device request other than display output ends the machine as an unknown message.
        if (deviceRequest.isDisplayOut()) {
            moveTo(ServiceMenuStateMachine.ServiceMenuState.DISPLAY_OUT);
        } else {
            stopMachineWithError(MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL);
        }
    }

    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    private void handleMessagereceived() {
        ServiceMenuStateMachine.ServiceMenuState nextState;
        // The service-response check comes first, so a reply counts as a device request only when
        // it is not a service response. For example, an unrecognised reply sets
        // RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL and goes straight to the error state.
        serviceResponse = isServiceResponse(response) ? fromXml(response, ServiceResponse.class) : null;
        if (serviceResponse != null) {
            nextState = ServiceMenuState.SERVICE_RESPONSE_RECEIVED;
        } else if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
            nextState = ServiceMenuState.DEVICE_REQUEST_RECEIVED;
        } else {
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
            nextState = ServiceMenuState.COMMUNICATE_ERROR_STATE;
        }
        moveTo(nextState);
    }

    private void sendDeviceResponse() {
        // Answers the last stored deviceRequest, then blocks for the next reply, which
        // handleMessagereceived sorts again.
        sendToTerminal(toXml(DeviceResponse.from(deviceRequest, null, false, workstationId)));
    }

    private void serviceResponseReceived() {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("service menu")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(serviceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // Example: an overallResult of SUCCESS leads to COMMUNICATE_SUCCESS_STATE; any other
        // value, null included, leads to COMMUNICATE_FAILURE_STATE.
        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult())
                ? ServiceMenuState.COMMUNICATE_SUCCESS_STATE
                : ServiceMenuState.COMMUNICATE_FAILURE_STATE);
    }

    private void startServiceMenu() {
        // Returns only after the reply and every state it leads to have run, since each moveTo is
        // synchronous.
        sendToTerminal(toXml(ServiceRequest.serviceMenu(workstationId, SocketMode.SINGLE)));
    }

    private void stopMachineWithError(MAPIError error) {
        // this.error is needed because the parameter hides the field that the error state reads.
        this.error = error;
        moveTo(ServiceMenuState.COMMUNICATE_ERROR_STATE);
    }

    protected void sendToTerminal(String message) {
        // A fresh latch is installed before sending, so a fast reply counts down this latch and
        // not a stale one.
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(message);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait is treated as a lost connection.
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(ServiceMenuState.COMMUNICATE_ERROR_STATE);
            return;
        }
        // A null error means received stored some reply, whose kind handleMessagereceived still
        // has to check.
        if (error == null) {
            handleMessagereceived();
        } else {
            moveTo(ServiceMenuState.COMMUNICATE_ERROR_STATE);
        }
    }
}
