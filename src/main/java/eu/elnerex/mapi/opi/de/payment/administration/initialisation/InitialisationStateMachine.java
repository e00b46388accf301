/*
 * Runs a terminal initialisation exchange as a state machine in which moveTo runs the next state
 * at once on the calling thread. initialize registers this object for channel callbacks and
 * connects, connected sends the initialisation service request, and each reply is parsed and
 * dispatched. Device requests are answered one at a time, with printer output gathered into
 * receipt lines, until a service response arrives. That response leads to receipt printing,
 * logging and a success or failure callback posted to the main-loop scheduler, and the error paths
 * also end in FINALIZING. send blocks on a latch that received releases, and the error field is
 * shared between the callbacks and that blocked sender.
 */
package eu.elnerex.mapi.opi.de.payment.administration.initialisation;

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

/**
 * The received, connected, connectionFailed, t2Timeout and connectionLost overrides are the
 * Channel0Client.Delegate callbacks, reaching this object once initialize has passed it to
 * opiService.addDelegate.
 */
public class InitialisationStateMachine
        extends PaymentAdministrationStateMachine<
        InitialisationStateMachine.InitialisationState,
        TerminalDelegate,
        Void,
        Void
        >
        implements Channel0Client.Delegate {

    /**
     * Non-null only after a service response is parsed; read by the logging and the success or
     * failure callbacks.
     */
    private ServiceResponse serviceResponse;
    /**
     * Grows across printer-out requests: two requests with 3 and 2 lines leave 5 lines here.
     */
    private List<String> merchantReceipt = new ArrayList<>();
    /**
     * Replaced, not extended, by each receipt-output request that has lines, so only the last such
     * request's lines are printed.
     */
    private List<String> customerReceipt = new ArrayList<>();

    public InitialisationStateMachine(
            final Serializer serializer,
            final OpiService opiService,
            final ExternalTerminal externalTerminal
    ) {
        super(serializer, opiService, externalTerminal);
        // Inherited field set to this enum's answering state so that inherited steps which refer
        // to it resume in SEND_DEVICE_RESPONSE.
        sendDeviceResponse = InitialisationState.SEND_DEVICE_RESPONSE;
    }

    @Override
    public void received(String xmlMessage) {
        // The reply must be stored before the countdown, because the sender blocked in send reads
        // it as soon as the latch opens.
        this.response = xmlMessage;
        latchCountdown();
    }

    @Override
    public void connected() {
        // The initialisation request is only sent after the connection is reported, not directly
        // from initialize.
        moveTo(InitialisationState.REQUEST_INITIALISATION);
    }

    @Override
    public void connectionFailed() {
        // Error is set before the move because communicateMPAErrorState logs error.description()
        // and passes error to the delegate.
        error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(InitialisationState.COMMUNICATE_ERROR_STATE);
    }

    @Override
    public void t2Timeout() {
        // Error is set before releasing because send checks error once its await returns and then
        // takes the error path instead of parsing.
        error = MAPIError.RESPONSE_TIMEOUT;
        // Only when releaseWaitingSend returns false does this callback enter the error state
        // itself.
        if (!releaseWaitingSend()) {
            moveTo(InitialisationState.COMMUNICATE_ERROR_STATE);
        }
    }

    @Override
    public void connectionLost() {
        // A connection drop after a timeout keeps RESPONSE_TIMEOUT as the reported error and does
        // not trigger the error path a second time.
        if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            if (!releaseWaitingSend()) {
                moveTo(InitialisationState.COMMUNICATE_ERROR_STATE);
            }
        }
    }

    @Override
    protected void runState() {
        // DISPLAY_OUTPUT and CONNECT_TO_TERMINAL are served by inherited methods; every other
        // state maps to a private step below.
        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case REQUEST_INITIALISATION:
                requestInitialisation();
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
        }
    }

    public void initialize(final TerminalDelegate delegate) {
        MPALogging.log("Initialisation started");
        this.delegate = delegate;
        opiService.addDelegate(this);
        // Blocks the caller for as long as the synchronous chain of states runs, since moveTo
        // returns only after runState returns.
        moveTo(InitialisationState.CONNECT_TO_TERMINAL);
    }

    @Override
    protected void moveTo(final InitialisationState state) {
        // No transition table is checked: any state may follow any other, and each call adds a
        // stack frame until the chain reaches FINALIZING.
        this.state = state;
        runState();
    }

    // Sends the message and blocks until the terminal's reply has been received
    protected void send(final String xmlToSend) {
        // A fresh latch per message, because a CountDownLatch cannot be reset after reaching zero.
        latch = new CountDownLatch(1);
        opiService.sendToTerminal(xmlToSend);

        try {
            // Waits for received or a release by a timeout or lost-connection callback; on
            // interrupt the reply is abandoned and the error path is taken.
            latch.await();
        } catch (InterruptedException interruptedException) {
            MPALogging.log("Unable to await on CountDownLatch " + interruptedException);
            error = MAPIError.TERMINAL_CONNECTION_LOST;
            moveTo(InitialisationState.COMMUNICATE_ERROR_STATE);
            return;
        }

        if (error == null) {
            handleMessageReceived();
        } else {
            moveTo(InitialisationState.COMMUNICATE_ERROR_STATE);
        }
    }


    private void requestInitialisation() {
        // Opens the exchange with SocketMode.SINGLE; the reply arrives through send and
        // handleMessageReceived.
        send(toXml(ServiceRequest.initialisation(workstationId, SocketMode.SINGLE)));
    }

    /**
     * A device request of none of these three kinds is answered directly with a device response.
     */
    private void deviceRequestReceived() {
        if (deviceRequest.isDisplayOut()) {
            moveTo(InitialisationState.DISPLAY_OUTPUT);
        } else if (deviceRequest.isPrinterOut()) {
            moveTo(InitialisationState.PRINTER_OUT);
        } else if (deviceRequest.isPrinterReceiptOutput()) {
            moveTo(InitialisationState.PRINTER_RECEIPT_OUT);
        } else {
            moveTo(InitialisationState.SEND_DEVICE_RESPONSE);
        }
    }

    private void printerOut() {
        // Null or empty output leaves earlier merchant lines untouched; either way the terminal
        // gets its device response.
        final List<String> merchantReceipt = deviceRequest.output().textLines();

        if (merchantReceipt != null && !merchantReceipt.isEmpty()) {
            this.merchantReceipt.addAll(merchantReceipt);
        }

        moveTo(InitialisationState.SEND_DEVICE_RESPONSE);
    }

    private void printerReceiptOut() {
        final List<String> customerReceipt = deviceRequest.output().textLines();

        if (customerReceipt != null && !customerReceipt.isEmpty()) {
            this.customerReceipt = customerReceipt;
        }

        moveTo(InitialisationState.SEND_DEVICE_RESPONSE);
    }

    private void sendDeviceResponse() {
        // Answering a device request is itself a blocking send, so the next terminal message is
        // handled inside this call.
        send(toXml(DeviceResponse.from(deviceRequest, null, false, workstationId)));
    }

    private void serviceResponseReceived() {
        // Each receipt is printed only if some printer request supplied lines for it.
        if (!merchantReceipt.isEmpty()) {
            PaymentReceipt paymentReceipt = PaymentReceipt.builder().plainTextLines(merchantReceipt).build();
            androidMainLoopSchedulerInstance.execute(() -> delegate.printMerchantReceiptAndSignature(paymentReceipt));
        }
        if (!customerReceipt.isEmpty()) {
            PaymentReceipt paymentReceipt = PaymentReceipt.builder().plainTextLines(customerReceipt).build();
            androidMainLoopSchedulerInstance.execute(() -> delegate.printCustomerReceiptAndSignature(paymentReceipt));
        }
        ElkLogger.instance().log(LogRequest
                .builder()
                .terminal_action_type("initialisation")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(serviceResponse.overallResult().toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // The success or failure step only posts a callback and returns, so FINALIZING then runs
        // at once on this thread.
        moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ? InitialisationState.COMMUNICATE_SUCCESS : InitialisationState.COMMUNICATE_FAILURE);
        moveTo(InitialisationState.FINALIZING);
    }

    private void handleMessageReceived() {
        // A service response is tried first; the field is cleared otherwise, so a stale earlier
        // response is never reused.
        serviceResponse = isServiceResponse(response) ? fromXml(response, ServiceResponse.class) : null;
        if (serviceResponse != null) {
            moveTo(InitialisationState.SERVICE_RESPONSE_RECEIVED);
        } else if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
            moveTo(InitialisationState.DEVICE_REQUEST_RECEIVED);
        } else {
            // Any message that is neither a service response nor a device request ends the
            // exchange with this error.
            error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
            moveTo(InitialisationState.COMMUNICATE_ERROR_STATE);
        }
    }

    private void communicateSuccess() {
        androidMainLoopSchedulerInstance.execute(() -> delegate.onPaymentAdministrationSuccess(PaymentAdministrationResult.success(serviceResponse.overallResult())));
    }

    private void communicateFailure() {
        androidMainLoopSchedulerInstance.execute(() -> {
            // The failure result wraps the whole service response and reaches the delegate through
            // two callbacks: one as a payment-administration error, one wrapped as
            // INITIALISATION_ERROR.
            PaymentAdministrationResult paymentAdministrationResult = PaymentAdministrationResult.failure(serviceResponse);
            delegate.onPaymentAdministrationError(paymentAdministrationResult);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.INITIALISATION_ERROR, paymentAdministrationResult));
        });
    }

    private void communicateMPAErrorState() {
        // Every entry into this state sets error first, so description() has a value here.
        ElkLogger.instance().log(LogRequest
                .builder()
                .terminal_action_type("initialisation")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result(error.description())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        androidMainLoopSchedulerInstance.execute(() -> {
            // Both onError overloads are called, once with the raw MAPIError and once wrapped in
            // an Error result.
            delegate.onError(error);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(error));
        });
        moveTo(InitialisationState.FINALIZING);
    }

    private void finalizing() {
        // Disconnects and then unregisters, so no later channel callback reaches this machine.
        opiService.disconnect();
        opiService.removeDelegate(this);
    }

    /**
     * Declaration order carries no meaning; runState dispatches each value by name.
     */
    enum InitialisationState {
        CONNECT_TO_TERMINAL,
        COMMUNICATE_ERROR_STATE,
        REQUEST_INITIALISATION,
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
