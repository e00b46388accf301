/*
 * Runs a single card read against an external terminal over OPI as a synchronous state machine.
 * readCard registers this object and connects; connected() then sends a CardServiceRequest, and
 * each send blocks on a latch until received(), connectionLost() or t2Timeout() releases it from
 * another thread. Those callbacks fill the shared fields response, cardServiceResponse,
 * deviceRequest and error, which the blocked sender reads afterwards to pick the next state.
 * Device requests are answered and the wait repeats until a card service response or an error
 * leads to FINALISING, which disconnects and unregisters, while delegate callbacks run on the main
 * loop scheduler.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.request.CardReadRequest;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.CardReadDelegate;
import eu.elnerex.mapi.core.payment.CardReadResult;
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

import java.util.concurrent.CountDownLatch;

public class CardReadStateMachine extends OpiOutputStateMachine<CardReadStateMachine.State, CardReadDelegate> implements Channel0Client.Delegate {

    /**
     * Written by received() on the terminal thread and read by the sender only after the latch
     * opens.
     */
    private CardServiceResponse cardServiceResponse;
    private ExternalTerminal terminal;
    private CardReadRequest cardReadRequest;

    public enum State {
        CONNECT_TO_TERMINAL,
        REQUEST_CARD_READ,
        COMMUNICATE_ERROR_STATE,
        CARD_SERVICE_RESPONSE_RECEIVED,
        /**
         * No moveTo call in this class enters this state; device requests are handled by calling
         * deviceRequestReceived directly.
         */
        DEVICE_REQUEST_RECEIVED,
        SEND_DEVICE_RESPONSE,
        FINALISING
    }

    public CardReadStateMachine(Serializer serializer, OpiService opiService, ExternalTerminal terminal, CardReadRequest cardReadRequest) {
        super(serializer, opiService, terminal);
        this.terminal = terminal;
        this.cardReadRequest = cardReadRequest;
    }

    private void cardServiceResponseReceived() {
        ElkLogger.instance().log(LogRequest.builder()
            .terminal_action_type("card read")
            .protocol(this.terminal.terminalType().toString()).terminal_action_result(cardServiceResponse.overallResult().toString())
            .terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());

        // Delegate calls are queued on the scheduler, but moveTo(FINALISING) below runs at once,
        // so the disconnect can happen before the delegate hears the result.
        androidMainLoopSchedulerInstance.execute(() -> {
            CardReadResult result = new CardReadResult(cardServiceResponse.overallResult());
            if (ResultState.SUCCESS.equals(cardServiceResponse.overallResult())) {
                // The card UID is reported through its own callback, and only when present.
                if (cardServiceResponse.cardUID() != null) {
                    delegate.cardUID(cardServiceResponse.cardUID());
                }
                result.cardCircuit(cardServiceResponse.cardCircuit());
                result.expiryDate(cardServiceResponse.expiryDate());
                result.hashData(cardServiceResponse.hashData());
                result.track1(cardServiceResponse.track1());
                result.track2(cardServiceResponse.track2());
                result.track3(cardServiceResponse.track3());

                if (delegate instanceof eu.elnerex.mapi.opi.de.payment.CardReadDelegate) {
                    ((eu.elnerex.mapi.opi.de.payment.CardReadDelegate) delegate).onSuccess(result);
                }
                delegate.onSuccess(result);
            } else {
                // Any non-success result produces both onFailure with the state and onError with
                // CARD_READ_FAILED, carrying a result that holds only the overall state.
                delegate.onFailure(cardServiceResponse.overallResult());
                delegate.onError(new Error(MAPIError.CARD_READ_FAILED, result));
            }
        });
        moveTo(State.FINALISING);
    }

    private void communicateErrorState() {
        androidMainLoopSchedulerInstance.execute(() -> {
            // The error goes out through both onError overloads, once raw and once wrapped in an
            // Error.
            delegate.onError(error);
            delegate.onError(new Error(error));
        });
        moveTo(State.FINALISING);
    }

    private void deviceRequestReceived() {
        // Terminal text is shown only when the request has non-empty output lines, and the device
        // response is sent either way.
        if (deviceRequest.output() != null && !deviceRequest.output().textLines().isEmpty()) {
            androidMainLoopSchedulerInstance.execute(() -> delegate.showTerminalOutput(deviceRequest.output().textLines()));
        }
        moveTo(State.SEND_DEVICE_RESPONSE);
    }

    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    /**
     * A device request loops back to SEND_DEVICE_RESPONSE and another blocking send, while a card
     * service response ends the exchange.
     */
    private void handleMessageReceived() {
        if (isDeviceRequest(response)) {
            deviceRequestReceived();
        }
        else if (isCardServiceResponse(response)) {
            moveTo(State.CARD_SERVICE_RESPONSE_RECEIVED);
        }
    }

    private void requestCardRead() {
        send(toXml(
            CardServiceRequest.cardRead(workstationId, SocketMode.SINGLE, terminal, cardReadRequest)
        ));
    }

    /**
     * Blocks the calling thread until received(), connectionLost() or t2Timeout() counts down the latch. Terminal messages
     * therefore must arrive on another thread.
     */
    private void send(String xmlRequest) {
        // Each send creates a fresh latch so that it waits for exactly one countdown.
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(xmlRequest);
        try {
            // Because states run synchronously, the callback that releases this wait may already
            // have run COMMUNICATE_ERROR_STATE and FINALISING.
            latch.await();
        } catch (InterruptedException e) {
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }

        // An error set by a callback skips message handling, and the state check stops a second
        // error report when the callback has already finalised; an unknown message sets only
        // error, so it is reported here.
        if (error == null) {
            handleMessageReceived();
        } else if (state != State.FINALISING) {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        }
    }

    private void sendDeviceResponse() {
        // Answers the last parsed device request, and the terminal's next message arrives through
        // the same blocking send.
        send(toXml(
            DeviceResponse.from(deviceRequest, null, false, workstationId)
        ));
    }

    @Override
    public void connected() {
        moveTo(State.REQUEST_CARD_READ);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connectionLost() {
        // After a timeout the error is already reported, so a later connection loss is ignored
        // rather than reported twice.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(State.COMMUNICATE_ERROR_STATE);
            // The countdown comes after the state change, so the released sender sees FINALISING
            // and reports nothing more.
            latchCountdown();
        }
    }

    @Override
    protected void moveTo(State state) {
        // States run synchronously and nest, so one moveTo call from a callback can run the whole
        // chain down to FINALISING.
        this.state = state;
        runState();
    }

    public void readCard(CardReadDelegate delegate) {
        MPALogging.log("Card Read started");

        // The delegate and the registration must exist before connecting, because the connection
        // callbacks land on this object.
        this.delegate = delegate;
        opiService.addDelegate(this);
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    @Override
    public void received(String message) {
        this.response = message;
        // Fields are filled before latchCountdown, so the sender finds them set once it wakes.
        if (isCardServiceResponse(message)) {
            cardServiceResponse = fromXml(response, CardServiceResponse.class);
        } else if (isDeviceRequest(message)) {
            deviceRequest = fromXml(message, DeviceRequest.class);
        } else {
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
        }
        latchCountdown();
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);

        switch (state) {
            case CONNECT_TO_TERMINAL: connectToTerminal(); break;
            case REQUEST_CARD_READ: requestCardRead(); break;
            case SEND_DEVICE_RESPONSE: sendDeviceResponse(); break;
            case CARD_SERVICE_RESPONSE_RECEIVED: cardServiceResponseReceived(); break;
            case DEVICE_REQUEST_RECEIVED: deviceRequestReceived(); break;
            case COMMUNICATE_ERROR_STATE: communicateErrorState(); break;
            case FINALISING: finalising(); break;
            default:
        }
    }

    @Override
    public void t2Timeout() {
        // The error is set before moving, so a connectionLost that follows recognises the timeout
        // and stays silent.
        error = MAPIError.RESPONSE_TIMEOUT;
        moveTo(State.COMMUNICATE_ERROR_STATE);
        latchCountdown();
    }

}
