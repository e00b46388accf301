/*
 * Fans each message out to every logger in one static, process-wide list, prefixing it with the
 * current thread name.
 */
package eu.elnerex.mapi.core.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class MPALogging {

    private static List<MPALogger> loggers = new ArrayList<>();

    public static void addLogger(MPALogger logger) {
        loggers.add(logger);
    }

    public static List<MPALogger> getLoggers() {
        return loggers;
    }

    public static void log(String log) {
        // Iterates over a copy, so a logger added while messages are dispatched does not disturb
        // this loop.
        for (MPALogger logger : new ArrayList<>(loggers)) {
            logger.log(Thread.currentThread().getName() + ": " + log);
        }
    }

    /**
     * The stack trace goes to each logger as a second, unprefixed message.
     */
    public static void log(String log, Exception e) {
        for (MPALogger logger : new ArrayList<>(loggers)) {
            logger.log(Thread.currentThread().getName() + ": " + log);
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(sw.toString());
        }
    }
}
