/*
 * Manages an outbound OPI connection that either uses its own socket or, when the terminal
 * supplies a communication delegate, routes traffic through that delegate. In delegated mode,
 * connect, listening and close skip the socket, and writes go straight to the delegate. Otherwise
 * each write first registers and starts a timer for the message text and connection id, then goes
 * to the socket. A timeout, or an IOException while writing, closes the manager.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.opi.core.OpiMessageAnalyzer;
import eu.elnerex.mapi.opi.core.OpiSocket;
import eu.elnerex.mapi.opi.nl.util.Coder;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

final class OutboundOpiConnectionManager extends OpiConnectionManager {

    private final OpiSocket socket;
    private OpiMessageAnalyzer messageAnalyzer = new OpiMessageAnalyzer();
    /**
     * Set once in the constructor from whether the terminal has a communication delegate; the
     * socket operations below branch on it.
     */
    private final boolean delegated;

    public OutboundOpiConnectionManager(ErrorDelegate paymentDelegate, ExternalTerminal terminal, ExecutorService executorService, Coder coder) {
        this.socket = new OutboundOpiSocket(paymentDelegate, terminal, executorService, coder, this);
        if (terminal.communicationDelegate() != null) {
            delegated = true;
            this.opiCommunicationDelegate = terminal.communicationDelegate();
        } else {
            delegated = false;
        }
    }

    public final void close() {
        super.close();
        // The parent's close runs in both modes; the socket is closed only when it is in use.
        if (!delegated) doClose(socket);
    }

    public final void connect() throws IOException {
        if (!delegated) {
            socket.connect();
        }
    }

    protected final void onWrite(byte[] data, long connectionId) {
        try {
            if (delegated) {
                opiCommunicationDelegate.write(data);
            } else {
                registerAndStartTimer(new String(data), connectionId);
                socket.write(data);
            }
        } catch (IOException ioException) {
            // Every delegate is told the connection was lost before the manager closes.
            broadcastToDelegates(MAPIError.TERMINAL_CONNECTION_LOST);
            close();
        } catch (IllegalStateException illegalStateException) {
            // An IllegalStateException is only logged, with the request type taken from the
            // message text or null when none is found; the connection stays open.
            ElkLogger.instance().logException(illegalStateException, messageAnalyzer.extractRequestType(new String(data)).orElse(null));
        }
    }

    @Override
    public final void startListeningForMessages() {
        if (!delegated) socket.startListeningForMessages();
    }

    @Override
    protected final void timeOut() {
        super.timeOut();
        close();
    }


}
