package eu.elnerex.mapi.core.util;

import eu.elnerex.mapi.core.logging.MPALogging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Flow telemetry. Every record is written locally through MPALogging; nothing is sent over the
 * network.
 */
public final class ElkLogger {

    private static final ElkLogger INSTANCE = new ElkLogger();

    /**
     * Set when an abort is requested and reported on the next completed transaction record, which
     * then clears them.
     */
    private static volatile boolean abortByMerchant;
    private static volatile boolean abortOnNewConnection;

    private boolean uncaughtExceptionHandlerInstalled;

    private ElkLogger() {
    }

    public static ElkLogger instance() {
        return INSTANCE;
    }

    public static void setAbortByMerchant(boolean abortByMerchant) {
        ElkLogger.abortByMerchant = abortByMerchant;
    }

    public static void setAbortOnNewConnection(boolean abortOnNewConnection) {
        ElkLogger.abortOnNewConnection = abortOnNewConnection;
    }

    public void log(LogRequest logRequest) {
        String line = "ELK " + logRequest;
        if (LogType.TRANSACTION.equals(logRequest.type()) && LogStatus.COMPLETED.equals(logRequest.transaction_status())) {
            line += " abortByMerchant=" + abortByMerchant + ", abortOnNewConnection=" + abortOnNewConnection;
            abortByMerchant = false;
            abortOnNewConnection = false;
        }
        MPALogging.log(line);
    }

    public void logException(Throwable throwable, String requestType) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        MPALogging.log("ELK exception (requestType=" + requestType + "): " + stackTrace);
    }

    /**
     * Installs, once, a default handler that logs uncaught exceptions and then passes them on to
     * the handler that was there before.
     */
    public synchronized void initDefaultUncaughtExceptionHandler() {
        if (uncaughtExceptionHandlerInstalled) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            logException(throwable, null);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        uncaughtExceptionHandlerInstalled = true;
    }
}
