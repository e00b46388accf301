/*
 * Represents one reconciliation total read from XML: the amount as element text, with card
 * circuit, currency code, payment type and payment count as required attributes. Fluent getters
 * and chaining setters expose every field. ServiceResponse.reconciliation() turns each instance
 * into a ReconciliationCardCircuitTotal, converting the currency string to a Currency.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.CardCircuit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.experimental.Accessors;

@Accessors(fluent = true)
public class TotalAmount {

    @Getter
    @Text
    private BigDecimal amount;
    @Getter
    @Attribute(name = "CardCircuit")
    private CardCircuit cardCircuit;
    @Attribute(name = "Currency")
    @Getter
    private String currency;
    @Attribute(name = "PaymentType")
    @Getter
    private String paymentType;
    /**
     * A primitive int, so an instance built through the setters without a count reports 0.
     */
    @Attribute(name = "NumberPayments")
    @Getter
    private int numberPayments;

    /**
     * Each setter returns this, so calls chain, as in new
     * TotalAmount().amount(x).currency(code).numberPayments(3).
     */
    public TotalAmount amount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public TotalAmount cardCircuit(CardCircuit cardCircuit) {
        this.cardCircuit = cardCircuit;
        return this;
    }

    public TotalAmount currency(String currency) {
        this.currency = currency;
        return this;
    }

    public TotalAmount numberPayments(int numberPayments) {
        this.numberPayments = numberPayments;
        return this;
    }

    public TotalAmount paymentType(String paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    @Override
    public String toString() {
        return "TotalAmount(currency=" + currency() + ", cardCircuit=" + cardCircuit() + ", paymentType=" + paymentType()
                + ", numberPayments=" + numberPayments() + ", amount=" + amount() + ")";
    }

}
