/*
 * Accepts terminal connections on the channel 1 server socket held by an InboundOpiSocket and
 * feeds each one into that socket's shared state. For every accepted connection it adds the
 * connection's streams to the connection queue and hands the input stream to an
 * IncomingMessageTask on the shared executor. The loop then goes back to accept and only ends when
 * the thread is interrupted or accept or setup fails.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.CountDownLatch;

final class Channel1AcceptLoop implements Runnable {

  final InboundOpiSocket inboundSocket;
  private CountDownLatch connectedLatch;

  Channel1AcceptLoop(InboundOpiSocket inboundSocket, CountDownLatch connectedLatch) {
    this.inboundSocket = inboundSocket;
    this.connectedLatch = connectedLatch;
  }

  @Override
  public final void run() {
    boolean connectionOngoing = true;
    while (!Thread.currentThread().isInterrupted() && connectionOngoing) {
      try {
        MPALogging.log("Waiting for channel 1 terminal connection");
        // Counted down before each blocking accept, so a thread waiting on the latch can go on
        // once the loop is listening; calls after the count reaches zero have no effect.
        connectedLatch.countDown();
        Socket channel1Connection = inboundSocket.channel1ServerSocket.accept();
        MPALogging.log("Channel 1: terminal connected");
        OutputStream channel1OutputStream = channel1Connection.getOutputStream();
        InputStream channel1InputStream = channel1Connection.getInputStream();
        inboundSocket.connectionQueue.add(
          inboundSocket.new ChannelStreams(channel1InputStream, channel1OutputStream));
        inboundSocket.executorService.execute(
          new IncomingMessageTask(this, channel1InputStream)
        );
        // Skips the flag reset at the bottom, so the loop returns to accept and waits for the next
        // terminal connection.
        continue;
      } catch (SocketException e) {
        // Accept throws SocketException once the server socket is closed, and this is treated as a
        // normal end: timers are cancelled but no error is reported.
        MPALogging.log("Channel 1 server socket closed");
        inboundSocket.opiConnectionManager.cancelAllTimers();
      } catch (Exception e) {
        MPALogging.log("Failed to handle a message received from the terminal on Channel 1:", e);
        // Any other failure is reported as a lost connection through both onError overloads on the
        // main loop, and then the timers are cancelled and the inbound socket is closed.
        AndroidMainLoopScheduler.instance().execute(
            () -> {
              inboundSocket.paymentDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
              inboundSocket.paymentDelegate
                  .onError(new Error(MAPIError.TERMINAL_CONNECTION_LOST));
            });
        inboundSocket.opiConnectionManager.cancelAllTimers();
        inboundSocket.close();
      }
      // Reached only after one of the catch blocks, so any failure ends the loop.
      connectionOngoing = false;
    }
  }
}
