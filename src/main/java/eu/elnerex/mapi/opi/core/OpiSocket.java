/*
 * Socket contract with connect, raw-byte write and listening start; close() redeclares Closeable's
 * without IOException.
 */
package eu.elnerex.mapi.opi.core;

import java.io.Closeable;
import java.io.IOException;

public interface OpiSocket extends Closeable {

    @Override
    void close();

    void connect() throws IOException;

    void startListeningForMessages();

    void write(byte[] message) throws IOException;
}
