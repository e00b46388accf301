/*
 * Sends an abort CardServiceRequest to the terminal over the already open OPI connection and
 * reports the outcome to a TerminalDelegate. abort() stores the delegate and enters START_ABORT,
 * which blocks the calling thread on a one-count latch for up to the T2 timeout. The latch is
 * released by a matching response in received() or by connectionLost(). moveTo() runs each state
 * synchronously, so the chain from START_ABORT through FINALIZING_ABORT to a COMMUNICATE state
 * unwinds on that same thread, while the delegate callbacks are posted to the main loop scheduler.
 * The shared error field decides which final state is taken.
 */
package eu.elnerex.mapi.opi.de.payment.machine;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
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
import eu.elnerex.mapi.opi.de.payment.CardServiceResponse;
import eu.elnerex.mapi.opi.de.payment.OpiOutputStateMachine;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AbortStateMachine
    extends OpiOutputStateMachine<AbortStateMachine.State, TerminalDelegate>
    implements Channel0Client.Delegate {

  /**
   * Seconds START_ABORT waits for the matching abort response before telling the service about a
   * T2 timeout.
   */
  protected static final long T2_TIMEOUT_IN_SECONDS = 5;

  /**
   * Set by the connection callbacks or by START_ABORT. FINALIZING_ABORT takes the
   * response-evaluation path only while this is still null.
   */
  private MAPIError error;

  private CountDownLatch latch;

  private CardServiceRequest request;

  private CardServiceResponse response;

  /**
   * Volatile so that a callback on another thread, such as connectionLost(), sees the latest value
   * written by moveTo().
   */
  private volatile AbortStateMachine.State state;

  public AbortStateMachine(Serializer serializer, OpiService opiService,
      ExternalTerminal terminal) {
    super(serializer, opiService, terminal);
    // Registering here lets the service call back into received() and the connection methods.
    // FINALIZING_ABORT unregisters this machine again.
    opiService.addDelegate(this);
  }

  public void abort(TerminalDelegate delegate) {
    MPALogging.log("Aborting");

    this.delegate = delegate;
    moveTo(AbortStateMachine.State.START_ABORT);
  }

  @Override
  public void connected() {
    // Nothing to do here.
  }

  @Override
  public void connectionFailed() {
    error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
    moveTo(AbortStateMachine.State.COMMUNICATE_ERROR_STATE);
  }

  @Override
  public void connectionLost() {
    // Once a response timeout has been recorded, a later connection loss keeps that error and does
    // not report a second time.
    if (!MAPIError.RESPONSE_TIMEOUT.equals(error)) {
      error = MAPIError.TERMINAL_CONNECTION_LOST;
      // During START_ABORT the error is handed to the blocked thread rather than reported here. In
      // any other state it is reported directly.
      if (state == AbortStateMachine.State.START_ABORT && latch != null) {
        // The waiting thread reports the error through FINALIZING_ABORT.
        latch.countDown();
      } else {
        moveTo(AbortStateMachine.State.COMMUNICATE_ERROR_STATE);
      }
    }
  }

  @Override
  protected void moveTo(State target) {
    state = target;
    runState();
  }

  /**
   * Tries to deserialise incoming messages to a {@link CardServiceResponse} object. In case this
   * was successful, the object is checked if it belongs to the current operation (abort request).
   *
   * @param xml the received message
   */
  @Override
  public void received(String xml) {
    final CardServiceResponse response = fromXml(xml, CardServiceResponse.class);

    // Only a response whose requestId equals that of the abort request built in START_ABORT is
    // accepted. Null parse results and responses to other requests are ignored and leave the latch
    // waiting.
    if (response != null && request.requestId().equals(response.requestId())) {
      this.response = response;
      latch.countDown();
    }
  }

  @Override
  protected void runState() {
    switch (state) {
      case START_ABORT:
        // A fresh latch is created before sending, so a fast response counts down this attempt's
        // latch.
        latch = new CountDownLatch(1);
        request = CardServiceRequest.abort(workstationId, SocketMode.SINGLE, terminal);

        if (opiService.isConnected()) {
          opiService.sendToTerminal(toXml(request));

          try {
            // await returns false only when five seconds pass without countDown(); the state still
            // moves on to FINALIZING_ABORT afterwards.
            if (!latch.await(T2_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)) {
              MPALogging.log("T2 timeout while waiting for terminal response");

              opiService.t2Timeout();
            }
          } catch (InterruptedException ie) {
            error = MAPIError.TERMINAL_CONNECTION_LOST;
          }
        } else {
          error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
        }

        moveTo(State.FINALIZING_ABORT);
        break;

      case FINALIZING_ABORT:
        // Default when an error was recorded. With no error, the response's overall result picks
        // between the abort success and abort error states.
        AbortStateMachine.State target = State.COMMUNICATE_ERROR_STATE;

        if (error == null) {
          ElkLogger.instance().log(LogRequest.builder()
              .terminal_action_type("abort on same connection")
              .protocol(terminal.terminalType().toString())
              .terminal_action_result(response.overallResult().toString())
              .terminal_action_status(LogStatus.COMPLETED)
              .type(LogType.TERMINAL_ACTION)
              .build()
          );
          // For example, an overallResult of SUCCESS leads to COMMUNICATE_ABORT_SUCCESS_STATE. Any
          // other value leads to COMMUNICATE_ABORT_ERROR_STATE, where it is wrapped as a failure.
          target = ResultState.SUCCESS.equals(response.overallResult())
              ? State.COMMUNICATE_ABORT_SUCCESS_STATE : State.COMMUNICATE_ABORT_ERROR_STATE;
        }

        moveTo(target);
        // Because moveTo() is synchronous, the delegate is removed only after the final state has
        // run.
        opiService.removeDelegate(this);
        break;

      case COMMUNICATE_ERROR_STATE:
        ElkLogger.instance().log(LogRequest.builder()
            .terminal_action_type("abort on same connection")
            .protocol(terminal.terminalType().toString())
            .terminal_action_result(error.description())
            .terminal_action_status(LogStatus.COMPLETED)
            .type(LogType.TERMINAL_ACTION)
            .build()
        );
        // Delegate callbacks are posted to the main loop rather than invoked on the thread running
        // the state.
        androidMainLoopSchedulerInstance.execute(() -> {
          delegate.onError(error);
          delegate.onError(new Error(error));
        });
        break;

      case COMMUNICATE_ABORT_ERROR_STATE:
        androidMainLoopSchedulerInstance.execute(() -> {
          final PaymentAdministrationResult result =
              PaymentAdministrationResult.failure(response.overallResult());

          delegate.onPaymentAdministrationError(result);
          delegate.onError(new Error(MAPIError.ABORT_ERROR, result));
        });
        break;

      case COMMUNICATE_ABORT_SUCCESS_STATE:
        androidMainLoopSchedulerInstance.execute(() -> {
          delegate.onPaymentAdministrationSuccess(
              PaymentAdministrationResult.success(response.overallResult()));
        });
        break;
    }
  }

  @Override
  public void t2Timeout() {
    // Recording the timeout first makes a following connectionLost() keep RESPONSE_TIMEOUT rather
    // than overwrite it.
    error = MAPIError.RESPONSE_TIMEOUT;
    moveTo(State.COMMUNICATE_ERROR_STATE);
  }

  public enum State {
    START_ABORT,
    FINALIZING_ABORT,
    COMMUNICATE_ABORT_ERROR_STATE,
    COMMUNICATE_ABORT_SUCCESS_STATE,
    COMMUNICATE_ERROR_STATE,
  }
}
