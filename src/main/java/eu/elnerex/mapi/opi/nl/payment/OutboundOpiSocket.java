/*
 * Client side of channel 0 to the terminal. connect opens a TCP socket to the terminal's IP
 * address and port and keeps its streams. startListeningForMessages starts a dedicated reader
 * thread that decodes framed messages with the Coder and passes each one to the connection manager
 * on the executor. write encodes and flushes outgoing messages. connect must run before
 * startListeningForMessages and write, since both use the streams it sets. close interrupts the
 * reader and closes the socket and streams through the manager.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.OpiSocket;
import eu.elnerex.mapi.opi.nl.util.Coder;
import eu.elnerex.mapi.opi.terminalDiscovery.AbstractTerminalDiscoveryService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public class OutboundOpiSocket implements OpiSocket {

  private final Coder coder;
  private final ErrorDelegate delegate;
  private final OpiConnectionManager opiConnectionManager;
  private final ExternalTerminal terminal;
  private final ExecutorService executorService;
  private InputStream channel0InputStream;
  private OutputStream channel0OutputStream;
  private Socket channel0Socket;
  private Thread channel0TerminalMessageReader;

  public OutboundOpiSocket(ErrorDelegate delegate, ExternalTerminal terminal,
                           final ExecutorService executorService, Coder coder,
                           OpiConnectionManager opiConnectionManager) {
    this.delegate = delegate;
    this.terminal = terminal;
    this.executorService = executorService;
    this.coder = coder;
    this.opiConnectionManager = opiConnectionManager;
  }

  /**
   * The thread blocks in decodeMessage for each message and leaves its loop on the first
   * RuntimeException or when interrupted.
   */
  private Thread createTerminalMessageReader() {
    return new Thread(
        () -> {
          while (!Thread.currentThread().isInterrupted()) {
            try {
              byte[] receivedMessage = coder.decodeMessage(channel0InputStream);
              // An empty message while discovering terminals means there is no terminal at this address
              if (receivedMessage != null
                  && receivedMessage.length == 0
                  && opiConnectionManager.errorDelegates() != null
                  && opiConnectionManager.errorDelegates().size() != 0) {
                // Only the first registered error delegate is inspected to decide whether a
                // discovery is running.
                var errorDelegate = opiConnectionManager.errorDelegates().get(0);
                // Matches only when the delegate's class is nested in a class whose direct,
                // non-parameterised superclass is AbstractTerminalDiscoveryService.
                if (errorDelegate.getClass() != null
                    && errorDelegate.getClass().getEnclosingClass() != null
                    && errorDelegate.getClass().getEnclosingClass().getGenericSuperclass() != null
                    && AbstractTerminalDiscoveryService.class.equals(
                        errorDelegate.getClass().getEnclosingClass().getGenericSuperclass())) {
                  // Thrown so that the catch below runs the same connection-lost path for a
                  // terminal that answered with an empty message during discovery.
                  throw new RuntimeException("Abort connection to non existing terminal");
                }
              }
              // The message is handled on the executor, so the reader thread goes straight back to
              // decoding.
              executorService.execute(
                  () -> opiConnectionManager.newTerminalMessageArrived(receivedMessage));
            } catch (RuntimeException e) {
              // An interrupted thread means close started the shutdown, so the failure is not
              // reported again.
              if (!Thread.currentThread().isInterrupted()) {
                // Reports the lost connection through both onError overloads, then cancels the
                // timers and closes the manager.
                delegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
                delegate.onError(new Error(MAPIError.TERMINAL_CONNECTION_LOST));
                opiConnectionManager.cancelAllTimers();
                opiConnectionManager.close();
              }
              // Breaks in every case, so a single failure stops this reader for good.
              break;
            }
          }
        },
        "Channel 0 message reader");
  }

  @Override
  public void close() {
    // Null when listening was never started.
    if (channel0TerminalMessageReader != null) {
      channel0TerminalMessageReader.interrupt();
    }
    opiConnectionManager.doClose(channel0Socket, channel0InputStream, channel0OutputStream);
  }

  @Override
  public void connect() throws IOException {
    // Blocks until connected; on IOException the streams remain unset.
    channel0Socket = new Socket(terminal.ipAddress(), terminal.port());
    channel0OutputStream = channel0Socket.getOutputStream();
    channel0InputStream = channel0Socket.getInputStream();
  }

  @Override
  public void startListeningForMessages() {
    channel0TerminalMessageReader = createTerminalMessageReader();
    channel0TerminalMessageReader.start();
  }

  @Override
  public void write(byte[] message) throws IOException {
    // The Coder frames the message, and flush pushes it out at once.
    channel0OutputStream.write(coder.encodeMessage(message));
    channel0OutputStream.flush();
  }

}
