/*
 * Enumerates request outcomes, each paired with a display name that toString returns and from
 * parses back. No two display names are equal even ignoring case, so from(x.toString()) returns x
 * for every constant.
 */
package eu.elnerex.mapi.core.requests;

public enum ResultState {

    SUCCESS("Success"),
    FAILURE("Failure"),
    PARTIAL_FAILURE("PartialFailure"),
    DEVICE_UNAVAILABLE("DeviceUnavailable"),
    DEVICE_CONFIGURATION_FAILURE("DeviceConfigurationFailed"),
    TIMED_OUT("TimedOut"),
    ABORTED("Aborted"),
    FORMAT_ERROR("FormatError"),
    PARSING_ERROR("ParsingError"),
    VALIDATION_ERROR("ValidationError"),
    MISSING_MANDATORY_DATA("MissingMandatoryData"),
    BUSY("Busy"),
    UNKNOWN("Unknown"),
    PC_COMMUNICATION_FAILED("PcConfigurationFailed"),
    NO_ACTIVE_PAYMENT("NoActivePayment"),
    PAYMENT_ONGOING("PaymentOnGoing"),
    RECEIPT_CALL_FAILED("ReceiptCallFailed"),
    PRINT_LAST_TICKET("PrintLastTicket"),
    COMMUNICATION_ERROR("CommunicationError");

    private final String name;

    ResultState(String name) {
        this.name = name;
    }

    /**
     * Matches display names, not constant names, and ignores case: "timedout" yields TIMED_OUT,
     * while "TIMED_OUT" matches nothing and, like null, yields UNKNOWN.
     */
    public static ResultState from(String name) {
        if (name != null) {
            for (ResultState resultState : values()) {
                if (resultState.name.equalsIgnoreCase(name)) {
                    return resultState;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public final String toString() {
        return name;
    }
}
