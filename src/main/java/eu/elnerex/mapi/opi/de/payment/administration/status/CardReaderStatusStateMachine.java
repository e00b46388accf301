/*
 * Asks a terminal for its card reader status and reports the outcome to a
 * CardReaderStatusDelegate. cardReaderStatus(delegate) registers for callbacks and connects, and
 * connected() sends the status service request. received() parses each reply into shared fields
 * before the waiting send() wakes. A device request from the terminal is answered with a device
 * response, and the machine waits again until a service response decides success or failure.
 * moveTo() runs each state at once without storing it, and every path ends in FINALISING, which
 * disconnects and unregisters.
 */
package eu.elnerex.mapi.opi.de.payment.administration.status;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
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
import eu.elnerex.mapi.opi.de.payment.CardReaderStatusDelegate;
import eu.elnerex.mapi.opi.de.payment.DeviceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceResponse;
import eu.elnerex.mapi.opi.de.payment.OpiStateMachine;
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.cardreader.CardReaderResult;

import java.util.concurrent.CountDownLatch;

public class CardReaderStatusStateMachine extends OpiStateMachine<CardReaderStatusStateMachine.State> implements Channel0Client.Delegate {

    private final AndroidMainLoopScheduler androidMainLoopSchedulerInstance = AndroidMainLoopScheduler.instance();
    private CardReaderStatusDelegate delegate;
    private DeviceRequest deviceRequest;
    /**
     * Set only on failure and never cleared here, so once a callback sets it, every later send()
     * ends in the error state.
     */
    private MAPIError error;
    /**
     * Recreated for each send(); a single countDown from received(), t2Timeout() or
     * connectionLost() wakes the waiting sender.
     */
    private CountDownLatch latch;
    /**
     * Raw text of the last reply, kept so handleMessageReceived() can tell again whether it was a
     * service response or a device request.
     */
    private String response;
    private ServiceResponse serviceResponse;

    public CardReaderStatusStateMachine(Serializer serializer, OpiService opiService, ExternalTerminal terminal) {
        super(serializer, opiService, terminal);
    }

    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("card reader status")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // Callbacks run later on the main loop and read error then; the delegate receives both the
        // raw MAPIError and a wrapped Error.
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new Error(error));
        });
        moveTo(State.FINALISING);
    }

    private void communicateFailureState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            // The result is built on the main loop from serviceResponse as it stands when the task
            // runs, while this thread goes straight on to FINALISING.
            delegate.onFailure(CardReaderResult.failure(serviceResponse));
        });
        moveTo(State.FINALISING);
    }

    private void communicateSuccessState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onSuccess(CardReaderResult.success(serviceResponse));
        });
        moveTo(State.FINALISING);
    }

    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    private void handleMessageReceived() {
        // A device request carries no service response to log yet
        if (isServiceResponse(response)) {
            ElkLogger.instance().log(LogRequest.builder()
                    .terminal_action_type("card reader status")
                    .protocol(terminal.terminalType().toString())
                    .terminal_action_result(serviceResponse.overallResult().toString())
                    .terminal_action_status(LogStatus.COMPLETED)
                    .type(LogType.TERMINAL_ACTION)
                    .build());
        }

        // A reply that is not a service response can only be a device request here, because
        // received() flags everything else as an error. It is answered in SEND_DEVICE_RESPONSE,
        // which sends and waits again.
        moveTo(isServiceResponse(response) ?
                (ResultState.SUCCESS.equals(serviceResponse.overallResult()) ?
                        CardReaderStatusStateMachine.State.COMMUNICATE_SUCCESS_STATE :
                        CardReaderStatusStateMachine.State.COMMUNICATE_FAILURE_STATE) :
                CardReaderStatusStateMachine.State.SEND_DEVICE_RESPONSE);
    }

    private void requestCardReaderStatus() {
        final ServiceRequest request = ServiceRequest.cardReaderStatus(workstationId, SocketMode.SINGLE);
        final String xml = toXml(request);
        send(xml);
    }

    /**
     * Each device-request round trip calls send() again from inside the previous call, so the
     * stack grows by one exchange per device request until a service response or an error arrives.
     */
    private void send(String request) {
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

        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }

    private void sendDeviceResposne() {
        // Answers the device request that received() parsed last, then waits for the terminal's
        // next message through the same send().
        final DeviceResponse deviceResponse = DeviceResponse.from(deviceRequest, null, false, workstationId);
        final String xml = toXml(deviceResponse);
        send(xml);
    }

    public void cardReaderStatus(CardReaderStatusDelegate delegate) {
        MPALogging.log("Card reader status started");
        this.delegate = delegate;
        opiService.addDelegate(this);
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    @Override
    public void connected() {
        moveTo(State.REQUEST_CARD_READER_STATUS);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(CardReaderStatusStateMachine.State.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connectionLost() {
        // A disconnect after a timeout is ignored, so RESPONSE_TIMEOUT is kept and the error is
        // reported once.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            // A pending latch is released so the blocked send() enters the error state itself.
            // With no sender waiting, the error state is entered here; for example, a disconnect
            // before any send() finds latch null and goes straight there.
            if (latch != null && latch.getCount() > 0) {
                latch.countDown();
            } else {
                moveTo(CardReaderStatusStateMachine.State.COMMUNICATE_ERROR_STATE);
            }
        }
    }

    @Override
    protected void moveTo(State state) {
        // There is no default branch, so a state not listed does nothing.
        MPALogging.log("Handling state: " + state);
        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case REQUEST_CARD_READER_STATUS:
                requestCardReaderStatus();
                break;
            case COMMUNICATE_SUCCESS_STATE:
                communicateSuccessState();
                break;
            case SEND_DEVICE_RESPONSE:
                sendDeviceResposne();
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
        }
    }

    @Override
    public void received(String response) {
        this.response = response;

        if (isServiceResponse(response)) {
            serviceResponse = fromXml(response, ServiceResponse.class);
            // A recognised service response that fromXml turns into null is treated like an
            // unrecognised message.
            if (serviceResponse == null) {
                error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
            }
        } else if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
        } else {
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
        }

        // The fields above are written before countDown, so the thread returning from await sees
        // them.
        latch.countDown();
    }

    @Override
    public void t2Timeout() {
        error = MAPIError.RESPONSE_TIMEOUT;
        // Same release-or-enter rule as connectionLost(); the RESPONSE_TIMEOUT set above makes a
        // later disconnect a no-op.
        if (latch != null && latch.getCount() > 0) {
            latch.countDown();
        } else {
            moveTo(CardReaderStatusStateMachine.State.COMMUNICATE_ERROR_STATE);
        }
    }

    enum State {
        CONNECT_TO_TERMINAL,
        REQUEST_CARD_READER_STATUS,
        COMMUNICATE_SUCCESS_STATE,
        COMMUNICATE_FAILURE_STATE,
        FINALISING, COMMUNICATE_ERROR_STATE, SEND_DEVICE_RESPONSE
    }
}
