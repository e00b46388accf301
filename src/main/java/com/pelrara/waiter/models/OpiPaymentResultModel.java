/*
 * Carries a card payment's outcome in eleven private fields that are filled only through setters.
 * With no getters, its values leave the object only by serializing those fields, so renaming a
 * field changes what is stored and sent.
 */
package com.pelrara.waiter.models;

import java.math.BigDecimal;

/**
 * Result of an OPI card payment. It is stored as JSON under KEY_OPI_JSON_STRING and sent with the
 * bill, so the field names are what the POS server reads.
 */
public class OpiPaymentResultModel {

    private String cardType;
    /**
     * Plain text, so its format is whatever the caller sets; nothing here parses or checks it.
     */
    private String dateTime;
    private String receiptNumber;
    private String approvalCode;
    private String expiryDate;
    private String pan;
    private String terminalId;
    /**
     * BigDecimal keeps the exact decimal amount, unlike the double prices used by the product
     * rows.
     */
    private BigDecimal amount;
    private String cardTechnologyType;
    private String traceNr;
    private String captureReference;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCardTechnologyType(String cardTechnologyType) {
        this.cardTechnologyType = cardTechnologyType;
    }

    public void setTraceNr(String traceNr) {
        this.traceNr = traceNr;
    }

    public void setCaptureReference(String captureReference) {
        this.captureReference = captureReference;
    }
}
