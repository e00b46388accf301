/*
 * Binds an OpiConnectionManager to one connection id. Registered message callbacks are added to
 * the manager's shared callback list, and each write is passed to the manager's onWrite tagged
 * with that id.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;

final class ManagerCommunicationDelegate implements OpiCommunicationDelegate {

    private OpiConnectionManager manager;
    private long connectionId;

    ManagerCommunicationDelegate(OpiConnectionManager manager, long connectionId) {
        this.manager = manager;
        this.connectionId = connectionId;
    }

    public void newMessage(OpiCommunicationDelegate.MessageCallback callback) {
        manager.communicationDelegatesCallbacks.add(callback);
    }

    public void write(byte[] data) {
        manager.onWrite(data, connectionId);
    }

}
