package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.opi.nl.domain.LogLevel;
import eu.elnerex.mapi.opi.nl.domain.Logger;

// Adapter that routes the OPI Logger interface to MPA's logging
final class MPALoggerAdapter implements Logger {

    MPALoggerAdapter(StateMachineManager manager) {
    }

    @Override
    public final void log(LogLevel level, String message) {
        MPALogging.log(message);
    }

}
