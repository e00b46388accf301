/*
 * Runs one terminal operation or terminal administration operation against an OPI terminal as a
 * state machine, from connecting through to disconnecting. terminalOperation(delegate) registers
 * with the service and starts connecting. connected() then sends the ServiceRequest, and send
 * blocks on a latch until received(), a timeout or a lost connection releases it. A DeviceRequest
 * reply is answered after any display or printer handling, which loops back into send. A
 * ServiceResponse reply delivers the collected receipts, config data and result to the delegate,
 * logs the action and finalizes. Each moveTo runs its handler at once, so the exchange nests on
 * the stack of the thread that was blocked in send, while delegate callbacks are queued on the
 * main-loop scheduler.
 */
package eu.elnerex.mapi.opi.de.payment.administration.terminalOperation;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.request.TerminalAdministrationOperationType;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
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

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static eu.elnerex.mapi.opi.de.payment.administration.terminalOperation.TerminalOperationStateMachine.TerminalOperationState.*;

public class TerminalOperationStateMachine extends PaymentAdministrationStateMachine<TerminalOperationStateMachine.TerminalOperationState, TerminalDelegate, Void, Void> implements Channel0Client.Delegate {
    /**
     * Holds the parsed last reply when it was a ServiceResponse, otherwise null;
     * communicateFailure reads it when its queued task runs.
     */
    private ServiceResponse serviceResponse;

    /**
     * Grows with every non-empty PRINTER_OUT request, so a merchant receipt split over several
     * device requests is kept whole.
     */
    private List<String> merchantReceipt = new ArrayList<>();
    /**
     * Unlike merchantReceipt, this is replaced rather than appended to, so the last non-empty
     * receipt-output request wins.
     */
    private List<String> customerReceipt = new ArrayList<>();

    /**
     * Each constructor sets only one of requestType and terminalAdministrationOperationType; the
     * methods below test which one is null to pick the request and the log label.
     */
    private RequestType requestType;

    private TerminalAdministrationOperationType terminalAdministrationOperationType;

    public TerminalOperationStateMachine(Serializer serializer, OpiService context, ExternalTerminal terminal, RequestType requestType) {
        super(serializer, context, terminal);
        this.requestType = requestType;
        // Stores in the inherited field the state this machine uses for answering device requests.
        this.sendDeviceResponse = SEND_DEVICE_RESPONSE;
    }

    public TerminalOperationStateMachine(Serializer serializer, OpiService context, ExternalTerminal terminal,
                                         TerminalAdministrationOperationType terminalAdministrationOperationType) {
        super(serializer, context, terminal);
        this.terminalAdministrationOperationType = terminalAdministrationOperationType;
        this.sendDeviceResponse = SEND_DEVICE_RESPONSE;
    }

    /**
     * The result sent to the delegate wraps the whole ServiceResponse, and the same result is
     * passed on again as an INITIALISATION_ERROR.
     */
    private void communicateFailure() {
        androidMainLoopSchedulerInstance.execute(() -> {
            PaymentAdministrationResult result = PaymentAdministrationResult.failure(serviceResponse);
            delegate.onPaymentAdministrationError(result);
            delegate.onError(new Error(MAPIError.INITIALISATION_ERROR, result));
        });
    }

