/*
 * Talks to a terminal over one TCP socket with length-prefixed framing: each message is a 4-byte
 * big-endian byte count followed by that many bytes in the platform default charset. connect opens
 * the socket and stores its output stream, so send works only after a successful connect. The
 * delegate must be set first, because connect, send and closing failures report to it.
 * waitForNextMessage blocks until one whole frame arrives, and disconnect shuts down the input so
 * that a blocked read ends. Instances are equal when host and port match.
 */
package eu.elnerex.mapi.opi.core.terminal.client;

import eu.elnerex.mapi.core.logging.MPALogging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

public final class Channel0TerminalClientImpl implements Channel0Client {
    /**
     * Default port for the c0 communication
     */
    private static final int DEFAULT_PORT = 20002;
    /**
     * Imposes how long (in milliseconds) the system should try to connect to the pos before giving up.
     */
    private static final int SOCKET_CONNECT_TIMEOUT = 4000;
    private final String host;
    private final int port;
    private OutputStream out;
    private Socket socket;

    /**
     * Set while disconnect runs, so that a nested or repeated call returns at once instead of
     * closing the socket twice.
     */
    private boolean disconnecting;
    private Delegate delegate;

    private final SocketFactory socketFactory;

    public Channel0TerminalClientImpl(final String host, final int port, final SocketFactory socketFactory) {
        this.port = port;
        this.host = host;
        this.socketFactory = socketFactory;
    }

    /**
     * Uses DEFAULT_PORT when the caller gives only a host.
     */
    Channel0TerminalClientImpl(final String host, final SocketFactory socketFactory) {
        this(host, DEFAULT_PORT, socketFactory);
    }

    /**
     * A failed close is reported to the delegate as connectionLost, so the delegate must already
     * be set when connect calls this.
     */
    private void closePreviousSocket() {
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                delegate.connectionLost();
            }
        }
    }

    private String read() throws IOException {
        if (socket != null) {
            synchronized (socket) {
                return readMessage();
            }
        }
        return null;
    }

    /**
     * Loops on the 4-byte header because read may return fewer bytes than asked for. If the stream
     * ends before any header byte, the loop breaks with the buffer still zero, so the length reads
     * as 0 and null is returned. If it ends partway through the header, an IOException is thrown
     * instead.
     */
    private String readMessage() throws IOException {
        byte[] response = new byte[0];
        // Reads the message length
        final byte[] bytes = new byte[1024];
        if (socket != null) {
            synchronized (socket) {
                final Socket current = socket;
                if (current == null) {
                    return new String(response);
                }
                final InputStream in = current.getInputStream();
                int headerRead = 0;
                while (headerRead < intByteSize()) {
                    final int n = in.read(bytes, headerRead, intByteSize() - headerRead);
                    if (n < 0) {
                        if (headerRead == 0) {
                            break;
                        }
                        throw new IOException("Connection closed while reading message length");
                    }
                    headerRead += n;
                }
                // ByteBuffer reads big-endian and only the first four bytes, so the header bytes
                // 00 00 09 C4 give 2500.
                final int messageSize = ByteBuffer.wrap(bytes).getInt();

                // Guard shall prevent any operation in the loop after the client has been disconnected
                if (messageSize == 0) {
                    return null;
                }
                if (messageSize < 0) {
                    throw new IOException("Invalid message length: " + messageSize);
                }

                // Reads the message from the socket
                MPALogging.log("Trying to read " + messageSize + "  bytes from socket " + host + ":" + port);
                int maximumPackageSize = 1024;
                int readSoFar = 0;
                final ByteArrayOutputStream received = new ByteArrayOutputStream();
                while (true) {
                    if (socket == null) {
                        throw new IOException("Connection closed while reading message");
                    }

                    // Each read asks for at most the 1024-byte buffer and never more than what
                    // remains of this frame, so no bytes of the next frame are consumed. For 2500
                    // bytes, the reads ask for 1024, then 1024, then 452, or more steps if read
                    // returns less.
                    int currentRead = in.read(bytes, 0, Math.min(maximumPackageSize, messageSize - readSoFar));
                    if (currentRead < 0) {
                        throw new IOException("Connection closed while reading message");
                    }

                    received.write(bytes, 0, currentRead);

                    readSoFar += currentRead;
                    if (readSoFar == messageSize) {
                        break;
                    }
                }
                response = received.toByteArray();
            }
        }

        // Decodes with the platform default charset, which matches the encoding used by send.
        return new String(response);
    }

    @Override
    public final void connect() {
        closePreviousSocket();

        socket = socketFactory.createSocket();
        try {
            MPALogging.log("Opening socket " + host + ":" + port + " with a timeout: " + SOCKET_CONNECT_TIMEOUT);
            // Gives up after SOCKET_CONNECT_TIMEOUT (4000 ms). On failure the delegate gets
            // connectionFailed, and out keeps whatever stream it held before.
            socket.connect(new InetSocketAddress(host, port), SOCKET_CONNECT_TIMEOUT);
            out = socket.getOutputStream();

            delegate.connected();

        } catch (IOException e) {
            MPALogging.log("Unable to open socket on " + host + ":" + port + ", " + e);
            delegate.connectionFailed();
        }
    }

    @Override
    public final void delegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void disconnect() {
        if (disconnecting) {
            return;
        }
        disconnecting = true;

        MPALogging.log("Trying to disconnect");
        if (socket != null && !socket.isClosed()) {
            try {
                // Shuts down the input stream to terminate the waitForNextMessage() method
                socket.shutdownInput();
                // Closes the socket
                socket.close();
            } catch (final IOException e) {
                MPALogging.log("Unable to close socket on " + host + ":" + port + " ," + e);
            }
            // Clearing the field makes isConnected report false and makes read return null without
            // touching a socket.
            socket = null;
        }

        disconnecting = false;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Channel0TerminalClientImpl that = (Channel0TerminalClientImpl) o;

        if (port != that.port) {
            return false;
        }
        // Only host and port decide equality, and hashCode below combines the same two fields so
        // the two stay consistent.
        return host != null ? host.equals(that.host) : that.host == null;
    }

    @Override
    public final int hashCode() {
        int result = port;
        result = 31 * result + (host != null ? host.hashCode() : 0);
        return result;
    }

    @Override
    public final boolean isConnected() {
        // Socket.isConnected stays true once a connection was made, even after the peer closes, so
        // this reflects only whether this client still holds a connected socket.
        return socket != null && socket.isConnected();
    }

    @Override
    public final void send(final String message) {
        try {
            MPALogging.log("Sending: " + message);
            // Locking on the stream keeps the header and body of one message together when several
            // threads send at once.
            synchronized (out) {
                // The prefix counts encoded bytes, not characters: with a UTF-8 default charset,
                // "héllo" is 6 bytes, so the header is 00 00 00 06.
                out.write(ByteBuffer.allocate(4).putInt(message.getBytes().length).array());
                out.write(message.getBytes());
            }
        } catch (final IOException e) {
            MPALogging.log("Unable to write to socket, " + e);
            delegate.connectionLost();
        }
    }


    @Override
    public final String waitForNextMessage() {
        String response = null;
        try {
            // An IOException, a missing socket and a zero-length frame all give null, so callers
            // cannot tell them apart from the return value.
            response = read();
            MPALogging.log("Read: " + response);
        } catch (IOException e) {
            return null;
        }

        return response;
    }

    /**
     * 32 bits divided by 8 bits per byte gives the 4-byte length header.
     */
    private int intByteSize() {
        return Integer.SIZE / Byte.SIZE;
    }
}
