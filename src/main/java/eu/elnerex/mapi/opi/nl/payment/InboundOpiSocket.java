/*
 * Accepts terminal connections on a local server port and writes outgoing messages over them.
 * connect() opens the ServerSocket. startListeningForMessages() starts a dedicated thread running
 * Channel1AcceptLoop and blocks until the latch handed to that loop is counted down. write() takes
 * the streams of one queued connection per message and encodes the bytes with the Coder before
 * sending. close() interrupts the thread and closes the server socket through the connection
 * manager.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.opi.core.OpiSocket;
import eu.elnerex.mapi.opi.nl.util.Coder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public class InboundOpiSocket implements OpiSocket {

  final class ChannelStreams {

    private final InputStream inputStream;
    private final OutputStream outputStream;

    ChannelStreams(InputStream inputStream, OutputStream outputStream) {
      this.inputStream = inputStream;
      this.outputStream = outputStream;
    }

  }

  ServerSocket channel1ServerSocket;
  final Coder coder;
  final ExecutorService executorService;
  final ErrorDelegate paymentDelegate;
  /**
   * Bounded to 10 entries, so once it is full, add throws IllegalStateException and offer returns
   * false; write() consumes one entry per message.
   */
  final Queue<ChannelStreams> connectionQueue = new ArrayBlockingQueue<>(10);
  private final int port;
  private Thread channel1TerminalMessageReader;

  final OpiConnectionManager opiConnectionManager;

  public InboundOpiSocket(ErrorDelegate paymentDelegate,
                          int port,
                          ExecutorService executorService,
                          Coder coder,
                          OpiConnectionManager opiConnectionManager) {
    this.coder = coder;
    this.executorService = executorService;
    this.paymentDelegate = paymentDelegate;
    this.port = port;
    this.opiConnectionManager = opiConnectionManager;
  }

  private Thread createTerminalMessageReader(CountDownLatch latch) {
    return new Thread(new Channel1AcceptLoop(this, latch),
                      "Channel 1 message reader");
  }

  /**
   * Requires startListeningForMessages to have run first, since it interrupts the reader thread;
   * doClose then skips a null socket and logs any close failure instead of throwing.
   */
  @Override
  public void close() {
    channel1TerminalMessageReader.interrupt();
    opiConnectionManager.doClose(channel1ServerSocket);
  }

  @Override
  public void connect() throws IOException {
    channel1ServerSocket = new ServerSocket(port);
  }

  @Override
  public void startListeningForMessages() {
    // With a count of one, a single countDown from the reader thread releases this caller; an
    // interrupt while waiting is rethrown as an unchecked exception.
    CountDownLatch latch = new CountDownLatch(1);
    channel1TerminalMessageReader = createTerminalMessageReader(latch);
    channel1TerminalMessageReader.start();
    try {
      latch.await();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void write(byte[] messageToTerminal) throws IOException {
    // remove() throws NoSuchElementException when nothing is queued, and the entry is consumed
    // even on the error path, so each message uses the next queued connection.
    ChannelStreams channelStreams = connectionQueue.remove();
    if (channelStreams.outputStream != null) {
      channelStreams.outputStream.write(coder.encodeMessage(messageToTerminal));
      channelStreams.outputStream.flush();
    } else {
      MPALogging.log("Failed to send message to terminal using channel 1: no OutputStream available");
      // The delegate is notified on the main loop twice, once with the MAPIError and once wrapped
      // in an Error response object; the caller of write() gets no exception on this path.
      AndroidMainLoopScheduler.instance().execute(() -> {
        paymentDelegate
            .onError(MAPIError.TERMINAL_CONNECTION_LOST);
        paymentDelegate
            .onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
      });
    }
  }

}
