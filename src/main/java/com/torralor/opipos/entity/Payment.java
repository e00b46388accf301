/*
 * Payment holds the amount, currency, transaction id, type and last receipt number of a payment,
 * filled only through the nested Builder. Any field whose setter is never called stays null.
 */
package com.torralor.opipos.entity;

import java.math.BigDecimal;

/**
 * The transaction id becomes the request's RequestID, so abortRequest can name the payment by it.
 */
public class Payment {

    private BigDecimal total;
    private String currency;
    private Long transactionId;
    private PaymentType type;
    private Long lastReceiptNumber;

    public BigDecimal getTotal() {
        return total;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public PaymentType getType() {
        return type;
    }

    public Long getLastReceiptNumber() {
        return lastReceiptNumber;
    }

    public static class Builder {

        /**
         * Each Builder owns exactly one Payment, and every setter writes straight into it.
         */
        private final Payment payment = new Payment();

        public Builder total(BigDecimal total) {
            payment.total = total;
            return this;
        }

        public Builder currency(String currency) {
            payment.currency = currency;
            return this;
        }

        public Builder transactionId(Long transactionId) {
            payment.transactionId = transactionId;
            return this;
        }

        public Builder type(PaymentType type) {
            payment.type = type;
            return this;
        }

        public Builder lastReceiptNumber(Long lastReceiptNumber) {
            payment.lastReceiptNumber = lastReceiptNumber;
            return this;
        }

        /**
         * Returns the same instance each time rather than a copy, so a setter called after build()
         * also changes the Payment already handed out.
         */
        public Payment build() {
            return payment;
        }
    }
}
