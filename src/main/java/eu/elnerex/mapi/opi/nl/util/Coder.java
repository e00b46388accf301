/*
 * Adds wire framing to outgoing message bytes and strips it from incoming bytes, which can come
 * from a stream or an array.
 */
package eu.elnerex.mapi.opi.nl.util;

import java.io.InputStream;

public interface Coder {

    byte[] decodeMessage(InputStream inputStream);

    byte[] decodeMessage(byte[] messageWithHeaderAndFooter);

    byte[] encodeMessage(byte[] messageFromSdk);
}
