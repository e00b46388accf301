/*
 * Carries one cashier input answer, built through the Lombok-generated builder and read through
 * the three accessors; fields left unset stay null, or false for booleanCommand.
 */
package eu.elnerex.mapi.core;

import lombok.Builder;

@Builder
public class CashierInputCallback {

    private String charCommand;
    private boolean booleanCommand;
    private Integer numberCommand;

    public boolean booleanCommand() {
        return booleanCommand;
    }

    public String charCommand() {
        return charCommand;
    }

    public Integer numberCommand() {
        return numberCommand;
    }
}
