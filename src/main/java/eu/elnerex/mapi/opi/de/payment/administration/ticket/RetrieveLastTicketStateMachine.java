/*
 * Runs a "retrieve last ticket" exchange with a payment terminal over an OPI service as a
 * synchronous state machine. retrieveLastTicket registers this object as the service's delegate
 * and connects, and the connected callback sends the card service request. send then blocks on a
 * latch until received, t2Timeout or connectionLost releases it, and handleMessageReceived routes
 * the reply: device requests collect receipt text and are answered, which blocks again for the
 * next reply, while the final card service response leads to receipt printing and finalising.
 * moveTo runs each state at once, so the whole exchange unfolds as nested calls on the thread
 * waiting in send. Delegate callbacks are posted to the Android main loop scheduler.
 */
package eu.elnerex.mapi.opi.de.payment.administration.ticket;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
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
import eu.elnerex.mapi.opi.de.payment.DeviceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static eu.elnerex.mapi.core.MAPIError.CARD_SERVICE_RESPONSE_DESERIALIZATION_FAILED;
import static eu.elnerex.mapi.core.MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
import static eu.elnerex.mapi.core.MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
import static eu.elnerex.mapi.core.MAPIError.REPRINT_LAST_TICKET_FAILED;
import static eu.elnerex.mapi.core.MAPIError.RESPONSE_TIMEOUT;
import static eu.elnerex.mapi.core.MAPIError.TERMINAL_CONNECTION_LOST;
import static eu.elnerex.mapi.core.payment.SocketMode.SINGLE;
import static eu.elnerex.mapi.core.requests.ResultState.SUCCESS;

public class RetrieveLastTicketStateMachine extends PaymentAdministrationStateMachine<RetrieveLastTicketStateMachine.State, TerminalDelegate, Void, Void> implements Channel0Client.Delegate {
    /**
     * Set when a card service response arrives; null if deserialization failed, in which case
     * error is also set so finalising never reads it.
     */
    private CardServiceResponse cardServiceResponse;
    /**
     * Start empty so printReceipts skips a receipt for which no printer device request carried
     * text.
     */
    private List<String> merchantReceipt = new ArrayList<>();
    private List<String> customerReceipt = new ArrayList<>();

    private final AndroidMainLoopScheduler androidMainLoopSchedulerInstance = AndroidMainLoopScheduler.instance();

    public RetrieveLastTicketStateMachine(Serializer serializer, OpiService opiService, ExternalTerminal terminal) {
        super(serializer, opiService, terminal);
        // Gives the inherited sendDeviceResponse field this machine's SEND_DEVICE_RESPONSE value,
        // so base-class code reading that field refers to this enum.
        this.sendDeviceResponse = State.SEND_DEVICE_RESPONSE;
    }

