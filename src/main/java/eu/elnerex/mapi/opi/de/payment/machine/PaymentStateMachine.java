/*
 * Drives one card payment against an external terminal as a chain of states, each handled by
 * runState, where moveTo sets the state and runs its handler at once, so transitions nest on the
 * caller's stack. A start method records the payment and delegate and enters CONNECT_TO_TERMINAL,
 * and connected() then sends the card service request. send() writes XML through opiService and
 * blocks on a latch until received() stores a payment-related reply, after which
 * handleMessageReceived branches either to device request handling or to the final card service
 * response. Device requests for input, goods delivery, display and printer output are each
 * answered with a device response, and sending that response again waits for the next message. The
 * final response leads through signature capture, receipt printing, disconnection and logging to a
 * success or error callback on the delegate, posted to the main loop scheduler.
 */
package eu.elnerex.mapi.opi.de.payment.machine;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.opi.core.OpiService;
import eu.elnerex.mapi.opi.core.terminal.client.Channel0Client;
import eu.elnerex.mapi.opi.de.payment.CardServiceRequest;
import eu.elnerex.mapi.opi.de.payment.CardServiceResponse;
import eu.elnerex.mapi.opi.de.payment.DeviceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceResponse;
import eu.elnerex.mapi.opi.de.payment.OpiOutputStateMachine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static eu.elnerex.mapi.core.MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
import static eu.elnerex.mapi.core.MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
import static eu.elnerex.mapi.core.MAPIError.RESPONSE_TIMEOUT;
import static eu.elnerex.mapi.core.MAPIError.TERMINAL_CONNECTION_LOST;
import static eu.elnerex.mapi.core.util.LogStatus.COMPLETED;
import static eu.elnerex.mapi.core.util.LogType.TERMINAL_ACTION;
import static eu.elnerex.mapi.core.util.LogType.TRANSACTION;
import static eu.elnerex.mapi.opi.de.payment.machine.PaymentStateMachine.State.*;

/**
 * Payment state machine
 * A payment can involve several request / response messages
 * This class does how these message exchanges must be performed
 *
 */
public class PaymentStateMachine extends OpiOutputStateMachine<PaymentStateMachine.State, PaymentDelegate> implements Channel0Client.Delegate {

    /**
     * Upper bound in seconds that send() waits on its latch for a payment-related message before
     * telling opiService about the T2 timeout.
     */
    public static final long T2_TIMEOUT_IN_SECONDS = 130;
    /**
     * Last card service request sent; its requestId is what an incoming card service response must
     * carry to be accepted.
     */
    private CardServiceRequest request;
    /**
     * Set both by paymentRelatedResponse while filtering incoming messages and by
     * handleMessageReceived; the outcome decision, signature steps and error reporting all read
     * it.
     */
    private CardServiceResponse cardServiceResponse;

    /**
     * Package-private so InputCommandHandler and DeliveryBoxHandler can set the reply values;
     * sendDeviceResponse folds abort, input and command into the next device response and then
     * clears input and command.
     */
    boolean abort;
    String input;
    String command;

    /**
     * Only set by the four-argument startPayment and used only for CARD_CIRCUIT requests; null
     * otherwise.
     */
    private CardCircuit cardCircuit;
    private Payment payment;
    /**
     * True only after directlyStartPayment; passed to the sale request built for payment types
     * without their own case.
     */
    private boolean usePreSelectedCard;
    private SocketMode socketMode;

    /**
     * Filled by the delegate in drawCustomerSignature and attached to both printed receipts; null
     * until then.
     */
    private byte[] customerSignature;
    /**
     * Both receipt lists start empty and are replaced by the text lines of PRINTER_OUT and
     * PRINTER_RECEIPT_OUT device requests; an empty list makes printerReceipts skip that receipt.
     */
    private List<String> merchantReceipt = new ArrayList<>();
    private List<String> customerReceipt = new ArrayList<>();

