/*
 * Decodes one message from the given input stream with the inbound socket's coder and hands the
 * decoded bytes to the connection manager. Any failure is logged and reported as a socket
 * connection issue to the payment delegate on the Android main loop, through both onError
 * overloads.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;

import java.io.InputStream;

final class IncomingMessageTask implements Runnable {

    private Channel1AcceptLoop context;
    private InputStream stream;

    IncomingMessageTask(Channel1AcceptLoop context, InputStream stream) {
        this.context = context;
        this.stream = stream;
    }

    @Override
    public final void run() {
        try {
            byte[] res = context.inboundSocket.coder.decodeMessage(stream);
            context.inboundSocket.opiConnectionManager.newTerminalMessageArrived(res);
        } catch (Exception e) {
            MPALogging.log("Error when new terminal message arrived: " + e, e);
            AndroidMainLoopScheduler.instance().execute(() -> {
                context.inboundSocket.paymentDelegate.onError(MAPIError.SOCKET_CONNECTION_ISSUE);
                context.inboundSocket.paymentDelegate.onError(new Error(MAPIError.SOCKET_CONNECTION_ISSUE));
            });
        }
    }
}
