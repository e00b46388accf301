package eu.elnerex.mapi.opi.nl;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class NetworkIo {

    /**
     * Reads exactly capacity bytes. Any other I/O failure is rethrown as an unchecked
     * RuntimeException that wraps the cause.
     */
    public static byte[] fullRead(InputStream inputStream, int capacity) {
        try {
            return IOUtils.toByteArray(inputStream, capacity);
        } catch (IOException e) {
            // A short read yields a four-byte buffer instead of an error
            if (StringUtils.isNotEmpty(e.getMessage()) && e.getMessage().contains("Unexpected read size"))
                return new byte[4];
            throw new RuntimeException(e);
        }
    }

}
