/*
 * Reads exactly capacity bytes from a stream via Commons IO and turns every IOException, including
 * a stream that ends early, into an unchecked exception.
 */
package eu.elnerex.mapi.opi.nl;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class NetworkIo {

    public static byte[] fullRead(InputStream inputStream, int capacity) {
        try {
            return IOUtils.toByteArray(inputStream, capacity);
        } catch (IOException e) {
            // A short read (the peer closed the connection) is an error
            if (StringUtils.isNotEmpty(e.getMessage()) && e.getMessage().contains("Unexpected read size"))
                throw new IllegalStateException(e.getMessage(), e);
            // Other I/O failures, and any whose message is empty, are wrapped as RuntimeException
            // instead of IllegalStateException.
            throw new RuntimeException(e);
        }
    }

}
