/*
 * Wraps one Channel0Client, registers itself as that client's delegate, and relays each callback
 * to a list of delegates. Sending starts a ResponseReader thread, or reuses a live one, which
 * pulls messages from the client and passes them to the delegates through notifyDelegates.
 * connect() and disconnect() interrupt that reader, so the next send starts a fresh one.
 */
package eu.elnerex.mapi.opi.core;

import eu.elnerex.mapi.opi.core.terminal.client.Channel0Client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpiService implements Channel0Client.Delegate {

    /**
     * Iteration works on a snapshot, so delegates added or removed during a relay do not disturb
     * it. A delegate added twice is notified twice, and removeDelegate drops only one copy.
     */
    private final List<Channel0Client.Delegate> delegates = new CopyOnWriteArrayList<>();
    final Channel0Client terminalClient;
    /**
     * Volatile, so a reader started from one thread is visible to connect() or disconnect() called
     * from another.
     */
    private volatile Thread receiverThread;

    public OpiService(Channel0Client terminalClient) {
        this.terminalClient = terminalClient;
        this.terminalClient.delegate(this);
    }

    /**
     * Package-private so that ResponseReader can hand over each message it reads. It relays the
     * message the same way as received().
     */
    final void notifyDelegates(String message) {
        for (Channel0Client.Delegate d : delegates) {
            d.received(message);
        }
    }

    /**
     * A live reader is reused. A reader reads until connect() or disconnect() interrupts it, so
     * later sends on the same connection reuse it.
     */
    private void waitForResponse() {
        // Starts a reader when there is none, when the last one has ended, or when one has been
        // interrupted but has not yet left its wait.
        if (receiverThread == null || !receiverThread.isAlive() || receiverThread.isInterrupted()) {
            receiverThread = new Thread(new ResponseReader(this));
            receiverThread.setName("Reader (" + Thread.currentThread().getName() + ")");
            receiverThread.start();
        }
    }

    public void addDelegate(Channel0Client.Delegate d) {
        delegates.add(d);
    }

    public void connect() {
        // The reader is interrupted after the client connects, so the next sendToTerminal starts a
        // new reader for this connection.
        terminalClient.connect();
        if (receiverThread != null && receiverThread.isAlive()) {
            receiverThread.interrupt();
        }
    }

    @Override
    public void connected() {
        for (Channel0Client.Delegate d : delegates) {
            d.connected();
        }
    }

    @Override
    public void connectionFailed() {
        for (Channel0Client.Delegate d : delegates) {
            d.connectionFailed();
        }
    }

    @Override
    public void connectionLost() {
        for (Channel0Client.Delegate d : delegates) {
            d.connectionLost();
        }
    }

    /**
     * The reader is interrupted before the client disconnects. It stops only after its current
     * wait returns.
     */
    public void disconnect() {
        if (receiverThread != null && receiverThread.isAlive()) {
            receiverThread.interrupt();
        }
        terminalClient.disconnect();
    }

    public boolean isConnected() {
        return terminalClient.isConnected();
    }

    @Override
    public void received(String message) {
        for (Channel0Client.Delegate d : delegates) {
            d.received(message);
        }
    }

    public void removeDelegate(Channel0Client.Delegate d) {
        delegates.remove(d);
    }

    /**
     * The reader is in place before the message goes out.
     */
    public void sendToTerminal(String message) {
        waitForResponse();
        terminalClient.send(message);
    }

    @Override
    public void t2Timeout() {
        for (Channel0Client.Delegate d : delegates) {
            d.t2Timeout();
        }
    }
}
