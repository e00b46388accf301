package eu.elnerex.mapi.core.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Request ids for OPI messages.
 */
public final class Id {

    private Id() {
    }

    /**
     * A random number from 1 to 999999999 as a decimal string, so it always has at most 9 digits
     * and passes the NL requestId check.
     */
    public static String generate() {
        return Integer.toString(ThreadLocalRandom.current().nextInt(1, 1_000_000_000));
    }
}
