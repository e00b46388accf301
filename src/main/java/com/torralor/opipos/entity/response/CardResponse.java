package com.torralor.opipos.entity.response;

import com.torralor.opipos.entity.OperationResult;

import eu.elnerex.mapi.opi.de.payment.CardServiceResponse;

import java.math.BigDecimal;

/**
 * Result of a card payment. The card fields are copied from the terminal's CardServiceResponse
 * and stay null when there was none or it lacked them. The customer receipt holds what the
 * terminal printed on its PrinterReceipt target, or null if it printed nothing there.
 * The CardServiceResponse carries no card technology and no capture reference, so those two
 * getters return null.
 */
public class CardResponse {

    private final OperationResult operationResult;
    private final String customerReceipt;
    private String cardCircuit;
    private String timestamp;
    private String receiptNumber;
    private String approvalCode;
    private String cardExpireDate;
    private String cardPAN;
    private String terminalID;
    private BigDecimal totalAmount;
    private String stan;

    public CardResponse(OperationResult operationResult, CardServiceResponse response, String customerReceipt) {
        this.operationResult = operationResult;
        this.customerReceipt = customerReceipt;
        if (response != null) {
            cardCircuit = response.cardCircuit();
            timestamp = response.timestamp();
            receiptNumber = response.receiptNumber();
            approvalCode = response.approvalCode();
            cardExpireDate = response.expiryDate();
            cardPAN = response.cardPAN();
            terminalID = response.terminalId();
            totalAmount = response.value();
            stan = response.stan();
        }
    }

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public String getCustomerReceipt() {
        return customerReceipt;
    }

    public String getCardCircuit() {
        return cardCircuit;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getCardExpireDate() {
        return cardExpireDate;
    }

    public String getCardPAN() {
        return cardPAN;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getCardTechnologyType() {
        return null;
    }

    public String getStan() {
        return stan;
    }

    public String getCaptureReference() {
        return null;
    }
}
