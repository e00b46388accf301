/*
 * Runs an online agent terminal command as a dialogue with an OPI terminal: after connecting it
 * sends one service request, then answers each device request the terminal sends back until a
 * service response arrives. Each send blocks on a latch that received counts down, and
 * handleMessageReceived parses the stored reply to pick the next state. Because moveTo runs states
 * synchronously, the dialogue proceeds as nested calls. Input prompts go to the delegate with a
 * TerminalInputCallback, whose answer resumes the machine by sending the device response. Printer
 * output collects into merchant and customer receipts that are delivered with the result before
 * FINALIZING disconnects.
 */
package eu.elnerex.mapi.opi.de.payment.administration.onlineAgent;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.request.TerminalCommandRequest;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.Agent;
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

public class TerminalCommandStateMachine
    extends PaymentAdministrationStateMachine<TerminalCommandStateMachine.State, TerminalDelegate, Void, Void>
    implements Channel0Client.Delegate {

  /**
   * Package-private so TerminalInputCallback can write them. input and command are cleared after
   * each device response; abort is reset only when the next input prompt starts.
   */
  boolean abort;
  String command;
  String input;
  private ServiceResponse serviceResponse;
  /**
   * Printer lines accumulate here across device requests, whereas customerReceipt is replaced by
   * each receipt-output request.
   */
  private List<String> merchantReceipt = new ArrayList<>();
  private List<String> customerReceipt = new ArrayList<>();
  private Agent agent;
  private TerminalCommandRequest terminalCommandRequest;

  /**
   * Constructs new TerminalCommandStateMachine
   *
   * @param serializer      OPI Serializer
   * @param opiService      OPI Service for connecting to terminal
   * @param externalTerminal External terminal with pre-set values
   */
  public TerminalCommandStateMachine(Serializer serializer, OpiService opiService,
      ExternalTerminal externalTerminal,
      TerminalCommandRequest terminalCommandRequest, Agent agent) {
    super(serializer, opiService, externalTerminal);
    this.agent = agent;
    this.terminalCommandRequest = terminalCommandRequest;
    this.sendDeviceResponse = State.SEND_DEVICE_RESPONSE;
  }

  /**
   * Does not move on by itself; serviceResponseReceived enters FINALIZING after this returns.
   */
  private void communicateFailure() {
    androidMainLoopSchedulerInstance.execute(() -> {
      PaymentAdministrationResult result = PaymentAdministrationResult.failure(serviceResponse);
      delegate.onPaymentAdministrationError(result);
      delegate.onError(new Error(MAPIError.PAYMENT_ADMINISTRATION_ERROR, result));
    });
  }

  /**
   * Turns the camel-case agent description into spaced words for the log, e.g. OnlineAgent becomes
   * Online Agent, then reports the error in two forms and finalises.
   */
  private void communicateMPAErrorState() {
    ElkLogger.instance().log(LogRequest.builder().terminal_action_type(
            StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(agent.description()), ' ')
        ).protocol(terminal.terminalType().toString()).terminal_action_result(error.description())
        .terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
    androidMainLoopSchedulerInstance.execute(() -> {
      delegate.onError(error);
      delegate.onError(new Error(error));
    });
    moveTo(State.FINALIZING);
  }

  private void communicateSuccess() {
    androidMainLoopSchedulerInstance
        .execute(() -> delegate.onPaymentAdministrationSuccess(
            PaymentAdministrationResult.success(serviceResponse.overallResult())));
  }

  /**
   * A device request of none of these four kinds is answered directly with a device response.
   */
  private void deviceRequestReceived() {
    // The checks run in this order, so a request that is both an input and a display output is
    // handled as input.
    if (deviceRequest.isInput()) {
      moveTo(State.INPUT_COMMAND);
    } else if (deviceRequest.isDisplayOut()) {
      moveTo(State.DISPLAY_OUTPUT);
    } else if (deviceRequest.isPrinterOut()) {
      moveTo(State.PRINTER_OUT);
    } else if (deviceRequest.isPrinterReceiptOutput()) {
      moveTo(State.PRINTER_RECEIPT_OUT);
    } else {
      moveTo(State.SEND_DEVICE_RESPONSE);
    }
  }

  private void finalizing() {
    opiService.disconnect();
    opiService.removeDelegate(this);
  }

  /**
   * Parses the raw reply that received stored. A service response is tried first; deviceRequest is
   * replaced only when the reply is a device request, and anything else ends in the
   * unknown-message error.
   */
  private void handleMessageReceived() {
    State nextStep;

    serviceResponse = isServiceResponse(response) ? fromXml(response, ServiceResponse.class) : null;
    if (serviceResponse != null) {
      nextStep = State.SERVICE_RESPONSE_RECEIVED;
    } else if (isDeviceRequest(response)) {
      deviceRequest = fromXml(response, DeviceRequest.class);
      nextStep = State.DEVICE_REQUEST_RECEIVED;
    } else {
      error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
      nextStep = State.COMMUNICATE_ERROR_STATE;
    }

    moveTo(nextStep);
  }

  private void inputCommand() {
    List<String> displayText = deviceRequest.output() != null ? deviceRequest.output().textLines() : null;
    // This local command only feeds the prompt and the callback; the field of the same name is set
    // later by the callback's input.
    String command = deviceRequest.input().command();

    input = null;
    abort = false;

    // Only a non-empty prompt with a non-empty command reaches the delegate, after which the
    // machine waits until the callback calls moveTo.
    if (displayText != null && !displayText.isEmpty() && command != null
        && !command.isEmpty()) {
      delegate.inputCommand(
          displayText,
          command,
          deviceRequest.input().length(),
          new TerminalInputCallback(this, command)
      );
    } else {
      // A request with no output at all is answered as aborted; one with output but no text or no
      // command is answered without abort and without input.
      abort = deviceRequest.output() == null;
      moveTo(State.SEND_DEVICE_RESPONSE);
    }
  }

  private void onlineAgent() {
    send(toXml(ServiceRequest.onlineAgent(workstationId, SocketMode.SINGLE, terminalCommandRequest, agent)));
  }

  private void printerOut() {
    // Assumes the device request carries output.
    List<String> lines = deviceRequest.output().textLines();

    if (lines != null && !lines.isEmpty()) {
      merchantReceipt.addAll(lines);
    }

    moveTo(State.SEND_DEVICE_RESPONSE);
  }

  private void printerReceiptOut() {
    List<String> lines = deviceRequest.output().textLines();

    if (lines != null && !lines.isEmpty()) {
      customerReceipt = lines;
    }

    moveTo(State.SEND_DEVICE_RESPONSE);
  }

  private void sendDeviceResponse() {
    // input and command are cleared right after building, so a later device response cannot repeat
    // them; abort keeps its value.
    String request = toXml(DeviceResponse.from(deviceRequest, input, abort, command, workstationId));
    input = null;
    command = null;
    send(request);
  }

  /**
   * Receipts and config data are submitted to the scheduler before the result. COMMUNICATE_SUCCESS
   * and COMMUNICATE_FAILURE return without moving on, so FINALIZING is entered here afterwards.
   */
  private void serviceResponseReceived() {
    if (!merchantReceipt.isEmpty()) {
      PaymentReceipt receipt = PaymentReceipt.builder().plainTextLines(merchantReceipt).build();
      androidMainLoopSchedulerInstance.execute(() -> delegate.printMerchantReceiptAndSignature(receipt));
    }

    if (!customerReceipt.isEmpty()) {
      PaymentReceipt receipt = PaymentReceipt.builder().plainTextLines(customerReceipt).build();
      androidMainLoopSchedulerInstance.execute(() -> delegate.printCustomerReceiptAndSignature(receipt));
    }

    if (serviceResponse != null && serviceResponse.configData() != null) {
      androidMainLoopSchedulerInstance.execute(() -> delegate.configData(serviceResponse.configData()));
    }

    ElkLogger.instance().log(LogRequest.builder().terminal_action_type(
            StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(agent.description()), ' ')
        ).protocol(terminal.terminalType().toString())
        .terminal_action_result(serviceResponse.overallResult().toString())
        .terminal_action_status(LogStatus.COMPLETED)
        .type(LogType.TERMINAL_ACTION)
        .build());

    moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ? State.COMMUNICATE_SUCCESS
        : State.COMMUNICATE_FAILURE);
    moveTo(State.FINALIZING);
  }

  @Override
  public void connected() {
    moveTo(State.REQUEST_ONLINE_AGENT);
  }

  @Override
  public void connectionFailed() {
    error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
    moveTo(State.COMMUNICATE_ERROR_STATE);
  }

  @Override
  public void connectionLost() {
    // A loss after a T2 timeout keeps the timeout error. Otherwise the error report starts here
    // only when releaseWaitingSend returns false, leaving it to the waiting send in the other
    // case.
    if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
      error = MAPIError.TERMINAL_CONNECTION_LOST;
      if (!releaseWaitingSend()) {
        moveTo(State.COMMUNICATE_ERROR_STATE);
      }
    }
  }

  @Override
  protected void moveTo(State state) {
    this.state = state;
    runState();
  }

  /**
   * Registers with opiService before connecting so the connection callbacks reach this machine.
   */
  public void onlineAgent(TerminalDelegate delegate) {
    MPALogging.log(agent.description() + " started");
    this.delegate = delegate;
    opiService.addDelegate(this);
    moveTo(State.CONNECT_TO_TERMINAL);
  }

  @Override
  public void received(String rawData) {
    // Only stores the raw data; parsing happens in handleMessageReceived on the thread blocked in
    // send.
    this.response = rawData;
    latch.countDown();
  }

  @Override
  protected void runState() {
    switch (state) {
      case CONNECT_TO_TERMINAL:
        connectToTerminal();
        break;
      case REQUEST_ONLINE_AGENT:
        onlineAgent();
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
      case INPUT_COMMAND:
        inputCommand();
        break;
      case FINALIZING:
        finalizing();
        break;
    }
  }

  /**
   * Every request, service or device, waits here for its reply before the next state runs, so each
   * step of the dialogue nests inside the previous send.
   */
  protected void send(String request) {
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

  @Override
  public void t2Timeout() {
    // Set before releasing so the woken send sees a timeout and a later connectionLost keeps it.
    error = MAPIError.RESPONSE_TIMEOUT;
    if (!releaseWaitingSend()) {
      moveTo(State.COMMUNICATE_ERROR_STATE);
    }
  }

  enum State {
    CONNECT_TO_TERMINAL,
    COMMUNICATE_ERROR_STATE,
    REQUEST_ONLINE_AGENT,
    INPUT_COMMAND,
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
