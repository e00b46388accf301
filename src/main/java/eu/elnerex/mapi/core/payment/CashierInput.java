/*
 * Pairs an output string with a CommandRequest; both are fixed at construction and exposed only
 * through accessors.
 */
package eu.elnerex.mapi.core.payment;

public class CashierInput {

    private String output;
    private CommandRequest commandRequest;

    public CashierInput(String output, CommandRequest commandRequest) {
        this.output = output;
        this.commandRequest = commandRequest;
    }

    public CommandRequest commandRequest() {
        return commandRequest;
    }

    public String output() {
        return output;
    }
}
