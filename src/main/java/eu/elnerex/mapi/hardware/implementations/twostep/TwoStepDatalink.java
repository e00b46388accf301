package eu.elnerex.mapi.hardware.implementations.twostep;

import android.os.Handler;
import android.os.HandlerThread;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPort;
import eu.elnerex.mapi.hardware.interfaces.twostep.IDatalink;

import java.io.IOException;

/**
 * Implements framing and handshake on the serial link. Outgoing messages are wrapped as STX, data,
 * ETX and an XOR checksum (LRC) over the data plus ETX, and incoming bytes pass through a
 * three-state parser that rebuilds such frames. A received frame with a matching LRC is
 * acknowledged with ACK and handed to the callback without its ETX; a mismatch gets NAK. After a
 * send, an ACK from the peer reports success. A NAK or 5 seconds of silence triggers a resend, up
 * to three times, after which onLastMessageError is raised. Timeouts run on, and the serial
 * callback is registered with, a HandlerThread started in the constructor.
 */
public class TwoStepDatalink implements IDatalink {
    /**
     * In milliseconds; used both for waiting on ACK or NAK after a send and for receiving a whole
     * frame after STX.
     */
    private final static int ECR_TO_TERMINAL_TIMEOUT = 5000;
    private final Handler twoStepHandler;
    private final ReceiveTimeoutRunnable receiveTimeoutRunnable = new ReceiveTimeoutRunnable();
    private final SendTimeoutRunnable sendTimeoutRunnable = new SendTimeoutRunnable();
    private ISerialPort serialPort;
    private IDatalinkCallback datalinkCallback;
    /**
     * Receive parser state; starts out waiting for STX, ACK or NAK.
     */
    private volatile State state = State.GET_ACK_STX;
    /**
     * Holds the data bytes plus the trailing ETX of the frame being received; frames longer than
     * 1024 bytes are dropped.
     */
    private byte[] messageBuffer = new byte[1024];
    private int messageLength;
    /**
     * The complete framed copy, kept for resends.
     */
    private byte[] lastSentMessage;
    /**
     * Number of resends made for the current message; sendMessage resets it.
     */
    private int retryCount;

    public TwoStepDatalink(ISerialPort serialPort) {
        HandlerThread twoStepThread = new HandlerThread("TwoStepThread");
        twoStepThread.start();
        twoStepHandler = new Handler(twoStepThread.getLooper());

        this.serialPort = serialPort;
        this.serialPort.registerSerialCallback(twoStepHandler, new SerialReceiver());
    }

    @Override
    public void setDatalinkCallback(IDatalinkCallback datalinkCallback) {
        this.datalinkCallback = datalinkCallback;
    }

    private void sendAck() {
        try {
            serialPort.write(new byte[]{Commands.ACK}, 1);
        } catch (IOException e) {
            MPALogging.log("TwoStepDataLink: ", e);
        }
    }

    private void sendNak() {
        try {
            serialPort.write(new byte[]{Commands.NAK}, 1);
        } catch (IOException e) {
            MPALogging.log("TwoStepDataLink: ", e);
        }
    }

    @Override
    public synchronized void sendMessage(byte[] message) {
        // The frame is 3 bytes longer than the data, for STX, ETX and LRC.
        lastSentMessage = new byte[message.length + 3];
        lastSentMessage[0] = Commands.STX;
        System.arraycopy(message, 0, lastSentMessage, 1, message.length);
        lastSentMessage[message.length + 1] = Commands.ETX;
        // The LRC covers the data and ETX but not STX; for data "AB" (0x41, 0x42) it is 0x41 ^
        // 0x42 ^ 0x03 = 0x00.
        lastSentMessage[message.length + 2] = calculateLrc(lastSentMessage, 1, lastSentMessage.length - 2);

        try {
            serialPort.write(lastSentMessage, lastSentMessage.length);
        } catch (IOException e) {
            MPALogging.log("TwoStepDataLink: ", e);
        }
        retryCount = 0;
        // If neither ACK nor NAK arrives within 5 s, SendTimeoutRunnable resends.
        twoStepHandler.postDelayed(sendTimeoutRunnable, ECR_TO_TERMINAL_TIMEOUT);
    }

    private void ackReceived() {
        // Cancelling the timeout prevents a resend after a successful ACK.
        twoStepHandler.removeCallbacks(sendTimeoutRunnable);

        if (datalinkCallback != null) {
            datalinkCallback.onLastMessageSent();
        }
    }

    private void nakReceived() {
        twoStepHandler.removeCallbacks(sendTimeoutRunnable);
        resendLastMessageIfAny();
    }

