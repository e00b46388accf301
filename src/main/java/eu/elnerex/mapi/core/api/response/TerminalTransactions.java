/*
 * Holds one card circuit's payment count, acquirer and total amount, set once in the constructor
 * and not changed afterwards, since the class has no setter. Each value is exposed twice, through
 * a record-style accessor and a get-prefixed getter that return the same field. toString uses the
 * record-style accessors.
 */
package eu.elnerex.mapi.core.api.response;

import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Money;

/**
 * Number of payments and total amount of a card circuit.
 */

public class TerminalTransactions {
    /**
     * Number of card payments.
     */

    public int numberOfPayments() {
        return this.numberOfPayments;
    }

    /**
     * Acquirer identifier
     */

    public String acquirer() {
        return this.acquirer;
    }

    /**
     * Total amount of the card circuit.
     */

    public Money amount() {
        return this.amount;
    }

    /**
     * Card circuit identifier
     */

    public CardCircuit cardCircuit() {
        return this.cardCircuit;
    }

    private CardCircuit cardCircuit;

    private int numberOfPayments;

    private String acquirer;

    private Money amount;

    /**
     * Takes the values as given without checks, so a null circuit, acquirer or amount and a
     * negative count are stored unchanged.
     */
    public TerminalTransactions(CardCircuit cardCircuit, int numberOfPayments, String acquirer, Money amount) {
        this.cardCircuit = cardCircuit;
        this.numberOfPayments = numberOfPayments;
        this.acquirer = acquirer;
        this.amount = amount;
    }

    public String getAcquirer() {
        return acquirer;
    }

    public Money getAmount() {
        return amount;
    }

    public CardCircuit getCardCircuit() {
        return cardCircuit;
    }

    public int getNumberOfPayments() {
        return numberOfPayments;
    }

    @Override
    public String toString() {
        return "TerminalTransactions(cardCircuit=" + this.cardCircuit() + ", numberOfPayments=" + this.numberOfPayments() + ", acquirer=" + this.acquirer() + ", amount=" + this.amount() + ")";
    }
}
