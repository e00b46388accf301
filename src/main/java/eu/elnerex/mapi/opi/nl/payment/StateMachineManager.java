/*
 * State machines are started as StateMachineStartTask or ConnectAndStartTask runs on a
 * caller-supplied executor. Each task gets this manager so it can read and change the shared flags
 * and the connection info. Those fields are volatile or atomic so that updates from executor
 * threads are visible to callers. closeSocket is the single place here that clears the payment
 * flag and the connection info together.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.opi.nl.domain.Logger;
import eu.elnerex.mapi.opi.nl.state_machines.AbstractStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.StateMachine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps track of whether a payment or an abort is currently active and of the ongoing connection,
 * and starts state machines on an executor.
 */
public class StateMachineManager {

  private volatile OngoingConnectionInformation ongoingConnectionInfo;
  /**
   * Returned by reference from paymentActive(), so callers and tasks set it directly.
   */
  private final AtomicBoolean paymentActive = new AtomicBoolean(false);
  final AtomicBoolean abortActive = new AtomicBoolean(false);

  final void closeSocket(OpiConnectionManager opiConnectionManager) {
    try {
      opiConnectionManager.close();
    } finally {
      // In the finally block, so the payment flag and connection info are reset even when closing
      // throws; abortActive is left as it is.
      paymentActive.set(false);
      this.ongoingConnectionInfo = null;
    }
  }

  public AtomicBoolean abortActive() {
    return abortActive;
  }

  public Logger createLogger() {
    // Each call creates a new adapter bound to this manager.
    return new MPALoggerAdapter(this);
  }

  public OngoingConnectionInformation ongoingConnectionInfo() {
    return ongoingConnectionInfo;
  }

  /**
   * Setter that returns this so calls can be chained.
   */
  public StateMachineManager ongoingConnectionInfo(
      OngoingConnectionInformation ongoingConnectionInfo) {
    this.ongoingConnectionInfo = ongoingConnectionInfo;
    return this;
  }

  public AtomicBoolean paymentActive() {
    return paymentActive;
  }

  public void startStateMachine(
    AbstractStateMachine stateMachine,
    final ExecutorService executorService,
    ErrorDelegate errorDelegate) {
    // This overload passes no connection manager to the task.
    executorService.execute(
        new StateMachineStartTask(
            this,
            stateMachine,
            errorDelegate));
  }

  public void startStateMachine(
      final ExecutorService executorService,
      StateMachine stateMachine,
      OpiConnectionManager opiConnectionManager,
      ErrorDelegate delegate) {
    // A fresh AtomicBoolean starting at false is passed, so the caller cannot see whether the task
    // flagged an error.
    startStateMachine(executorService, stateMachine, opiConnectionManager, delegate, new AtomicBoolean());
  }

  public void startStateMachine(
      final ExecutorService executorService,
      StateMachine stateMachine,
      OpiConnectionManager opiConnectionManager,
      ErrorDelegate delegate,
      AtomicBoolean errorOccurred) {
    // The error flag given by the caller is shared with the task together with the connection
    // manager.
    executorService.execute(
        new ConnectAndStartTask(
            this,
            opiConnectionManager,
            stateMachine,
            errorOccurred,
            delegate));
  }
}
