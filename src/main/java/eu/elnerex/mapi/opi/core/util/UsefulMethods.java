/*
 * Static helpers for null checks and null-tolerant wrapping.
 */
package eu.elnerex.mapi.opi.core.util;

import java.util.Collections;
import java.util.List;

public class UsefulMethods {

    /**
     * Returns the first non-null argument, so coalesce(null, "a", "b") gives "a"; all nulls or no
     * arguments throw IllegalStateException.
     */
    public static <T> T coalesce(T... objects) {
        for (T object : objects) {
            if (notNull(object)) {
                return object;
            }
        }
        throw new IllegalStateException("No non-null object found");
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean notAnEmptyString(String string) {
        return notNull(string) && !string.isEmpty();
    }

    public static boolean notNull(Object object) {
        return !isNull(object);
    }

    /**
     * Wraps a non-null list in a read-only view and passes null through unchanged.
     */
    public static <T> List<T> unmodifiableList(List<T> list) {
        if (notNull(list)) {
            return Collections.unmodifiableList(list);
        } else {
            return null;
        }
    }
}
