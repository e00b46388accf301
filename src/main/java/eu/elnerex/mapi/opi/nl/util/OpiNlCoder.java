/*
 * Builds and parses a frame made of the marker bytes 0xFF 0xFA, a zero byte, a channel byte, a
 * 4-byte big-endian body length, the body, and a 2-byte CRC from CrcCalculator over everything
 * before it. encodeMessage picks the channel from the XML text, fills in the header and appends
 * the CRC. The stream decoder reads the header to learn the body length, while the array decoder
 * derives the body from the array size alone.
 */
package eu.elnerex.mapi.opi.nl.util;

import eu.elnerex.mapi.opi.nl.NetworkIo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class OpiNlCoder implements Coder {

    private static final byte SERVICE_CHANNEL = 1;
    private static final byte DEVICE_CHANNEL = 2;
    private static final byte MARKER_BYTE_ONE = (byte) 0xFF;
    private static final byte MARKER_BYTE_TWO = (byte) 0xFA;
    private static final int MARKER_OFFSET = 0;
    private static final int CHANNEL_OFFSET = 2;
    private static final int LENGTH_OFFSET = 4;
    private static final int MESSAGE_OFFSET = 8;
    private static final int HEADER_LENGTH = 8;
    private static final int FOOTER_LENGTH = 2;
    private static final int HEADER_AND_FOOTER_LENGTH = HEADER_LENGTH + FOOTER_LENGTH;
    private static final int READ_CHUNK_SIZE = 8192;

    private static byte[] readMessageBody(InputStream inputStream, int messageLength) {
        // A negative length, from a prefix with its top bit set, is rejected here; the chunked
        // loop below works as in OpiLengthCoder and stops early if a chunk comes back short.
        if (messageLength < 0) {
            throw new IllegalStateException("Invalid message length: " + messageLength);
        }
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

    private byte determineChannel(byte[] messageFromSdk) {

        byte channel = SERVICE_CHANNEL;

        String sdkXml = new String(messageFromSdk);
        // Any occurrence of either tag opening anywhere in the text selects the device channel
        // (2); all other text, including an empty body, goes to the service channel (1).
        if (sdkXml.contains("<DeviceResponse") || sdkXml.contains("<DeviceRequest")) {
            channel = DEVICE_CHANNEL;
        }

        return channel;
    }

    private byte[] calculateCrc(byte[] messageFromSdk, int offset, int length) {
        return CrcCalculator.calculateCrc16CcittM(messageFromSdk, offset, length);
    }

    @Override
    public byte[] decodeMessage(InputStream inputStream) {

        // skip the marker and channel bytes
        NetworkIo.fullRead(inputStream, LENGTH_OFFSET);
        int messageLength = ByteBuffer.wrap(NetworkIo.fullRead(inputStream, 4)).getInt();
        // After the body, the two CRC bytes are consumed as well, so the next decode on the same
        // stream starts at the next frame's marker.
        byte[] message = readMessageBody(inputStream, messageLength);

        // skip the footer (CRC bytes)
        NetworkIo.fullRead(inputStream, FOOTER_LENGTH);

        return message;
    }

    @Override
    public byte[] decodeMessage(byte[] messageWithHeaderAndFooter) {

        // The header's length field is not read here: the body is everything between the 8-byte
        // header and the 2-byte footer, e.g. a 110-byte frame gives 100 body bytes, and an array
        // shorter than 10 bytes gives a negative size, so the allocation throws
        // NegativeArraySizeException.
        int messageLength = messageWithHeaderAndFooter.length - HEADER_AND_FOOTER_LENGTH;
        byte[] result = new byte[messageLength];
        System.arraycopy(messageWithHeaderAndFooter, MESSAGE_OFFSET, result, 0, messageLength);

        return result;
    }

    @Override
    public byte[] encodeMessage(byte[] messageFromSdk) {

        ByteBuffer messageLength = ByteBuffer.allocate(4);
        messageLength.putInt(messageFromSdk.length);
        byte[] messageLengthBytes = messageLength.array();

        // Example: a 100-byte body makes a 110-byte frame, with the body at offsets 8 to 107 and
        // the CRC at 108 and 109.
        int messageLengthWithLengthOfHeaderAndCrc = messageFromSdk.length + HEADER_AND_FOOTER_LENGTH;
        byte[] result = new byte[messageLengthWithLengthOfHeaderAndCrc];

        // First bytes of the header always 0xFF 0xFA
        result[MARKER_OFFSET] = MARKER_BYTE_ONE;

        result[MARKER_OFFSET + 1] = MARKER_BYTE_TWO;

        // Byte 2 is always zero; only byte 3 carries the channel.
        result[CHANNEL_OFFSET] = 0;

        // Channel (service or device)
        result[CHANNEL_OFFSET + 1] = determineChannel(messageFromSdk);

        // Length of the message body
        System.arraycopy(messageLengthBytes, 0, result, LENGTH_OFFSET, messageLengthBytes.length);

        // Now we put in the message
        System.arraycopy(messageFromSdk, 0, result, MESSAGE_OFFSET, messageFromSdk.length);

        // The CRC covers offsets 0 up to but not including this index, so the marker, channel and
        // length bytes are covered along with the body.
        int crcWithoutCrc = result.length - FOOTER_LENGTH; // Two bytes

        // Now we have everything including header and footer apart from the crc
        byte[] crc = calculateCrc(result, 0, crcWithoutCrc);

        // Append the CRC as footer
        System.arraycopy(crc, 0, result, crcWithoutCrc, FOOTER_LENGTH);

        return result;
    }
}
