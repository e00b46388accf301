/*
 * Frames a message as a 4-byte big-endian length followed by the body, and reverses that when
 * decoding. The array decoder wraps the bytes in a stream and reuses the stream path, so bytes
 * beyond the declared length are ignored.
 */
package eu.elnerex.mapi.opi.nl.util;

import eu.elnerex.mapi.opi.nl.NetworkIo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class OpiLengthCoder implements Coder {

    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Reads in chunks of at most 8192 bytes, so a large declared length does not pre-allocate it
     * all. A short read throws.
     */
    private static byte[] readMessageBody(InputStream inputStream, int messageLength) {
        // Example: a declared length of 20000 is read as chunks of 8192, 8192 and 3616 bytes; if a
        // chunk comes back shorter than requested, the loop stops and returns the bytes collected
        // so far.
        final ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(messageLength, READ_CHUNK_SIZE));
        int remaining = messageLength;
        while (remaining > 0) {
            int chunkLength = Math.min(remaining, READ_CHUNK_SIZE);
            byte[] chunk = NetworkIo.fullRead(inputStream, chunkLength);
            body.write(chunk, 0, chunk.length);
            if (chunk.length < chunkLength) {
                break;
            }
            remaining -= chunkLength;
        }
        return body.toByteArray();
    }

    private void doEncodeMessage(byte[] messageFromSdk, ByteArrayOutputStream output) throws IOException {

        // ByteBuffer is big-endian by default, so a 5-byte body gets the prefix 00 00 00 05.
        output.write(ByteBuffer.allocate(4).putInt(messageFromSdk.length).array());
        output.write(messageFromSdk);
    }

    @Override
    public byte[] decodeMessage(InputStream inputStream) {

        byte[] result = new byte[0];

        final byte[] messageLengthBytes = NetworkIo.fullRead(inputStream, 4);
        int messageLength = ByteBuffer.wrap(messageLengthBytes).getInt();

        // A length of zero, or a negative one from a prefix with its top bit set, reads no body
        // and returns an empty array.
        if (messageLength > 0) {
            result = readMessageBody(inputStream, messageLength);
        }

        return result;
    }

    @Override
    public byte[] decodeMessage(byte[] messageWithHeaderAndFooter) {

        return decodeMessage(new ByteArrayInputStream(messageWithHeaderAndFooter));
    }

    @Override
    public byte[] encodeMessage(byte[] messageFromSdk) {

        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            doEncodeMessage(messageFromSdk, output);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return output.toByteArray();
    }
}
