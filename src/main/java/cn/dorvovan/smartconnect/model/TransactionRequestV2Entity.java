/*
 * Holds the fields of a transaction request in a mutable bean. Callers fill it through the setters
 * and read it back through the getters, and nothing in the class checks the fields or links them
 * to one another. getVersion has no backing field and no setter, so every instance reports version
 * 2.
 */
package cn.dorvovan.smartconnect.model;

public class TransactionRequestV2Entity {
    public Integer getVersion() {
        return 2;
    }

    private String clientID;
    /**
     * The only field with a default. A new request asks for printing by the payment app unless
     * setPrintByPaymentApp(false) is called, and passing null clears the default rather than
     * restoring it.
     */
    private Boolean printByPaymentApp = true;
    private String originReferenceNum;
    /**
     * Boxed like the other numeric fields, so an unset amount, tip, cancel mode or transaction
     * type reads back as null rather than zero. Callers that unbox these values must handle null.
     */
    private Long amount;
    private String transactionID;
    private Long tipAmount;
    private Integer cancelMode;
    private String originTransactionID;
    private Integer transactionType;
    private String redirectPackageName;
    /**
     * Stored by reference: the getter returns the same ClientInfoEntity object that was set, so
     * changes made through it show up in this request.
     */
    private ClientInfoEntity clientInfo;
    private ReceiptType preferableReceiptType;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public Boolean getPrintByPaymentApp() {
        return printByPaymentApp;
    }

    public void setPrintByPaymentApp(Boolean printByPaymentApp) {
        this.printByPaymentApp = printByPaymentApp;
    }

    public String getOriginReferenceNum() {
        return originReferenceNum;
    }

    public void setOriginReferenceNum(String originReferenceNum) {
        this.originReferenceNum = originReferenceNum;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public Long getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(Long tipAmount) {
        this.tipAmount = tipAmount;
    }

    public Integer getCancelMode() {
        return cancelMode;
    }

    public void setCancelMode(Integer cancelMode) {
        this.cancelMode = cancelMode;
    }

    public String getOriginTransactionID() {
        return originTransactionID;
    }

    public void setOriginTransactionID(String originTransactionID) {
        this.originTransactionID = originTransactionID;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public String getRedirectPackageName() {
        return redirectPackageName;
    }

    public void setRedirectPackageName(String redirectPackageName) {
        this.redirectPackageName = redirectPackageName;
    }

    public ClientInfoEntity getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfoEntity clientInfo) {
        this.clientInfo = clientInfo;
    }

    public ReceiptType getPreferableReceiptType() {
        return preferableReceiptType;
    }

    public void setPreferableReceiptType(ReceiptType preferableReceiptType) {
        this.preferableReceiptType = preferableReceiptType;
    }

}
