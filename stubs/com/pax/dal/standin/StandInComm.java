// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): a UART of
// the terminal. The other end of the cable is a pair of streams: the host writes to hostOut() what
// the terminal receives and reads from hostIn() what the terminal sends (a read waits up to 5 s).
package com.pax.dal.standin;

import com.pax.dal.IComm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

public class StandInComm implements IComm {
    private final Line toTerminal = new Line();
    private final Line fromTerminal = new Line();
    public volatile boolean connected;

    public OutputStream hostOut() { return toTerminal.out; }
    public InputStream hostIn() { return fromTerminal.in; }

    public void connect() { connected = true; }
    public void disconnect() { connected = false; }
    public void send(byte[] data) { fromTerminal.put(data); }
    public void setRecvTimeout(int timeoutMs) { }
    public void cancelRecv() { }
    public void reset() { toTerminal.take(Integer.MAX_VALUE, 0); }

    /** Waits a moment for bytes, so that a polling caller does not spin. */
    public byte[] recvNonBlocking() { return toTerminal.take(1024, 10); }

    /** Bytes written at one end and read at the other. */
    private static final class Line {
        private final ArrayDeque<Byte> bytes = new ArrayDeque<>();

        final OutputStream out = new OutputStream() {
            @Override
            public void write(int b) {
                put(new byte[]{(byte) b});
            }
        };

        final InputStream in = new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] b = take(1, 5000);
                if (b.length == 0) throw new InterruptedIOException("nothing received in 5 s");
                return b[0] & 0xff;
            }
        };

        synchronized void put(byte[] data) {
            for (byte b : data) bytes.add(b);
            notifyAll();
        }

        synchronized byte[] take(int max, long waitMs) {
            long end = System.currentTimeMillis() + waitMs;
            try {
                while (bytes.isEmpty() && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] b = new byte[Math.min(max, bytes.size())];
            for (int i = 0; i < b.length; i++) b[i] = bytes.poll();
            return b;
        }
    }
}