    private synchronized void resendLastMessageIfAny() {
        // With retryCount starting at 0, this allows three resends, four transmissions in all,
        // before the error callback; a later NAK raises the error again.
        if (lastSentMessage != null && lastSentMessage.length != 0 && retryCount < 3) {
            retryCount++;
            try {
                serialPort.write(lastSentMessage, lastSentMessage.length);
            } catch (IOException e) {
                MPALogging.log("TwoStepDataLink: ", e);
            }
            twoStepHandler.postDelayed(sendTimeoutRunnable, ECR_TO_TERMINAL_TIMEOUT);
        } else {
            if (datalinkCallback != null) {
                datalinkCallback.onLastMessageError();
            }
        }
    }


    private void processBytes(byte[] bytes, int count) {
        Log(" Processing received bytes: " + new String(bytes, 0, count));

        for (int i = 0; i < count; i++) {
            byte b = bytes[i];
            switch (state) {
                case GET_ACK_STX:
                    // While idle, bytes other than STX, ACK and NAK are ignored; ACK and NAK are
                    // recognized only in this state, so inside a frame they count as data.
                    if (b == Commands.STX) {
                        messageLength = 0;
                        state = State.GET_DATA;
                        // Starts the receive timeout; if ETX and LRC have not arrived within 5 s,
                        // ReceiveTimeoutRunnable abandons the partial frame.
                        twoStepHandler.postDelayed(receiveTimeoutRunnable, ECR_TO_TERMINAL_TIMEOUT);
                    } else if (b == Commands.ACK) {
                        Log("ACK received");
                        ackReceived();
                    } else if (b == Commands.NAK) {
                        Log("NAK received");
                        nakReceived();
                    }
                    break;
                case GET_DATA:
                    // When the buffer is full, the byte that found it full is discarded as well,
                    // and later bytes are scanned for a fresh STX.
                    if (messageLength >= messageBuffer.length) {
                        Log("Message too long, frame discarded");
                        twoStepHandler.removeCallbacks(receiveTimeoutRunnable);
                        state = State.GET_ACK_STX;
                        break;
                    }
                    // ETX is stored before the state changes, so the LRC below includes it,
                    // matching what the sender computed.
                    messageBuffer[messageLength++] = b;
                    if (b == Commands.ETX) {
                        state = State.GET_LRC;
                    }
                    break;
                case GET_LRC:
                    // Whatever byte follows ETX is taken as the LRC.
                    twoStepHandler.removeCallbacks(receiveTimeoutRunnable);
                    byte calculatedLrc = calculateLrc(messageBuffer, 0, messageLength);
                    state = State.GET_ACK_STX;
                    if (b == calculatedLrc) {
                        Log("Send ACK (LRC OK)");
                        // ACK goes out before the callback runs, so any reply the callback sends
                        // follows the ACK on the wire.
                        sendAck();
                        messageReceived();
                    } else {
                        Log("Send NAK (LRC not OK)");
                        sendNak();
                    }
                    break;
            }
        }
    }

    private byte calculateLrc(byte[] buf, int offset, int length) {
        byte lrc = 0;
        for (int i = offset; i < offset + length; i++) {
            lrc ^= buf[i];
        }
        return lrc;
    }

    private void messageReceived() {
        if (datalinkCallback != null) {
            // Drops the trailing ETX; messageLength is at least 1 here because the ETX was stored.
            byte[] message = new byte[messageLength - 1];
            System.arraycopy(messageBuffer, 0, message, 0, messageLength - 1);
            datalinkCallback.onMessageReceived(message);
        }
    }

    private void Log(String logString) {
        MPALogging.log("(TwoStepDataLink) " + logString);
    }

    private static class Commands {
        static final byte STX = 0x02;
        static final byte ETX = 0x03;
        static final byte ACK = 0x06;
        static final byte NAK = 0x15;
    }

    private enum State {
        GET_ACK_STX,
        GET_DATA,
        GET_LRC
    }

    private class SerialReceiver implements ISerialPort.ISerialCallback {
        /**
         * Reused for every read; each read takes up to 1024 bytes, which are processed before the
         * next read.
         */
        private byte[] buffer = new byte[1024];

        public boolean onDataAvailable(ISerialPort serialPort) {
            try {
                int length = serialPort.read(buffer, buffer.length);
                processBytes(buffer, length);
            } catch (IOException e) {
                MPALogging.log("TwoStepDataLink: ", e);
            }
            return true;
        }

        public void onError(ISerialPort serialPort, int i) {
            MPALogging.log("TwoStepDataLink port: " + serialPort + ", error: " + i);
        }
    }

    private class SendTimeoutRunnable implements Runnable {
        public void run() {
            Log("Send timeout");
            resendLastMessageIfAny();
        }
    }

    private class ReceiveTimeoutRunnable implements Runnable {
        public void run() {
            Log("Receive timeout");
            // Resets only the parser; bytes already received stay in messageBuffer until the next
            // frame overwrites them.
            state = State.GET_ACK_STX;
        }
    }
}
