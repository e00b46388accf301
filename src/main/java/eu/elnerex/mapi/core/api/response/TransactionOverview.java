/*
 * Describes one shift's transaction summary: status, shift date and number, clerk, first and last
 * payment times as strings, and a list of per-circuit TerminalTransactions. Fields are set only
 * through the full constructor, since the class has no setters. Accessors come in two styles,
 * record-style and get-prefixed, and both return the same fields.
 */
package eu.elnerex.mapi.core.api.response;

import java.util.List;

/**
 * Overview of the transactions of a shift.
 */

public class TransactionOverview {

    /**
     * Status of the shift totals.
     */

    public TransactionOverviewStatus status() {
        return this.status;
    }

    /**
     * Date of the shift
     */

    public String dateOfShift() {
        return this.dateOfShift;
    }

    /**
     * ID of the clerk.
     */

    public String clerkID() {
        return this.clerkID;
    }

    /**
     * Number of the shift.
     */

    public int shiftNumber() {
        return this.shiftNumber;
    }


    /**
     * Date and time of the first payment
     */

    public String firstTransactionDate() {
        return this.firstTransactionDate;
    }

    /**
     * Date and time of the last payment
     */

    public String lastTransactionDate() {
        return this.lastTransactionDate;
    }

    private TransactionOverviewStatus status;

    private String dateOfShift;

    private int shiftNumber;

    private String clerkID;

    private String firstTransactionDate;

    private String lastTransactionDate;

    /**
     * Stored as the reference passed to the constructor, so later changes made to that list are
     * visible here and through both list accessors.
     */
    private List<TerminalTransactions> terminalTransactions;

    /**
     * Leaves every object field null and shiftNumber 0, and nothing in this class can fill them
     * later.
     */
    public TransactionOverview() {}

    /**
     * The parameter order differs from the field order: date and shift number come before status.
     */
    public TransactionOverview(String dateOfShift, int shiftNumber, TransactionOverviewStatus status, String clerkID, String firstTransactionDate, String lastTransactionDate, List<TerminalTransactions> terminalTransactions) {
        this.dateOfShift = dateOfShift;
        this.shiftNumber = shiftNumber;
        this.status = status;
        this.clerkID = clerkID;
        this.firstTransactionDate = firstTransactionDate;
        this.lastTransactionDate = lastTransactionDate;
        this.terminalTransactions = terminalTransactions;
    }

    public String getClerkID() {
        return clerkID;
    }

    public String getDateOfShift() {
        return dateOfShift;
    }

    public String getFirstTransactionDate() {
        return firstTransactionDate;
    }

    public String getLastTransactionDate() {
        return lastTransactionDate;
    }

    public int getShiftNumber() {
        return shiftNumber;
    }

    public TransactionOverviewStatus getStatus() {
        return status;
    }

    public List<TerminalTransactions> getTerminalTransactions() {
        return terminalTransactions;
    }

    @Override
    public String toString() {
        // Uses the record-style accessors, so a null list prints as null. A non-null list prints
        // through List.toString, which calls toString on each TerminalTransactions.
        return "TransactionOverview(dateOfShift=" + this.dateOfShift() + ", shiftNumber=" + this.shiftNumber() + ", status=" + this.status() + ", clerkID=" + this.clerkID() + ", firstTransactionDate=" + this.firstTransactionDate() + ", lastTransactionDate=" + this.lastTransactionDate() + ", terminalTransactions=" + this.terminalTransactions() + ")";
    }

    public List<TerminalTransactions> terminalTransactions() {
        return this.terminalTransactions;
    }
}