    // the different state that the machine can be in
    public enum State {
        REQUEST_PAYMENT, DEVICE_REQUEST_RECEIVED, DISPLAY_OUT, INPUT_COMMAND, DISPENSER, SEND_DEVICE_RESPONSE, PRINTER_RECEIPT_OUT, PRINTER_OUT,
        CARD_SERVICE_RESPONSE_RECEIVED, PRINT_RECEIPTS, PRINT_MERCHANT_RECEIPT, FINALISING_PAYMENT, DISCONNECT_FROM_TERMINAL, COMMUNICATE_PAYMENT_SUCCESS_STATE,
        DRAW_CUSTOMER_SIGNATURE, PRINT_CUSTOMER_RECEIPT, COMMUNICATE_ERROR_STATE, CONNECT_TO_TERMINAL, COMMUNICATE_PAYMENT_ERROR_STATE, ASK_FOR_CUSTOMER_SIGNATURE
    }

    public PaymentStateMachine(Serializer serializer, OpiService opiService, ExternalTerminal terminal) {
        super(serializer, opiService, SEND_DEVICE_RESPONSE, terminal);
        // Registers as a delegate of opiService so connection events and messages arrive here;
        // each communicate step removes the registration again.
        opiService.addDelegate(this);
    }

    private void askForCustomerSignature() {
        // Only a signature-authenticated payment whose signature was already captured asks the
        // customer to confirm it, and SignatureCallback then moves to FINALISING_PAYMENT;
        // otherwise finalising happens directly.
        if ("Signature".equals(cardServiceResponse.cardHolderAuthentication()) && customerSignature != null) {
            androidMainLoopSchedulerInstance.execute(() -> delegate.askCustomerSignature(new SignatureCallback(this)));
        } else {
            moveTo(FINALISING_PAYMENT);
        }
    }

    private void cardServiceResponseReceived() {
        // A signature is drawn only when the terminal asks for signature authentication and the
        // overall result is SUCCESS; for example, a failed signature payment goes straight to
        // PRINT_RECEIPTS.
        moveTo("Signature".equals(cardServiceResponse.cardHolderAuthentication()) && cardServiceResponse.overallResult().equals(ResultState.SUCCESS) ? DRAW_CUSTOMER_SIGNATURE : PRINT_RECEIPTS);
    }