    private void communicateMPAErrorState() {
        // The action label is split at camel-case boundaries and joined with spaces, so a value
        // such as "EndOfDay" is logged as "End Of Day".
        if(requestType==null) {
            ElkLogger.instance().log(LogRequest.builder()
                    .terminal_action_type(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(terminalAdministrationOperationType.description()),' '))
                    .protocol(terminal.terminalType().toString())
                    .terminal_action_result(error.description())
                    .terminal_action_status(LogStatus.COMPLETED)
                    .type(LogType.TERMINAL_ACTION).build());
        }
        else if(terminalAdministrationOperationType==null) {
            ElkLogger.instance().log(LogRequest.builder()
                    .terminal_action_type(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(requestType.value()),' '))
                    .protocol(terminal.terminalType().toString())
                    .terminal_action_result(error.description())
                    .terminal_action_status(LogStatus.COMPLETED)
                    .type(LogType.TERMINAL_ACTION).build());
        }
        // The delegate gets the raw MAPIError and also one wrapped in an Error, queued in that
        // order.
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new Error(error));
        });

        // Finalizing after the error report disconnects the terminal and drops this delegate, so
        // no later callback restarts the flow.
        moveTo(FINALIZING);
    }

    private void communicateSuccess() {
        androidMainLoopSchedulerInstance.execute(() -> delegate.onPaymentAdministrationSuccess(PaymentAdministrationResult.success(serviceResponse.overallResult())));
    }

    private void deviceRequestReceived() {
        // The checks run in a fixed priority: display, then printer output, then receipt output; a
        // request of none of these kinds is answered at once.
        if (deviceRequest.isDisplayOut()) {
            moveTo(DISPLAY_OUTPUT);
        } else if (deviceRequest.isPrinterOut()) {
            moveTo(PRINTER_OUT);
        } else if (deviceRequest.isPrinterReceiptOutput()) {
            moveTo(PRINTER_RECEIPT_OUT);
        } else {
            moveTo(SEND_DEVICE_RESPONSE);
        }

    }

    private void finalizing() {
        // Undoes the addDelegate made in terminalOperation(delegate), so this machine stops
        // receiving connection callbacks.
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    private void handleMessageReceived() {
        // A reply that claims to be a ServiceResponse but fails to parse falls through to the
        // device-request check instead of being treated as final.
        serviceResponse = isServiceResponse(response) ? fromXml(response, ServiceResponse.class) : null;
        if (serviceResponse != null) {
            moveTo(SERVICE_RESPONSE_RECEIVED);
        } else if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
            moveTo(DEVICE_REQUEST_RECEIVED);
        } else {
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
            moveTo(COMMUNICATE_ERROR_STATE);
        }
    }

    private void printerOut() {
        List<String> printerLines = deviceRequest.output().textLines();
        // Null or empty line lists leave the receipt unchanged, but the device request is still
        // answered.
        if (printerLines != null && !printerLines.isEmpty()) {
            merchantReceipt.addAll(printerLines);
        }

        moveTo(SEND_DEVICE_RESPONSE);
    }

    private void printerReceiptOut() {
        List<String> printerLines = deviceRequest.output().textLines();
        if (printerLines != null && !printerLines.isEmpty()) {
            customerReceipt = printerLines;
        }

        moveTo(SEND_DEVICE_RESPONSE);
    }

    private void sendDeviceResponse() {
        // Answers the current device request and blocks again for the terminal's next message,
        // which is how the device-request loop continues.
        send(toXml(DeviceResponse.from(deviceRequest, null, false, workstationId)));
    }

    private void serviceResponseReceived() {
        // Receipts are queued to the delegate before the result, so printing callbacks are
        // scheduled ahead of success or failure.
        if (!merchantReceipt.isEmpty()) {
            PaymentReceipt paymentReceipt = PaymentReceipt.builder().plainTextLines(merchantReceipt).build();

            androidMainLoopSchedulerInstance.execute(() -> delegate.printMerchantReceiptAndSignature(paymentReceipt));
        }

        if (!customerReceipt.isEmpty()) {
            PaymentReceipt receipt = PaymentReceipt.builder().plainTextLines(customerReceipt).build();
            androidMainLoopSchedulerInstance.execute(() -> delegate.printCustomerReceiptAndSignature(receipt));
        }

        // serviceResponse is never null here, because this state is reached only after
        // handleMessageReceived parsed one.
        if (serviceResponse != null && serviceResponse.configData() != null) {
            androidMainLoopSchedulerInstance.execute(() -> delegate.configData(serviceResponse.configData()));
        }



        if(requestType==null) {
            ElkLogger.instance().log(LogRequest.builder()
                    .terminal_action_type(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(terminalAdministrationOperationType.description()),' '))
                    .protocol(terminal.terminalType().toString())
                    .terminal_action_result(serviceResponse.overallResult().toString())
                    .terminal_action_status(LogStatus.COMPLETED)
                    .type(LogType.TERMINAL_ACTION).build());
        }
        else if(terminalAdministrationOperationType==null) {
            ElkLogger.instance().log(LogRequest.builder()
                    .terminal_action_type(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(requestType.value()),' '))
                    .protocol(terminal.terminalType().toString())
                    .terminal_action_result(serviceResponse.overallResult().toString())
                    .terminal_action_status(LogStatus.COMPLETED)
                    .type(LogType.TERMINAL_ACTION).build());
        }

        // Only an overall result equal to SUCCESS counts as success; any other value, null
        // included, is reported as a failure.
        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult())
                ? COMMUNICATE_SUCCESS
                : COMMUNICATE_FAILURE
        );

        // Runs after the success or failure handler returns, because moveTo runs each handler
        // synchronously before returning.
        moveTo(FINALIZING);

    }

    private void terminalOperation() {
        // Both variants use SocketMode.SINGLE; the administration variant is chosen whenever
        // requestType is null.
        ServiceRequest message = requestType!=null ? ServiceRequest.terminalOperation(workstationId, SocketMode.SINGLE, requestType) : ServiceRequest.terminalAdministrationOperation(workstationId, SocketMode.SINGLE, terminalAdministrationOperationType);
        send(toXml(message));
    }

    // Communicate

    @Override
    public void connected() {
        // Sending the request here blocks the calling thread inside send until a reply, timeout or
        // lost connection releases the latch.
        moveTo(REQUEST_TERMINAL_OPERATION);
    }

    @Override
    public void connectionFailed() {
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void connectionLost() {
        // A lost connection after a timeout is ignored, so the timeout stays the error that is
        // reported.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            // When releaseWaitingSend returns false, the error state is entered here; otherwise
            // send, once released, sees the non-null error and enters it itself.
            if (!releaseWaitingSend()) {
                moveTo(COMMUNICATE_ERROR_STATE);
            }
        }
    }

    @Override
    protected void moveTo(TerminalOperationState state) {
        this.state = state;
        runState();
    }

    @Override
    public void received(String xml) {
        // The response must be stored before the countdown, since the thread waiting in send reads
        // it right after waking.
        this.response = xml;
        this.latchCountdown();
    }

    @Override
    protected void runState() {
        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case REQUEST_TERMINAL_OPERATION:
                terminalOperation();
                break;
            case DEVICE_REQUEST_RECEIVED:
                deviceRequestReceived();
                break;
            case DISPLAY_OUTPUT:
                displayOutput();
                break;
            case SEND_DEVICE_RESPONSE:
                sendDeviceResponse();
                break;
            case PRINTER_OUT:
                printerOut();
                break;
            case PRINTER_RECEIPT_OUT:
                printerReceiptOut();
                break;
            case SERVICE_RESPONSE_RECEIVED:
                serviceResponseReceived();
                break;
            case COMMUNICATE_SUCCESS:
                communicateSuccess();
                break;
            case COMMUNICATE_FAILURE:
                communicateFailure();
                break;
            case COMMUNICATE_ERROR_STATE:
                communicateMPAErrorState();
                break;
            case FINALIZING:
                finalizing();
                break;
            default:
                break;
        }
    }

    protected void send(String message) {
        // A fresh latch for each message, so received() only releases the send that is currently
        // waiting.
        latch = new CountDownLatch(1);

        opiService.sendToTerminal(message);


        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the exchange is treated as a lost connection and no reply is processed.
            MPALogging.log("Unable to await on CountDownLatch " + e);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(COMMUNICATE_ERROR_STATE);
            return;
        }

        // A timeout or lost connection sets error before releasing the latch, so a release with an
        // error set skips parsing whatever response is stored.
        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(COMMUNICATE_ERROR_STATE);
        }
    }

    @Override
    public void t2Timeout() {
        // Setting the error first lets connectionLost recognise a timeout and leave this error in
        // place.
        error = MAPIError.RESPONSE_TIMEOUT;
        if (!releaseWaitingSend()) {
            moveTo(COMMUNICATE_ERROR_STATE);
        }
    }

    public void terminalOperation(TerminalDelegate delegate) {
        // Entry point: the delegate must be set and this machine registered with the service
        // before connecting, because the connection callbacks drive every later state.
        MPALogging.log((requestType!=null ? requestType.toString() : terminalAdministrationOperationType.description()) + " started");
        this.delegate = delegate;
        opiService.addDelegate(this);
        moveTo(CONNECT_TO_TERMINAL);
    }

    /**
     * Only the states of one operation; runState maps each to its handler, and none of them loops
     * back to CONNECT_TO_TERMINAL.
     */
    enum TerminalOperationState {
        CONNECT_TO_TERMINAL,
        COMMUNICATE_ERROR_STATE,
        REQUEST_TERMINAL_OPERATION,
        DEVICE_REQUEST_RECEIVED,
        DISPLAY_OUTPUT,
        PRINTER_OUT,
        PRINTER_RECEIPT_OUT,
        SERVICE_RESPONSE_RECEIVED,
        COMMUNICATE_SUCCESS,
        COMMUNICATE_FAILURE,
        SEND_DEVICE_RESPONSE,
        FINALIZING
    }

}
