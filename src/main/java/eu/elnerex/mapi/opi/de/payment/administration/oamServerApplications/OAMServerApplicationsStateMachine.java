/*
 * Runs a single OAM server applications request against an OPI terminal as a chain of states. Each
 * state is entered through moveTo, which runs that state's handler at once on the current thread.
 * The public entry method registers this object as an OpiService delegate and starts connecting.
 * The connected callback sends the service request, and sendToTerminal blocks on a one-count latch
 * until received, a T2 timeout or a lost connection releases it. The reply's overall result picks
 * the success or failure report, every report path ends in FINALISING, and the shared error field
 * carries failures from callbacks to the blocked sender.
 */
package eu.elnerex.mapi.opi.de.payment.administration.oamServerApplications;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentResult;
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
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.concurrent.CountDownLatch;

public class OAMServerApplicationsStateMachine
    extends PaymentAdministrationStateMachine<OAMServerApplicationsStateMachine.State, TerminalDelegate, PaymentResult, Void>
    implements Channel0Client.Delegate {

  /**
   * Parsed reply from the terminal; set only by received and read by the logging, success and
   * failure steps, so it is null if no service response arrived.
   */
  private ServiceResponse serviceResponse;

  /**
   * Constructs new OAMServerApplicationsStateMachine
   *
   * @param serializer      OPI Serializer
   * @param opiService      OPI Service for connecting to terminal
   * @param externalTerminal External terminal with pre-set values
   */
  public OAMServerApplicationsStateMachine(Serializer serializer, OpiService opiService,
      ExternalTerminal externalTerminal) {
    super(serializer, opiService, externalTerminal);
  }

  /**
   * Requires error to be set. Logs it, hands it to the delegate both as the raw MAPIError and
   * wrapped in an Error through the scheduler, then finalises without waiting for those callbacks
   * to run.
   */
  private void communicateErrorState() {
    ElkLogger.instance().log(
        LogRequest.builder().terminal_action_type("oam server applications")
            .protocol(terminal.terminalType().toString())
            .terminal_action_result(error.description()).terminal_action_status(LogStatus.COMPLETED)
            .type(LogType.TERMINAL_ACTION).build()
    );
    androidMainLoopSchedulerInstance.execute(() -> {
      delegate.onError(error);
      delegate.onError(new Error(error));
    });
    moveTo(State.FINALISING);
  }

  /**
   * The result is built inside the scheduled task, so serviceResponse is read when the task runs,
   * while this method has already moved on to FINALISING.
   */
  private void communicateFailureState() {
    androidMainLoopSchedulerInstance.execute(() -> {
      PaymentAdministrationResult result = PaymentAdministrationResult.failure(serviceResponse.overallResult());
      delegate.onPaymentAdministrationError(result);
      delegate.onError(new Error(MAPIError.FAILED_TO_CONNECT_TO_TERMINAL, result));
    });
    moveTo(State.FINALISING);
  }

  private void communicateSuccessState() {
    successCallback(PaymentAdministrationResult.success(serviceResponse));
    moveTo(State.FINALISING);
  }

  /**
   * Last step of every path; removing the delegate keeps further connection callbacks from
   * reaching this finished machine.
   */
  private void finalising() {
    opiService.disconnect();
    opiService.removeDelegate(this);
  }

  private void handleMessageReceived() {
    ElkLogger.instance().log(
        LogRequest.builder().terminal_action_type("oam server applications")
            .protocol(terminal.terminalType().toString())
            .terminal_action_result(serviceResponse.overallResult().toString())
            .terminal_action_status(LogStatus.COMPLETED)
            .type(LogType.TERMINAL_ACTION)
            .build());
    // Only ResultState.SUCCESS counts as success; any other overall result goes to the failure
    // report.
    moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ? State.COMMUNICATE_SUCCESS_STATE
        : State.COMMUNICATE_FAILURE_STATE);
  }

  private void oamServerApplications() {
    sendToTerminal(
        toXml(ServiceRequest.oamServerApplications(workstationId, SocketMode.SINGLE)));
  }

  /**
   * The latch is created before sending so a fast reply counts down this latch and not an older
   * one. After the wait, error decides between reading the reply and the error report.
   */
  private void sendToTerminal(String request) {
    latch = new CountDownLatch(1);
    opiService.sendToTerminal(request);
    try {
      latch.await();
    } catch (InterruptedException e) {
      // An interrupted wait is treated as a lost connection.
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
  public void connected() {
    moveTo(State.OAM_SERVER_APPLICATIONS);
  }

  @Override
  public void connectionFailed() {
    error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
    moveTo(State.COMMUNICATE_ERROR_STATE);
  }

  @Override
  public void connectionLost() {
    // A loss that follows a T2 timeout keeps the timeout error and takes no step. Otherwise, if
    // releaseWaitingSend returns false the error report starts here; if it returns true the report
    // is left to the send that wakes and finds error set.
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
   * The delegate must be registered with opiService before connecting, since the connected and
   * connectionFailed callbacks arrive through it.
   */
  public void oamServerApplications(TerminalDelegate delegate) {
    MPALogging.log("Repeat last payment started");
    this.delegate = delegate;
    opiService.addDelegate(this);
    moveTo(State.CONNECT_TO_TERMINAL);
  }

  @Override
  public void received(String rawData) {
    // If the data is not a service response, serviceResponse stays null and the unknown-message
    // error is set, so the waiting send routes to the error report instead of reading a reply.
    response = rawData;
    if (isServiceResponse(rawData)) {
      serviceResponse = fromXml(rawData, ServiceResponse.class);
    }
    if (serviceResponse == null) {
      error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
    }
    latchCountdown();
  }

  @Override
  protected void runState() {
    MPALogging.log("Handling state: " + state);

    switch (state) {
      case CONNECT_TO_TERMINAL:
        connectToTerminal();
        break;
      case OAM_SERVER_APPLICATIONS:
        oamServerApplications();
        break;
      case COMMUNICATE_SUCCESS_STATE:
        communicateSuccessState();
        break;
      case COMMUNICATE_ERROR_STATE:
        communicateErrorState();
        break;
      case COMMUNICATE_FAILURE_STATE:
        communicateFailureState();
        break;
      case FINALISING:
        finalising();
        break;
    }
  }

  @Override
  public void t2Timeout() {
    // The timeout error is set before releasing so the woken send sees it, and a later
    // connectionLost leaves it in place.
    error = MAPIError.RESPONSE_TIMEOUT;
    if (!releaseWaitingSend()) {
      moveTo(State.COMMUNICATE_ERROR_STATE);
    }
  }

  public enum State {
    CONNECT_TO_TERMINAL,
    OAM_SERVER_APPLICATIONS,
    COMMUNICATE_SUCCESS_STATE,
    COMMUNICATE_FAILURE_STATE,
    FINALISING,
    COMMUNICATE_ERROR_STATE
  }
}
