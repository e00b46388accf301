/*
 * Carries a command string, min and max lengths, a time-out and an unpredictableNumber string, all
 * set once in the constructor without checks.
 */
package eu.elnerex.mapi.core.payment;

public class CommandRequest {

    /**
     * These are boxed Integers, so any bound or the time-out may be null, and callers that unbox
     * them must handle that case.
     */
    private Integer minLength;
    private Integer maxLength;
    private Integer timeOut;
    private String unpredictableNumber;
    private String command;

    public CommandRequest(Integer minLength, Integer maxLength, Integer timeOut, String unpredictableNumber, String command) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.timeOut = timeOut;
        this.unpredictableNumber = unpredictableNumber;
        this.command = command;
    }

    public String command() {
        return command;
    }
    public Integer maxLength() {
        return maxLength;
    }
    public Integer minLength() {
        return minLength;
    }
    public Integer timeOut() {
        return timeOut;
    }
    public String unpredictableNumber() {
        return unpredictableNumber;
    }
}
