/*
 * Wraps a DAL serial connection as an ISerialPort that buffers incoming bytes. The constructor
 * starts a receiver thread that polls recvNonBlocking, stores the data in a 1024-byte ring buffer
 * and posts onDataAvailable to registered callbacks. read drains that buffer, while write sends
 * straight to the connection. The receiver thread shares the running flag with the synchronized
 * reset and close, which clear it, cancel the pending receive and join the thread before touching
 * the connection. Once close has set comm to null, read, write, reset and close all throw
 * IOException.
 */
package eu.elnerex.mapi.hardware.implementations.serial;

import android.os.Handler;

import com.pax.dal.IComm;
import com.pax.dal.exceptions.CommException;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPort;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.essentials.io.CircularByteBuffer;

public class PaxSerialPort implements ISerialPort {
    private final Map<ISerialCallback, Handler> serialCallbacks = new HashMap<>();
    private Thread receiverThread;
    private IComm comm;
    private CircularByteBuffer ringBuffer;
    /**
     * Self reference passed to callbacks from inside anonymous Runnables, where this would refer
     * to the Runnable.
     */
    private ISerialPort port;
    /**
     * volatile so the receiver thread sees a stop request from reset or close without locking.
     */
    private volatile boolean running;

    private static final int BUFFER_SIZE = 1024;

    private class Receiver implements Runnable {
        @Override
        public void run() {

            byte buffer[];

            while (running) {

                try {
                    buffer = comm.recvNonBlocking();

                    // Callbacks are notified each time bytes go into the buffer, not once per byte.
                    // Bytes that do not fit wait here until read() has made room.
                    int put = 0;
                    // When the ring is full, put stores nothing and this loop keeps retrying until
                    // read frees space or running is cleared. For example, 1200 bytes arriving
                    // into an empty ring store 1024 at once and the remaining 176 only as read
                    // removes data.
                    while (running && put < buffer.length) {
                        int added = ringBuffer.put(buffer, put, buffer.length - put);
                        put += added;
                        if (added > 0) updateCallbacks();
                    }

                } catch (CommException e) {
                    // A receive error is logged, and polling continues while running stays true.
                    MPALogging.log("PaxSerialPort: ", e);
                }

            }

        }
    }

    PaxSerialPort(IComm comm) {
        this.running = false;

        this.comm = comm;
        this.port = this;

        this.comm.setRecvTimeout(1000);

        ringBuffer = new CircularByteBuffer(BUFFER_SIZE);

        Runnable receiver = new Receiver();

        receiverThread = new Thread(receiver);
        // running is set before start, so the new thread's first loop check passes.
        running = true;
        receiverThread.start();

    }

    @Override
    public void registerSerialCallback(ISerialCallback callback) {
        registerSerialCallback(null, callback);
    }

    @Override
    public void registerSerialCallback(Handler looper, ISerialCallback callback) {
        if (looper == null) {
            looper = new Handler();
        }
        synchronized (serialCallbacks) {
            serialCallbacks.put(callback, looper);
        }

    }

    @Override
    public void unRegisterSerialCallback(ISerialCallback callback) {
        synchronized (serialCallbacks) {
            serialCallbacks.remove(callback);
        }
    }

    /**
     * Runs on the receiver thread after each successful put. The posted Runnable hands the port to
     * each callback and removes any callback that returns false. By the time a callback runs,
     * other readers may already have drained the data.
     */
    private void updateCallbacks() {
        synchronized (serialCallbacks) {

            Iterator<ISerialCallback> iterator = serialCallbacks.keySet().iterator();

            while (iterator.hasNext()) {
                final ISerialCallback serialCallback = iterator.next();
                Handler looper = serialCallbacks.get(serialCallback);

                if (looper != null) {
                    looper.post(new Runnable() {
                        @Override
                        public void run() {
                            // A callback returning false no longer wants updates
                            if (!serialCallback.onDataAvailable(port)) {
                                synchronized (serialCallbacks) {
                                    serialCallbacks.remove(serialCallback);
                                }
                            }
                        }
                    });
                }
            }

        }

    }

    @Override
    public synchronized int read(byte[] buffer, int bytesToRead) throws IOException {

        if (comm == null) {
            throw new IOException("Serial port closed");
        }

        // Does not wait for data: it returns as many bytes as the ring holds, up to bytesToRead,
        // possibly 0, always filling buffer from index 0.
        return ringBuffer.get(buffer, 0, bytesToRead);

    }

    @Override
    public synchronized int write(byte[] buffer, int bytesToWrite) throws IOException {

        if (comm == null) {
            throw new IOException("Serial port closed");
        }

        try {

            // Copies the first bytesToWrite bytes because send takes a whole array; a bytesToWrite
            // larger than buffer.length makes arraycopy throw an IndexOutOfBoundsException.
            byte message[] = new byte[bytesToWrite];
            System.arraycopy(buffer, 0, message, 0, bytesToWrite);

            comm.send(message);

            return bytesToWrite;
        } catch (CommException e) {
            throw new IOException(e);
        }

    }

    @Override
    public synchronized void reset() throws IOException {

        if (comm == null) {
            throw new IOException("Serial port closed");
        }

        // The receiver is stopped before the device reset and the ring clear, so no old bytes are
        // put into the ring after it is cleared.
        stopReceiver();
        comm.reset();
        ringBuffer.clear();
        // A finished thread cannot be started again
        receiverThread = new Thread(new Receiver());
        running = true;
        receiverThread.start();

    }

    private void stopReceiver() throws IOException {
        running = false;
        // Cancelling the pending receive lets the thread reach its running check and exit, so join
        // can return.
        comm.cancelRecv();

        try {
            receiverThread.join();
        } catch (InterruptedException e) {
            throw new IOException("Could not stop receiver thread");
        }

    }

    @Override
    public synchronized void close() throws IOException {

        if (comm == null) {
            throw new IOException("Serial port already closed");
        }

        running = false;

        comm.cancelRecv();

        try {
            receiverThread.join();
        } catch (InterruptedException e) {
            throw new IOException("Could not stop receiver thread");
        }

        try {
            comm.disconnect();
            // comm becomes null only after disconnect succeeds, and that null is what makes later
            // calls throw "closed".
            comm = null;
        } catch (CommException e) {
            throw new IOException(e);
        }
    }
}
