/*
 * Manages a terminal connection in one of two modes, chosen once in the constructor. In the first
 * mode it uses two sockets: an outbound channel 0 that it dials and an inbound channel 1 that the
 * terminal connects to. In the second mode, used when the terminal provides a communication
 * delegate, everything goes through that delegate. In the delegate case, connect,
 * startListeningForMessages and close leave the sockets alone. onWrite starts a timeout timer for
 * each message before sending it. A write failure or a timeout closes the whole manager.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.opi.core.OpiSocket;
import eu.elnerex.mapi.opi.nl.util.OpiLengthCoder;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

final class DualChannelConnectionManager extends OpiConnectionManager {

  private final OpiSocket outboundSocket;
  private final OpiSocket inboundSocket;
  private final boolean usesCommunicationDelegate;

  public DualChannelConnectionManager(ErrorDelegate delegate, ExternalTerminal terminal,
                                      final ExecutorService executorService) {
    // The outbound socket gets the whole terminal and later dials its IP address and port, while
    // the inbound socket is given only the terminal's compatibility port, so the two channels use
    // different ports.
    this.outboundSocket = new OutboundOpiSocket(delegate, terminal, executorService,
        new OpiLengthCoder(), this);
    this.inboundSocket = new InboundOpiSocket(delegate, terminal.compatibilityPort(),
        executorService, new OpiLengthCoder(), this);
    // Both sockets are built even when a communication delegate exists; in that case they are
    // simply never connected, started or closed.
    if (terminal.communicationDelegate() != null) {
      this.usesCommunicationDelegate = true;
      this.opiCommunicationDelegate = terminal.communicationDelegate();
    } else {
      this.usesCommunicationDelegate = false;
    }
  }

  @Override
  public final void close() {
    // The base class is closed first; the sockets are closed through doClose only when they were
    // in use.
    super.close();
    if (!usesCommunicationDelegate) {
      doClose(outboundSocket, inboundSocket);
    }
  }

  @Override
  public final void connect() throws IOException {
    if (!usesCommunicationDelegate) {
      // Outbound is connected before inbound, so an IOException from channel 0 leaves channel 1
      // unconnected.
      outboundSocket.connect();
      inboundSocket.connect();
    }
  }

  @Override
  protected final void onWrite(byte[] message, long timeout) {
    try {
      // The timer is started before the message is sent and gets the message as text (platform
      // default charset) together with the timeout.
      registerAndStartTimer(new String(message), timeout);
      if (usesCommunicationDelegate) {
        opiCommunicationDelegate.write(message);
      } else {
        // Card service messages go over channel 0, all others over channel 1
        if (opiMessageAnalyzer.isCardServiceMessage(new String(message))) {
          outboundSocket.write(message);
        } else {
          inboundSocket.write(message);
        }
      }
    } catch (IOException e) {
      // A failed write is reported to every registered delegate as a lost connection and shuts
      // down the connection.
      broadcastToDelegates(MAPIError.TERMINAL_CONNECTION_LOST);
      close();
    } catch (IllegalStateException e) {
      // An IllegalStateException only gets logged, tagged with the extracted request type or null,
      // and the connection stays open.
      ElkLogger.instance().logException(e,
          opiMessageAnalyzer.extractRequestType(new String(message)).orElse(null));
    }
  }

  @Override
  public final void startListeningForMessages() {
    if (!usesCommunicationDelegate) {
      outboundSocket.startListeningForMessages();
      inboundSocket.startListeningForMessages();
    }
  }

  @Override
  protected final void timeOut() {
    super.timeOut();
    // After the base timeout handling, the connection is closed as well.
    close();
  }
}
