/*
 * Base class for terminal connections that fans incoming terminal messages out to registered
 * callbacks and guards requests with a T2 response timeout. registerAndStartTimer puts the timeout
 * in one of two slots, abort or regular, chosen by inspecting the message, and both slots share
 * one Timer. Each incoming terminal message cancels the matching slot and is then forwarded. Once
 * timeOut() runs, every error delegate hears RESPONSE_TIMEOUT, and all later messages are dropped.
 * Subclasses supply connect, onWrite and startListeningForMessages, while close() stops the timers
 * and forgets all delegates and callbacks.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;
import eu.elnerex.mapi.opi.core.OpiMessageAnalyzer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OpiConnectionManager implements Closeable {

  protected OpiCommunicationDelegate opiCommunicationDelegate;

  protected final StateMachineManager serviceHelper = new StateMachineManager();
  protected final OpiMessageAnalyzer opiMessageAnalyzer = new OpiMessageAnalyzer();

  private final List<ErrorDelegate> errorDelegates = new CopyOnWriteArrayList<>();
  /**
   * Package-private and copy-on-write, so entries can be added from elsewhere in the package while
   * newTerminalMessageArrived iterates over it.
   */
  final List<OpiCommunicationDelegate.MessageCallback> communicationDelegatesCallbacks = new CopyOnWriteArrayList<>();

  /**
   * Set only by timeOut(); nothing in this class resets it, so after a timeout this manager
   * ignores every further terminal message.
   */
  private final AtomicBoolean timeoutFlag = new AtomicBoolean(false);
  private volatile TimerTask regularT2Timer = null;
  private volatile TimerTask abortT2Timer = null;
  /**
   * Shared by both slots; its thread name comes from whichever slot created it, and it is
   * cancelled only once neither slot holds a task.
   */
  private volatile Timer timer = null;

  /**
   * Each delegate receives two onError calls, the raw MAPIError and an Error wrapper; if a call
   * throws, it is logged and the loop moves to the next delegate, skipping that delegate's
   * remaining call for this error.
   */
  protected void broadcastToDelegates(MAPIError error) {
    for (ErrorDelegate errorDelegate : errorDelegates) {
      try {
        errorDelegate.onError(error);
        errorDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(error));
      } catch (Exception e) {
        MPALogging.log("Delegate failed to properly handle error message", e);
      }
    }
  }

  /**
   * A cancelled java.util.Timer cannot schedule again, so the field is nulled and the next
   * registerAndStartTimer creates a fresh one.
   */
  public synchronized void cancelAllTimers() {
    if (regularT2Timer != null) {
      regularT2Timer.cancel();
      regularT2Timer = null;
      MPALogging.log("Cancelled REGULAR T2 timer");
    }
    if (abortT2Timer != null) {
      abortT2Timer.cancel();
      abortT2Timer = null;
      MPALogging.log("Cancelled ABORT T2 timer");
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * A card service abort request clears only the abort slot, and any other message clears only the
   * regular slot. Either branch also cancels the shared Timer once no slot holds a task.
   */
  protected synchronized void cancelTimer(String opiMessage) {
    if (opiMessageAnalyzer.isCardServiceMessage(opiMessage)
        && opiMessageAnalyzer.isAbortRequest(opiMessage)) {
      if (abortT2Timer != null) {
        abortT2Timer.cancel();
        abortT2Timer = null;
        if (timer != null && regularT2Timer == null) {
          timer.cancel();
          timer = null;
        }
        MPALogging.log("Cancelled ABORT T2 timer");
      }
    } else {
      if (regularT2Timer != null) {
        regularT2Timer.cancel();
        regularT2Timer = null;
        if (timer != null && abortT2Timer == null) {
          timer.cancel();
          timer = null;
        }
        MPALogging.log("Cancelled REGULAR T2 timer");
      }
    }
  }

  /**
   * Leaves timeoutFlag unchanged, so a manager that has timed out stays in that state after close.
   */
  @Override
  public void close() {
    cancelAllTimers();
    communicationDelegatesCallbacks.clear();
    errorDelegates.clear();
  }

  public abstract void connect() throws IOException;

  /**
   * Each call appends the delegate again, so registering the same delegate twice delivers every
   * error to it twice; the returned delegate is bound to this manager and the given timeout.
   */
  public OpiCommunicationDelegate createOpiCommunicationDelegate(ErrorDelegate errorDelegate,
                                                                 long remoteServiceTimeout) {
    errorDelegates.add(errorDelegate);
    return new ManagerCommunicationDelegate(OpiConnectionManager.this,
                                            remoteServiceTimeout);
  }

  /**
   * Closes each non-null argument in order; a failure is logged and the remaining resources are
   * still closed.
   */
  public void doClose(Closeable... closeable) {
    for (Closeable close : closeable) {
      if (close != null) {
        try {
          close.close();
        } catch (Exception e) {
          MPALogging.log("Failed to close resource " + e, e);
        }
      }
    }
  }

  /**
   * Returns the live list, not a copy, so callers see later registrations and the clear done by
   * close().
   */
  public List<ErrorDelegate> errorDelegates() {
    return errorDelegates;
  }

  public void newTerminalMessageArrived(byte[] messageFromTerminal) {
    if (!timeoutFlag.get()) {
      // Cancellation runs before the length check, so an empty message still goes through
      // cancelTimer; the bytes are decoded with the platform default charset.
      cancelTimer(new String(messageFromTerminal));
      if (messageFromTerminal.length != 0) {
        for (OpiCommunicationDelegate.MessageCallback communicationDelegatesCallback : communicationDelegatesCallbacks) {
          communicationDelegatesCallback.message(messageFromTerminal);
        }
      }
    }
  }

  protected abstract void onWrite(byte[] messageToTerminal,
                                  long remoteServiceTimeout);

  /**
   * Each slot holds one pending task, and starting it again before it is cancelled throws
   * IllegalStateException. A start creates the shared Timer only if none exists.
   */
  protected synchronized void registerAndStartTimer(String opiMessage, long remoteServiceTimeout) {
    // The delay is in milliseconds, as Timer.schedule expects: a remoteServiceTimeout of 30000
    // runs the task about 30 seconds later unless cancelTimer or cancelAllTimers clears its slot
    // first.
    TimerTask timerTask = new TimeOutTask(this);
    String debugText;
    if (opiMessageAnalyzer.isCardServiceMessage(opiMessage)
        && opiMessageAnalyzer.isAbortRequest(opiMessage)) {
      if (abortT2Timer != null) {
        throw new IllegalStateException("Can not set abort T2 timer twice");
      }
      if (timer == null) {
        timer = new Timer("Abort timer");
      }
      abortT2Timer = timerTask;
      debugText = "Started ABORT T2 timer";
    } else {
      if (regularT2Timer != null) {
        throw new IllegalStateException("Can not set regular T2 timer twice");
      }
      if (timer == null) {
        timer = new Timer("Regular action timer");
      }
      regularT2Timer = timerTask;
      debugText = "Started REGULAR T2 timer";
    }
    MPALogging.log(debugText);
    timer.schedule(timerTask, remoteServiceTimeout);
  }

  public abstract void startListeningForMessages();

  protected void timeOut() {
    // compareAndSet lets only the first caller broadcast, so repeated or concurrent timeouts
    // produce a single RESPONSE_TIMEOUT per delegate, in the two forms broadcastToDelegates sends.
    if (timeoutFlag.compareAndSet(false, true)) {
      // Broadcast timeout error, this method does not trigger onResponse() but rather onError
      this.broadcastToDelegates(MAPIError.RESPONSE_TIMEOUT);
    }
  }

}
