package eu.elnerex.mapi.core.api.response.result;

import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Money;

/**
 * The ReconciliationCardCircuitTotal
 * <br>
 * <p>
 * Includes the total amount in a given card circuit and per type of payment
 * </p>
 */

public class ReconciliationCardCircuitTotal {

    /**
     * Card Circuit identifier
     */

    public CardCircuit cardCircuit() {
        return this.cardCircuit;
    }

    /**
     * Type of payment.
     */

    public String PaymentType() {
        return this.PaymentType;
    }

    /**
     * Number of payments.
     */

    public int numberPayments() {
        return this.numberPayments;
    }

    /**
     * Total amount per type of payment
     */

    public Money amount() {
        return this.amount;
    }

    private Money amount;

    private CardCircuit cardCircuit;

    /**
     * The field and its accessor start with a capital letter. PaymentType() and getPaymentType()
     * return the same value.
     */
    private String PaymentType;

    private int numberPayments;

    /**
     * The argument order is amount, cardCircuit, paymentType, numberPayments. Nothing is
     * validated.
     */
    public ReconciliationCardCircuitTotal(Money amount, CardCircuit cardCircuit, String paymentType, int numberPayments) {
        this.amount = amount;
        this.cardCircuit = cardCircuit;
        // No "this." is needed because the lower-case parameter paymentType does not shadow the
        // capitalised field.
        PaymentType = paymentType;
        this.numberPayments = numberPayments;
    }

    public Money getAmount() {
        return amount;
    }

    public CardCircuit getCardCircuit() {
        return cardCircuit;
    }

    public int getNumberPayments() {
        return numberPayments;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    @Override
    public String toString() {
        return "ReconciliationCardCircuitTotal(amount=" + this.amount() + ", cardCircuit=" + this.cardCircuit() + ", PaymentType=" + this.PaymentType() + ", numberPayments=" + this.numberPayments() + ")";
    }
}
