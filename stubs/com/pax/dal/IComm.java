// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

import com.pax.dal.exceptions.CommException;

public interface IComm {
    void connect() throws CommException;
    void disconnect() throws CommException;
    void send(byte[] data) throws CommException;
    /** Returns the bytes received so far, an empty array when there are none. */
    byte[] recvNonBlocking() throws CommException;
    void setRecvTimeout(int timeoutMs);
    void cancelRecv();
    void reset();
}