    private void communicateErrorState() {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("retrieve last ticket").protocol(terminal.terminalType().toString()).terminal_action_result(error.description()).terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
        // The delegate receives the raw MAPIError first and then the same code wrapped in Error,
        // both on the main loop.
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new Error(error));
        });
    }

    /**
     * Reached after the card service response, or directly when connecting fails or a wait in send
     * ends with an error. With an error it runs the error state nested inside this call; either
     * way it then disconnects and deregisters.
     */
    private void finalising() {
        if (error != null) {
            moveTo(State.COMMUNICATE_ERROR_STATE);
        } else {
            ElkLogger.instance().log(LogRequest.builder().terminal_action_type("retrieve last ticket").protocol(terminal.terminalType().toString()).terminal_action_result(cardServiceResponse.overallResult().toString()).terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
            // Only an overall result equal to SUCCESS counts as success; any other result,
            // including a missing one, goes to handleFailure.
            if (SUCCESS.equals(cardServiceResponse.overallResult())) {
                handleSuccess();
            } else {
                handleFailure();
            }
        }
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    private void handleDeviceRequest() {
        if (deviceRequest.isDisplayOut()) {
            moveTo(State.DISPLAY_OUT);
        } else if (deviceRequest.isPrinterOut()) {
            moveTo(State.PRINTER_DEVICE_REQUEST_MESSAGE_RECEIVED);
        } else if (deviceRequest.isPrinterReceiptOutput()) {
            moveTo(State.PRINTER_RECEIPT_DEVICE_REQUEST_MESSAGE_RECEIVED);
        } else {
            // Any other device request aborts through the error state, which does not pass through
            // finalising.
            stopMachineWithError(RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL);
        }
    }

    private void handleFailure() {
        androidMainLoopSchedulerInstance.execute(() -> {
            PaymentAdministrationResult paymentAdministrationResult = PaymentAdministrationResult.failure(cardServiceResponse);
            delegate.onPaymentAdministrationError(paymentAdministrationResult);
            // The failure is reported twice: as an administration error carrying the response,
            // then as a REPRINT_LAST_TICKET_FAILED error wrapping the same result.
            Error error = new Error(REPRINT_LAST_TICKET_FAILED, paymentAdministrationResult);
            delegate.onError(error);
        });
    }

    private void handleMessageReceived() {
        if (isCardServiceResponse(response)) {
            cardServiceResponse = fromXml(response, CardServiceResponse.class);
            // A failed parse still moves on, so receipts already collected are printed before
            // finalising reports the deserialization error.
            if (cardServiceResponse == null) {
                error = CARD_SERVICE_RESPONSE_DESERIALIZATION_FAILED;
            }
            moveTo(State.CARD_SERVICE_RESPONSE_RECEIVED);
        } else if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
            moveTo(State.DEVICE_REQUEST_RECEIVED);
        }
    }

    private void handleSuccess() {
        androidMainLoopSchedulerInstance.execute(() -> delegate.onPaymentAdministrationSuccess(PaymentAdministrationResult.success(cardServiceResponse.overallResult())));
    }

    private void printReceipts() {
        // The merchant receipt is posted before the customer receipt, and the main loop runs them
        // in that order after this method has already moved to FINALISING.
        if (!merchantReceipt.isEmpty()) {
            PaymentReceipt paymentReceipt = PaymentReceipt.builder().plainTextLines(merchantReceipt).build();
            androidMainLoopSchedulerInstance.execute(() -> delegate.printMerchantReceiptAndSignature(paymentReceipt));
        }

        if (!customerReceipt.isEmpty()) {
            PaymentReceipt paymentReceipt = PaymentReceipt.builder().plainTextLines(customerReceipt).build();
            androidMainLoopSchedulerInstance.execute(() -> delegate.printCustomerReceiptAndSignature(paymentReceipt));
        }

        moveTo(State.FINALISING);
    }

    private void printerDeviceRequestMessageReceived() {
        List<String> textLines = deviceRequest.output().textLines();
        // A later printer request with null or empty text keeps lines stored by an earlier one
        // rather than clearing them.
        if (textLines != null && !textLines.isEmpty()) {
            merchantReceipt = textLines;
        }
        moveTo(State.SEND_DEVICE_RESPONSE);
    }

    private void printerReceiptDeviceRequestMessageReceived() {
        List<String> textLines = deviceRequest.output().textLines();
        if (textLines != null && !textLines.isEmpty()) {
            customerReceipt = textLines;
        }
        moveTo(State.SEND_DEVICE_RESPONSE);
    }

    private void requestRetrieveLastTicket() {
        // Blocks inside send until the first reply arrives, then continues the machine from there.
        String cardServiceRequestString = toXml(CardServiceRequest.retrieveLastTicket(workstationId, SINGLE, terminal));
        send(cardServiceRequestString);
    }

    private void sendDeviceResponse() {
        DeviceResponse deviceResponse = DeviceResponse.from(deviceRequest, null, false, workstationId);
        // Answering a device request waits for the terminal's next message, so each
        // request/response round adds a nested call.
        send(toXml(deviceResponse));
    }

    /**
     * Ends the exchange without finalising, so disconnect and removeDelegate are not called on
     * this path.
     */
    private void stopMachineWithError(MAPIError internalError) {
        error = internalError;
        moveTo(State.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connected() {
        moveTo(State.REQUEST_REPRINT_LAST_TICKET);
    }

    @Override
    public void connectionFailed() {
        // Skips the latch because no send is waiting yet; finalising reports the error and
        // disconnects.
        error = FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(State.FINALISING);
    }

    @Override
    public void connectionLost() {
        // If a timeout already released the latch, the later connection drop keeps
        // RESPONSE_TIMEOUT as the reported error and counts down no second time.
        if (!RESPONSE_TIMEOUT.equals(error)) {
            error = TERMINAL_CONNECTION_LOST;
            latchCountdown();
        }
    }

    @Override
    protected void moveTo(State state) {
        // The state runs at once on the caller's thread, so callbacks that call moveTo execute the
        // following state inside their own call.
        this.state = state;
        runState();
    }

    @Override
    public void received(String responseString) {
        this.response = responseString;
        // The stored response is read by send once the latch is released.
        latchCountdown();
    }

    public void retrieveLastTicket(TerminalDelegate delegate) {
        MPALogging.log("Retrieve last ticket started");
        this.delegate = delegate;
        // Registering before connecting makes sure the connected or connectionFailed callback
        // reaches this machine.
        opiService.addDelegate(this);
        moveTo(State.CONNECT_TO_TERMINAL);
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);
        switch (state) {
            case CONNECT_TO_TERMINAL:
                opiService.connect();
                break;
            case REQUEST_REPRINT_LAST_TICKET:
                requestRetrieveLastTicket();
                break;
            case SEND_DEVICE_RESPONSE:
                sendDeviceResponse();
                break;
            case DEVICE_REQUEST_RECEIVED:
                handleDeviceRequest();
                break;
            case DISPLAY_OUT:
                displayOutput();
                break;
            case PRINTER_DEVICE_REQUEST_MESSAGE_RECEIVED:
                printerDeviceRequestMessageReceived();
                break;
            case PRINTER_RECEIPT_DEVICE_REQUEST_MESSAGE_RECEIVED:
                printerReceiptDeviceRequestMessageReceived();
                break;
            case CARD_SERVICE_RESPONSE_RECEIVED:
                printReceipts();
                break;
            case FINALISING:
                finalising();
                break;
            case COMMUNICATE_ERROR_STATE:
                communicateErrorState();
                break;
            // Forwards to FINALISING; PRINT_RECEIPTS has no case here and falls to default, doing
            // nothing.
            case COMMUNICATE_SUCCESS_STATE:
                moveTo(State.FINALISING);
                break;
            default:
                break;
        }
    }

    // Sends the message and blocks until received() delivers the terminal's reply.
    protected void send(String message) {
        // A fresh latch per message, so each reply, timeout or lost connection releases only the
        // send that is currently waiting.
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(message);
        try {
            latch.await();
        } catch (InterruptedException iex) {
            // Being interrupted is treated like a lost connection and ends the exchange through
            // finalising.
            MPALogging.log("Unable to await on CountDownLatch " + iex);
            error = TERMINAL_CONNECTION_LOST;
            moveTo(State.FINALISING);
            return;
        }

        // Timeout and lost connection both release the latch with error set, which routes to
        // finalising instead of parsing the response.
        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(State.FINALISING);
        }
    }

    @Override
    public void t2Timeout() {
        // Set before releasing the latch so send sees the error, and so a following connectionLost
        // keeps this code.
        error = RESPONSE_TIMEOUT;
        latchCountdown();
    }

    enum State {
        CONNECT_TO_TERMINAL,
        REQUEST_REPRINT_LAST_TICKET,
        COMMUNICATE_ERROR_STATE,
        COMMUNICATE_SUCCESS_STATE,
        FINALISING,
        PRINT_RECEIPTS,
        DEVICE_REQUEST_RECEIVED,
        DISPLAY_OUT,
        PRINTER_DEVICE_REQUEST_MESSAGE_RECEIVED,
        PRINTER_RECEIPT_DEVICE_REQUEST_MESSAGE_RECEIVED,
        CARD_SERVICE_RESPONSE_RECEIVED,
        SEND_DEVICE_RESPONSE
    }
}