    private void communicateErrorState() {
        // Logs the terminal action using the payment type and the recorded error's description, so
        // payment and error must both be set when this state is entered.
        ElkLogger.instance().log(
                LogRequest
                        .builder()
                        .terminal_action_type(payment.type().toString())
                        .protocol(terminal.terminalType().toString())
                        .terminal_action_result(error.description())
                        .terminal_action_status(COMPLETED)
                        .type(TERMINAL_ACTION)
                        .build()
        );
        // Disconnects before the delegate hears of the error; the two onError calls are posted to
        // the main loop rather than run here.
        opiService.disconnect();
        androidMainLoopSchedulerInstance.execute(() -> {
            delegate.onError(error);
            delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(error));
        });
        opiService.removeDelegate(this);
    }

    private void communicatePaymentErrorState() {
        // With no parsed card service response, nothing is reported to the delegate; only the
        // opiService registration is dropped.
        if (cardServiceResponse != null) {
            androidMainLoopSchedulerInstance.execute(() -> {
                PaymentResult result = PaymentResult.failure(cardServiceResponse);
                if (delegate instanceof PaymentDelegate) {
                    delegate.onPaymentError(result);
                }
                delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(
                        MAPIError.PAYMENT_ERROR,
                        result
                ));
            });
        }

        opiService.removeDelegate(this);
    }

    private void communicatePaymentSuccessState() {
        androidMainLoopSchedulerInstance.execute(() -> delegate.onPaymentSuccess(PaymentResult.success(cardServiceResponse)));
        opiService.removeDelegate(this);
    }

    /**
     * Moves the machine to the state matching the kind of device request received
     */
    private void deviceRequestReceived() {
        State newState;
        // Checks run in this order, so a request flagged as more than one kind goes to the first
        // matching state, input first.
        if (deviceRequest.isInput()) {
            newState = INPUT_COMMAND;
        } else if (deviceRequest.isDispenser()) {
            newState = DISPENSER;
        } else if (deviceRequest.isDisplayOut()) {
            newState = DISPLAY_OUT;
        } else if (deviceRequest.isPrinterOut()) {
            newState = PRINTER_OUT;
        } else if (deviceRequest.isPrinterReceiptOutput()) {
            newState = PRINTER_RECEIPT_OUT;
        } else {
            // A device request of none of the five kinds ends the payment through
            // COMMUNICATE_ERROR_STATE.
            error = RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
            newState = COMMUNICATE_ERROR_STATE;
        }

        moveTo(newState);
    }

    /**
     * Tell the merchant he needs to give the customer his items and inform back the state machine once done.
     */
    private void dispenser() {
        // The delegate is called on the current thread, not through the main loop;
        // DeliveryBoxHandler later sends the device response, with abort set if the merchant
        // declines.
        delegate.onDeliverGoodsOrServices(new DeliveryBoxHandler(this));
    }

    private void drawCustomerSignature() {
        // The signature callback stores the captured bytes for the receipts before continuing with
        // PRINT_RECEIPTS.
        androidMainLoopSchedulerInstance.execute(() -> delegate.drawCustomerSignature(customerSignature -> {
            this.customerSignature = customerSignature;
            moveTo(PRINT_RECEIPTS);
        }));
    }

    private void finalizingPayment() {
        // moveTo runs synchronously, so the terminal is already disconnected when the transaction
        // is logged and the outcome reported.
        moveTo(DISCONNECT_FROM_TERMINAL);
        ElkLogger.instance().log(
                LogRequest
                        .builder()
                        .transaction_type(payment.type().toString())
                        .protocol(terminal.terminalType().toString())
                        .transaction_result(cardServiceResponse != null ? cardServiceResponse.overallResult().toString() : null)
                        .transaction_status(COMPLETED)
                        .type(TRANSACTION)
                        .build()
        );

        // SUCCESS goes to the success callback; a missing response or any other result goes to the
        // payment error callback.
        moveTo(cardServiceResponse != null && ResultState.SUCCESS.equals(cardServiceResponse.overallResult()) ? COMMUNICATE_PAYMENT_SUCCESS_STATE : COMMUNICATE_PAYMENT_ERROR_STATE);
    }

    private void handleMessageReceived() {
        State nextState;

        // response was stored by received() just before the latch was released.
        if (isDeviceRequest(response)) {
            deviceRequest = fromXml(response, DeviceRequest.class);
            nextState = DEVICE_REQUEST_RECEIVED;
        } else if (isCardServiceResponse(response)) {
            cardServiceResponse = fromXml(response, CardServiceResponse.class);
            // fromXml returning null is treated as an unknown message from the terminal.
            if (cardServiceResponse == null) {
                error = RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
                nextState = COMMUNICATE_ERROR_STATE;
            } else if (response != null && cardServiceResponse.requestId().equals(request.requestId())) {
                nextState = State.CARD_SERVICE_RESPONSE_RECEIVED;
            } else {
                // A response for another requestId leaves the state unchanged and starts no
                // further step.
                return;
            }
        } else {
            // Any other message type throws instead of moving to a new state.
            throw new UnsupportedOperationException("Unable to process response: " + response);
        }

        moveTo(nextState);
    }

    /**
     * Asks the delegate's client for an input from the user when the terminal requests one
     */
    private void inputCommand() {
        // Both prompt text and a non-empty command are needed to ask the user; for example, a
        // request without output has textLines null and is answered at once with abort set.
        List<String> textLines = deviceRequest.output() != null ? deviceRequest.output().textLines() : null;
        String command = deviceRequest.input().command();

        // Clears values left from an earlier prompt so the reply reflects only this one.
        input = null;
        abort = false;

        if (textLines != null && !textLines.isEmpty() && command != null && !command.isEmpty()) {
            delegate.inputCommand(textLines, command, deviceRequest.input().length(), new InputCommandHandler(this, command));
        } else {
            abort = true;
            moveTo(SEND_DEVICE_RESPONSE);
        }
    }

    /**
     * Decides for received() which messages may wake a waiting send: every device request, plus
     * card service responses that match the current request or fail to parse.
     */
    private boolean paymentRelatedResponse(String response) {

        if (isDeviceRequest(response))
            return true;

        if (isCardServiceResponse(response)) {
            cardServiceResponse = fromXml(response, CardServiceResponse.class);
            // Parsing here also overwrites cardServiceResponse; a response that fails to parse
            // still counts as related so handleMessageReceived can turn it into an error.
            return cardServiceResponse == null || cardServiceResponse.requestId().equals(request.requestId());
        }

        return false;
    }

    private void printCustomerReceipts() {
        // Customer and merchant receipts each carry the captured signature, or null when none was
        // drawn.
        androidMainLoopSchedulerInstance.execute(() -> delegate.printCustomerReceiptAndSignature(PaymentReceipt.builder().plainTextLines(customerReceipt).signature(customerSignature).build()));
    }

    private void printMerchantReceipt() {
        PaymentReceipt receipt = PaymentReceipt.builder().plainTextLines(merchantReceipt).signature(customerSignature).build();
        androidMainLoopSchedulerInstance.execute(() -> delegate.printMerchantReceiptAndSignature(receipt));
    }

    private void printerOut() {
        // An empty or missing output keeps the previously stored merchant receipt; the device
        // response is sent either way.
        if (deviceRequest.output() != null && !deviceRequest.output().textLines().isEmpty()) {
            merchantReceipt = deviceRequest.output().textLines();
        }
        moveTo(SEND_DEVICE_RESPONSE);
    }

    private void printerReceiptOut() {
        // Same rule as printerOut, applied to the customer receipt.
        if (deviceRequest.output() != null && !deviceRequest.output().textLines().isEmpty()) {
            customerReceipt = deviceRequest.output().textLines();
        }
        moveTo(SEND_DEVICE_RESPONSE);
    }

    private void printerReceipts() {
        // These moveTo calls are not alternatives: each returns once its printing is posted, so
        // with both receipts present the merchant receipt and then the customer receipt are queued
        // before the signature step.
        if (merchantReceipt != null && !merchantReceipt.isEmpty()) {
            moveTo(PRINT_MERCHANT_RECEIPT);
        }

        if (customerReceipt != null && !customerReceipt.isEmpty()) {
            moveTo(PRINT_CUSTOMER_RECEIPT);
        }

        moveTo(ASK_FOR_CUSTOMER_SIGNATURE);
    }

    /**
     * Send a CardServiceRequest to the terminal
     */
    private void requestPayment() {
        // Each payment type picks its own request factory; only CARD_CIRCUIT passes cardCircuit.
        switch (payment.type()) {
            case REFUND:
                request = CardServiceRequest.refund(payment, workstationId, socketMode, terminal);
                break;
            case VOID:
                request = CardServiceRequest.reversal(payment, workstationId, socketMode, terminal);
                break;
            case PREAUTHORIZATION:
                request = CardServiceRequest.preauthorization(payment, workstationId, socketMode, terminal);
                break;
            case EXTENDED_PREAUTHORIZATION:
                request = CardServiceRequest.extendedPreauthorization(payment, workstationId, socketMode, terminal);
                break;
            case FINANCIAL_ADVICE:
                request = CardServiceRequest.financialAdvice(payment, workstationId, socketMode, terminal);
                break;
            case EXTENDED_FINANCIAL_ADVICE:
                request = CardServiceRequest.extendedFinancialAdvice(payment, workstationId, socketMode, terminal);
                break;
            case CARD_CIRCUIT:
                request = CardServiceRequest.cardCircuit(payment, cardCircuit, workstationId, socketMode, terminal);
                break;
            case AUTHORISATION_BY_VOICE:
                request = CardServiceRequest.authorisationByVoice(payment, workstationId, socketMode, terminal);
                break;
            // Every type not listed above builds a sale request, the only one that uses
            // usePreSelectedCard.
            default:
                request = CardServiceRequest.sale(payment, workstationId, usePreSelectedCard, socketMode, terminal);
        }

        String requestString = toXml(request);
        // send blocks until the terminal answers, and that reply drives the next state.
        send(requestString);
    }

    /**
     * Send the device response to the terminal so it can continue its processing
     */
    final void sendDeviceResponse() {
        // Uses the last received deviceRequest, so this must only run after a device request was
        // handled.
        String responseString = toXml(
                DeviceResponse.from(
                        deviceRequest, input, abort, command, workstationId
                )
        );
        // input and command are cleared before sending so the next device response does not repeat
        // them; abort is reset by inputCommand instead.
        input = null;
        command = null;
        send(responseString);
    }

    /**
     * Once connected to the terminal, move the machine to the REQUEST_PAYMENT state
     */
    @Override
    public void connected() {
        moveTo(REQUEST_PAYMENT);
    }

    /**
     * If the machine fails to connects to the terminal for some reason, move to the ERROR_STATE of the machine
     */
    @Override
    public void connectionFailed() {
        error = FAILED_TO_CONNECT_TO_TERMINAL;
        moveTo(COMMUNICATE_ERROR_STATE);
    }

    /**
     * If the machine looses its connection to the terminal for some reason during a payment, move to the ERROR_STATE of the machine
     */
    @Override
    public void connectionLost() {
        // A drop after a response timeout, or while a device response is being sent, neither
        // overwrites the error nor triggers the error report here.
        if (!RESPONSE_TIMEOUT.equals(error) && !SEND_DEVICE_RESPONSE.equals(state)) {
            error = TERMINAL_CONNECTION_LOST;
            // releaseWaitingSend comes from the base class; only when it returns false does this
            // method move to COMMUNICATE_ERROR_STATE itself.
            if (!releaseWaitingSend()) {
                moveTo(COMMUNICATE_ERROR_STATE);
            }
        }
    }

    public void directlyStartPayment(Payment payment, PaymentDelegate delegate) {
        MPALogging.log("Payment started directly: " + payment.toString());

        // Unlike startPayment, marks the card as preselected and leaves cardCircuit unset.
        this.usePreSelectedCard = true;
        this.payment = payment;
        this.delegate = delegate;
        this.socketMode = SocketMode.SINGLE;
        moveTo(CONNECT_TO_TERMINAL);
    }

    @Override
    protected void moveTo(State state) {
        // The state handler runs on the calling thread before moveTo returns, so a chain of
        // transitions is a nested call sequence.
        this.state = state;
        runState();
    }

    /**
     * When a message is received calls the countdown latch method latchCountdown to allow the send method that is waiting to continue once the right response is received.
     * @param response
     */
    @Override
    public void received(String response) {
        // Only a payment-related message arriving while send() still waits is stored and wakes it.
        if (paymentRelatedResponse(response) && latch != null && latch.getCount() > 0) {
            this.response = response;
            // if it is a payment related message, stop waiting
            latchCountdown();
        }
    }

    @Override
    protected void runState() {
        MPALogging.log("Handling state: " + state);

        switch (state) {
            case CONNECT_TO_TERMINAL:
                connectToTerminal();
                break;
            case REQUEST_PAYMENT:
                requestPayment();
                break;
            case DEVICE_REQUEST_RECEIVED:
                deviceRequestReceived();
                break;
            case DISPLAY_OUT:
                displayOutput();
                break;
            case INPUT_COMMAND:
                inputCommand();
                break;
            case DISPENSER:
                dispenser();
                break;
            case SEND_DEVICE_RESPONSE:
                sendDeviceResponse();
                break;
            case PRINTER_OUT:
                printerOut();
                break;
            case CARD_SERVICE_RESPONSE_RECEIVED:
                cardServiceResponseReceived();
                break;
            case DRAW_CUSTOMER_SIGNATURE:
                drawCustomerSignature();
                break;
            case ASK_FOR_CUSTOMER_SIGNATURE:
                askForCustomerSignature();
                break;
            case PRINT_RECEIPTS:
                printerReceipts();
                break;
            case PRINT_CUSTOMER_RECEIPT:
                printCustomerReceipts();
                break;
            case PRINT_MERCHANT_RECEIPT:
                printMerchantReceipt();
                break;
            case PRINTER_RECEIPT_OUT:
                printerReceiptOut();
                break;
            case FINALISING_PAYMENT:
                finalizingPayment();
                break;
            case DISCONNECT_FROM_TERMINAL:
                // Only disconnects; finalizingPayment, which moved here, continues afterwards with
                // logging and reporting the outcome.
                opiService.disconnect();
                break;
            case COMMUNICATE_PAYMENT_SUCCESS_STATE:
                communicatePaymentSuccessState();
                break;
            case COMMUNICATE_PAYMENT_ERROR_STATE:
                communicatePaymentErrorState();
                break;
            case COMMUNICATE_ERROR_STATE:
                communicateErrorState();
                break;
            // Every State constant has a case above, so this is reached only by a constant added
            // without one.
            default:
                throw new UnsupportedOperationException("Unsupported state: " + state);
        }
    }

    /**
     * Sending a request from the client to the terminal.
     * The client waits for a response before processing anything else
     *
     * @param request the request to send
     */
    protected void send(String request) {
        State nextState;
        // An error recorded before sending skips the exchange and finalises the payment instead.
        if (error == null) {
            // A fresh latch for each request; received() counts it down once a payment-related
            // message arrives.
            latch = new CountDownLatch(1);

            opiService.sendToTerminal(request);
            try {

                // Blocks for up to 130 seconds; a timeout changes no state here, and whether error
                // is set afterwards decides the next step below.
                if (!latch.await(T2_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)) {
                    MPALogging.log("T2 timeout while waiting for terminal response");
                    opiService.t2Timeout();
                }
            } catch (InterruptedException e) {
                MPALogging.log("Unable to await on CountDownLatch " + e);
                // An interrupted wait is reported like a lost connection.
                error = TERMINAL_CONNECTION_LOST;
                moveTo(COMMUNICATE_ERROR_STATE);
                return;
            }

            // error may have been set while waiting, by t2Timeout or connectionLost; in that case
            // the stored message is not handled.
            if (error == null) {
                handleMessageReceived();
                return;
            } else {
                nextState = COMMUNICATE_ERROR_STATE;
            }
        } else {
            nextState = FINALISING_PAYMENT;
        }

        moveTo(nextState);
    }

    /**
     * Starting a payment with the defined socket mode set to SINGLE
     */
    public void startPayment(Payment payment, PaymentDelegate delegate) {
        // Uses no card circuit and SINGLE socket mode.
        startPayment(payment, null, delegate, SocketMode.SINGLE);
    }

    /**
     * Starting a payment with the defined socket mode
     */
    public void startPayment(Payment payment, CardCircuit cardCircuit, PaymentDelegate delegate, SocketMode socketMode) {
        MPALogging.log("Payment started: " + payment.toString());
        this.payment = payment;
        this.cardCircuit = cardCircuit;
        this.delegate = delegate;
        this.socketMode = socketMode;
        moveTo(CONNECT_TO_TERMINAL);
    }

    /**
     * If the machine does not receive a response from the terminal before the timeout period expires, record a response timeout error
     */
    @Override
    public void t2Timeout() {
        // Only records the error; send() sees it after its wait ends and moves to
        // COMMUNICATE_ERROR_STATE, and connectionLost then leaves it unchanged.
        error = RESPONSE_TIMEOUT;
    }
}
