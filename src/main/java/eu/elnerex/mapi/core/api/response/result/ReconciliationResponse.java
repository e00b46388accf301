/*
 * Wraps the list of per-circuit reconciliation totals, stored as the reference passed in. Both
 * accessors return that same list, so changes made through it affect this response.
 */
package eu.elnerex.mapi.core.api.response.result;

import java.util.List;

/**
 * Result of a reconciliation.
 */

public class ReconciliationResponse {

    /**
     * Totals per card circuit.
     */

    public List<ReconciliationCardCircuitTotal> cardCircuitTotals() {
        return this.cardCircuitTotals;
    }

    private List<ReconciliationCardCircuitTotal> cardCircuitTotals;

    public ReconciliationResponse(List<ReconciliationCardCircuitTotal> cardCircuitTotals) {
        this.cardCircuitTotals = cardCircuitTotals;
    }

    public List<ReconciliationCardCircuitTotal> getCardCircuitTotals() {
        return cardCircuitTotals;
    }

    @Override
    public String toString() {
        // Prints the list through List.toString, or prints null if no list was given.
        return "ReconciliationResponse(cardCircuitTotals=" + this.cardCircuitTotals() + ")";
    }
}
