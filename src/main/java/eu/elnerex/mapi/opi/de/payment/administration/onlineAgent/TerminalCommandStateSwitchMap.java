/*
 * Builds a lookup table that gives each listed constant of TerminalCommandStateMachine.State a
 * fixed number from 1 to 13. A static initializer fills it once, when the class is first loaded.
 * The table is indexed by each constant's ordinal, so the numbers stay tied to the named constants
 * and not to their declaration positions.
 */
package eu.elnerex.mapi.opi.de.payment.administration.onlineAgent;

final class TerminalCommandStateSwitchMap {
    /**
     * The array is sized to the enum's constant count. Any slot not assigned below keeps Java's
     * default 0, and 0 differs from every assigned number.
     */
    static final int[] stateOrdinals = new int[TerminalCommandStateMachine.State.values().length];

    static {
        // Each assignment has its own try. A constant missing at run time then throws
        // NoSuchFieldError only for its own entry: that slot stays 0 and the remaining entries are
        // still filled.
        try {
            stateOrdinals[TerminalCommandStateMachine.State.CONNECT_TO_TERMINAL.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.REQUEST_ONLINE_AGENT.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError2) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.DEVICE_REQUEST_RECEIVED.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError3) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.DISPLAY_OUTPUT.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError4) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.SEND_DEVICE_RESPONSE.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError5) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.PRINTER_OUT.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError6) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.PRINTER_RECEIPT_OUT.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError7) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.SERVICE_RESPONSE_RECEIVED.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError8) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.COMMUNICATE_SUCCESS.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError9) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.COMMUNICATE_FAILURE.ordinal()] = 10;
        } catch (NoSuchFieldError noSuchFieldError10) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.COMMUNICATE_ERROR_STATE.ordinal()] = 11;
        } catch (NoSuchFieldError noSuchFieldError11) {
        }
        try {
            stateOrdinals[TerminalCommandStateMachine.State.INPUT_COMMAND.ordinal()] = 12;
        } catch (NoSuchFieldError noSuchFieldError12) {
        }
        try {
            // FINALIZING gets the highest number, 13. No number is used twice, so a nonzero slot
            // points to exactly one listed constant.
            stateOrdinals[TerminalCommandStateMachine.State.FINALIZING.ordinal()] = 13;
        } catch (NoSuchFieldError noSuchFieldError13) {
        }
    }
}
