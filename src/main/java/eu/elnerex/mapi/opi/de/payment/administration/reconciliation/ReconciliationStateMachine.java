/*
 * Runs a reconciliation, optionally with period closing, against a payment terminal as a chain of
 * states. reconciliate registers the machine with the OpiService and starts connecting, and
 * connected() sends the request. send() then blocks on a latch until received() or t2Timeout()
 * releases it. Device requests are acknowledged and the machine waits again, while the final
 * service response passes receipts and the result to the delegate. Every path ends in FINALISING,
 * which disconnects. moveTo runs each state at once on the calling thread, so one exchange unfolds
 * as nested calls.
 */
package eu.elnerex.mapi.opi.de.payment.administration.reconciliation;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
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
import eu.elnerex.mapi.opi.de.payment.DeviceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceResponse;
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ReconciliationStateMachine extends PaymentAdministrationStateMachine<ReconciliationStateMachine.ReconciliationState, TerminalDelegate, Void, Void> implements Channel0Client.Delegate {

    enum ReconciliationState {
        CONNECT_TO_TERMINAL,
        REQUEST_RECONCILIATION,
        SERVICE_RESPONSE_RECEIVED,
        COMMUNICATE_ERROR_STATE,
        SEND_DEVICE_RESPONSE,
        DEVICE_REQUEST_RECEIVED,
        DISPLAY_OUTPUT,
        PRINTER_OUT,
        PRINTER_RECEIPT_OUT,
        COMMUNICATE_FAILURE,
        COMMUNICATE_SUCCESS,
        FINALISING
    }

    /**
     * Set from each incoming message and reset to null whenever a message is not a service
     * response. It is therefore non-null only after the terminal's final answer.
     */
    private ServiceResponse serviceResponse;
    /**
     * This list and customerReceipt keep the latest non-empty output from printerOut and
     * printerReceiptOut. Later output replaces earlier output instead of appending to it, and both
     * lists start empty, so nothing is printed when no output arrives.
     */
    private List<String> merchantReceipt = new ArrayList<>();
    private List<String> customerReceipt = new ArrayList<>();
    /**
     * Picks the closure variant of the service request and the log label "period closing" versus
     * "transaction overview".
     */
    private boolean withClosure;

    public ReconciliationStateMachine(Serializer serializer, OpiService opiService, boolean withClosure, ExternalTerminal terminal) {
        super(serializer, opiService, terminal);
        this.withClosure = withClosure;
        this.sendDeviceResponse = ReconciliationState.SEND_DEVICE_RESPONSE;
    }


    /**
     * Logs the stored error and posts it to the delegate through both onError overloads. Unlike
     * the success and failure paths, it moves to FINALISING itself.
     */
    private void communicateErrorState() {

        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type(withClosure ? "period closing" : "transaction overview")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());

        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(error));
        });
        moveTo(ReconciliationState.FINALISING);
    }

    private void communicateFailure() {
        androidMainLoopSchedulerInstance.execute(() -> {
            PaymentAdministrationResult result = PaymentAdministrationResult.failure(this.serviceResponse);
            delegate.onPaymentAdministrationError(result);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.RECONCILIATION_WITH_CLOSURE_FAILED, result));
        });
    }

    private void communicateSuccess() {
        androidMainLoopSchedulerInstance.execute(() -> delegate.onPaymentAdministrationSuccess(PaymentAdministrationResult.success(this.serviceResponse)));
    }

    /**
     * Display output is checked first, then printer, then receipt printer. A request that matches
     * none of these still goes to SEND_DEVICE_RESPONSE, so it gets a reply and the exchange goes
     * on.
     */
    private void deviceRequestReceived() {
        ReconciliationState nextState;
        if (deviceRequest.isDisplayOut()) {
            nextState = ReconciliationState.DISPLAY_OUTPUT;
        } else if (deviceRequest.isPrinterOut()) {
            nextState = ReconciliationState.PRINTER_OUT;
        } else if (deviceRequest.isPrinterReceiptOutput()) {
            nextState = ReconciliationState.PRINTER_RECEIPT_OUT;
        } else {
            nextState = ReconciliationState.SEND_DEVICE_RESPONSE;
        }
        moveTo(nextState);
    }

    private void finalising() {
        opiService.disconnect();
        opiService.removeDelegate(this);
    }


    /**
     * send() calls this only after a reply arrives with no error. Its outcome decides whether the
     * machine answers and waits again (device request) or finishes (service response or unknown
     * message).
     */
    private void handleMessagereceived() {
        ReconciliationState nextState;
        serviceResponse = isServiceResponse(response) ? fromXml(response, ServiceResponse.class) : null;
        if (serviceResponse != null) {
            nextState = ReconciliationState.SERVICE_RESPONSE_RECEIVED;
        } else if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
            nextState = ReconciliationState.DEVICE_REQUEST_RECEIVED;
        } else {
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
            nextState = ReconciliationState.COMMUNICATE_ERROR_STATE;
        }
        moveTo(nextState);
    }

    /**
     * Null or empty output leaves the earlier merchant lines in place. For example, printer
     * requests of 3 lines and then 5 lines leave the second request's 5 lines. Either way the
     * terminal gets a device response.
     */
    private void printerOut() {
        List<String> textLines = deviceRequest.output().textLines();
        if (textLines != null && !textLines.isEmpty()) {
            merchantReceipt = textLines;
        }
        moveTo(ReconciliationState.SEND_DEVICE_RESPONSE);
    }

    private void printerReceiptOut() {
        List<String> textLines = deviceRequest.output().textLines();
        if (textLines != null && !textLines.isEmpty()) {
            customerReceipt = textLines;
        }
        moveTo(ReconciliationState.SEND_DEVICE_RESPONSE);
    }

    private void requestReconciliation() {
        send(toXml(ServiceRequest.reconciliation(
                workstationId,
                SocketMode.SINGLE,
                withClosure)));
    }

    /**
     * Like requestReconciliation, this blocks in send(). Each acknowledged device request
     * therefore leads straight into handling the terminal's next message.
     */
    private void sendDeviceResponse() {
        send(toXml(DeviceResponse.from(
                deviceRequest,
                null,
                false,
                workstationId)));
    }

    /**
     * Receipts go to the delegate only when they are non-empty. Success is chosen only when
     * overallResult() equals ResultState.SUCCESS; any other value leads to COMMUNICATE_FAILURE.
     * Because moveTo runs synchronously, those callbacks are posted before FINALISING runs.
     */
    private void serviceResponseReceived() {
        if (!merchantReceipt.isEmpty()) {
            PaymentReceipt receipt = PaymentReceipt
                    .builder()
                    .plainTextLines(merchantReceipt)
                    .build();
            androidMainLoopSchedulerInstance.execute(() -> delegate.printMerchantReceiptAndSignature(receipt));
        }
        if (!customerReceipt.isEmpty()) {
            PaymentReceipt receipt = PaymentReceipt
                    .builder()
                    .plainTextLines(customerReceipt)
                    .build();
            androidMainLoopSchedulerInstance.execute(() -> delegate.printCustomerReceiptAndSignature(receipt));
        }

        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type(withClosure ? "period closing" : "transaction overview")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(serviceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());

        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult())
                ? ReconciliationState.COMMUNICATE_SUCCESS
                : ReconciliationState.COMMUNICATE_FAILURE);
        moveTo(ReconciliationState.FINALISING);
    }

    @Override
    public void connected() {
        moveTo(ReconciliationState.REQUEST_RECONCILIATION);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(ReconciliationState.COMMUNICATE_ERROR_STATE);
    }

    /**
     * A timeout already recorded by t2Timeout is kept, and nothing more happens. Otherwise the
     * error is set first, so a send() that resumes finds it non-null and takes the error path
     * itself. The error state is entered here only when releaseWaitingSend() returns false.
     */
    @Override
    public void connectionLost() {
        if(!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            if (!releaseWaitingSend()) {
                moveTo(ReconciliationState.COMMUNICATE_ERROR_STATE);
            }
        }
    }

    @Override
    protected void moveTo(ReconciliationState state) {
        this.state = state;
        runState();
    }

    @Override
    public void received(String response) {
        this.response = response;
        latchCountdown();
    }


    /**
     * The delegate is set and this object registered before connecting, because connection
     * callbacks and replies arrive through the OpiService delegate.
     */
    public void reconciliate(TerminalDelegate delegate) {
        MPALogging.log("Reconciliation started");
        this.delegate = delegate;
        opiService.addDelegate(this);
        moveTo(ReconciliationState.CONNECT_TO_TERMINAL);
    }

    @Override
    protected void runState() {
        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                return;
            case REQUEST_RECONCILIATION:
                requestReconciliation();
                return;
            case COMMUNICATE_ERROR_STATE:
                communicateErrorState();
                return;
            case DISPLAY_OUTPUT:
                displayOutput();
                return;
            case PRINTER_OUT:
                printerOut();
                return;
            case PRINTER_RECEIPT_OUT:
                printerReceiptOut();
                return;
            case DEVICE_REQUEST_RECEIVED:
                deviceRequestReceived();
                return;
            case SEND_DEVICE_RESPONSE:
                sendDeviceResponse();
                return;
            case SERVICE_RESPONSE_RECEIVED:
                serviceResponseReceived();
                return;
            case COMMUNICATE_SUCCESS:
                communicateSuccess();
                return;
            case COMMUNICATE_FAILURE:
                communicateFailure();
                return;
            case FINALISING:
                finalising();
                return;
            default:
        }
    }

    protected void send(String message) {
        // A new single-count latch is created before the message goes out. A reply that arrives
        // quickly therefore releases this wait and not an earlier one.
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(message);
        try {
            latch.await();
        } catch (InterruptedException e) {
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(ReconciliationState.COMMUNICATE_ERROR_STATE);
            return;
        }
        // error is non-null here after t2Timeout or connectionLost has run during the wait, and
        // both cases go to the error state.
        if (this.error == null) {
            handleMessagereceived();
            return;
        }
        moveTo(ReconciliationState.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void t2Timeout() {
        this.error = MAPIError.RESPONSE_TIMEOUT;
        latchCountdown();
    }
}
