/*
 * Turns a payment response, read through PaymentResultConvertible, into a PaymentResult that adds
 * payment fields (amount, card, codes, identifiers) to the common fields of Result. buildIt copies
 * every shared field. The success and failure factories call it and then differ in whether a
 * PaymentCard is attached and in which state and request id are kept. failure(ResultState) and
 * failure(String, String) build a result without any source response. Setters return this so they
 * can be chained, and the amount is set only when both value and currency are present.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.Result;
import eu.elnerex.mapi.core.requests.ResultState;

import java.math.BigDecimal;
import java.util.Currency;

public class PaymentResult extends Result {

    /**
     * Protected, so instances come from the static factories here or from subclasses.
     */
    protected PaymentResult() {
        super();
    }

    /**
     * Each payment field starts null; the factories fill them from the response, where
     * un-overridden interface defaults supply empty strings.
     */
    private String acquirerId;
    private String actionCode;
    private Money amount;
    private String answerCode;
    private String approvalCode;
    private String authorisationType;
    private PaymentCard card;
    private String cardHolderAuthentication;
    private String merchantId;
    private String paymentSTAN;
    private String receiptNumber;
    private String requestId;
    private String returnCode;
    private String timestamp;
    private String trxReferenceNumber;

    private String workstationId;

    /**
     * Copies fields one by one; state, terminal, error and the other Result fields go through
     * setters inherited from Result. The amount is built only when both value() and currency() are
     * non-null. With the interface defaults, value is BigDecimal.ZERO but currency is null, so the
     * amount stays null. No card is set here; each caller decides whether to attach one.
     */
    private static PaymentResult buildIt(PaymentResultConvertible result) {

        PaymentResult r = new PaymentResult();

        r.receiptNumber(result.receiptNumber());
        r.state(result.overallResult());
        r.paymentSTAN(result.stan());
        r.terminalId(result.terminalId());
        r.amount((result.value() == null || result.currency() == null) ? null : new Money(result.value(), result.currency()));
        r.timestamp(result.timestamp());

        r.acquirerId(result.acquirerId());
        r.requestId(result.requestId());
        r.merchantId(result.merchantId());
        r.cardHolderAuthentication(result.cardHolderAuthentication());
        r.authorisationType(result.authorisationType());
        r.approvalCode(result.approvalCode());
        r.errorCode(result.errorCode());
        r.errorText(result.errorText());
        r.terminalConfiguration(result.terminalConfiguration());
        r.transactionOverview(result.transactionOverview());
        r.oamServerApplications(result.oamServerApplications());
        r.workstationId(result.workstationId());
        r.cardCircuits(result.cardCircuits());
        r.transactionDeclineInformation(result.transactionDeclineInformation());
        r.actionCode(result.actionCode());
        r.returnCode(result.returnCode());
        r.answerCode(result.answerCode());
        r.trxReferenceNumber(result.trxReferenceNumber());
        r.trackingToken(result.trackingToken());

        return r;
    }

    public static PaymentResult failure(PaymentResultConvertible result){

        PaymentResult r = buildIt(result);

        r.errorCode = result.errorCode();
        r.errorText = result.errorText();

        // A card is attached only when the source reports a card circuit. The interface default
        // returns an empty string, not null, so a source that does not override cardCircuit()
        // still gets a card whose fields are empty strings.
        if (result.cardCircuit() != null) {
            r.card(
                    PaymentCard
                            .builder()
                            .card(result.cardCircuit())
                            .pan(result.cardPAN())
                            .panHash(result.panHash())
                            .expiryDate(result.expiryDate())
                            .build()
            );
        }

        return r;
    }

    public static PaymentResult failure(ResultState state) {
        PaymentResult result = new PaymentResult();

        // The state's string form is used as the error code, since there is no response to take
        // one from.
        result.errorCode = state.toString();
        result.state = state;
        return result;
    }

    public static PaymentResult failure(String errorCode, String errorText) {
        PaymentResult result = new PaymentResult();

        // The state is always FAILURE here, and the error code and text are the caller's.
        result.state = ResultState.FAILURE;
        result.errorCode = errorCode;
        result.errorText = errorText;
        return result;
    }

    /**
     * Used for a query about an earlier payment. The request id is replaced by
     * originalRequestId(), and the state is derived from the textual originalResult() via
     * ResultState.from, overriding the overallResult copied by buildIt.
     */
    public static PaymentResult previousPaymentFailure(PaymentResultConvertible result) {
        PaymentResult r = buildIt(result);
        r.errorCode = result.errorCode();
        r.errorText = result.errorText();
        r.requestId(result.originalRequestId());
        r.state = ResultState.from(result.originalResult());
        return r;
    }

    /**
     * Built like success(), including the card, and then, as in previousPaymentFailure, the state
     * and request id are replaced with those of the earlier payment.
     */
    public static PaymentResult previousPaymentSuccess(PaymentResultConvertible result) {

        PaymentResult r = success(result);

        r.state = ResultState.from(result.originalResult());
        r.requestId(result.originalRequestId());

        r.returnCode(result.returnCode());
        r.actionCode(result.actionCode());
        r.answerCode(result.answerCode());
        return r;
    }

    /**
     * Unlike failure(), a card is always attached, even when every card field is null or empty.
     */
    public static PaymentResult success(PaymentResultConvertible result) {

        PaymentCard card = PaymentCard
                .builder()
                .card(result.cardCircuit())
                .pan(result.cardPAN())
                .panHash(result.panHash())
                .expiryDate(result.expiryDate())
                .build();

        PaymentResult r = buildIt(result);

        r.card(card);

        return r;
    }

    public PaymentResult acquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
        return this;
    }

    public String acquirerId() {
        return this.acquirerId;
    }

    public PaymentResult actionCode(String actionCode) {
        this.actionCode = actionCode;
        return this;
    }

    public String actionCode() {
        return this.actionCode;
    }


    public Money amount() {
        return this.amount;
    }

    public PaymentResult amount(Money money) {
        this.amount = money;
        return this;
    }

    /**
     * Unlike amount(Money), this is not chainable. If either argument is null the call does
     * nothing, so an amount set earlier is kept rather than cleared; call amount(null) to clear
     * it.
     */
    public void amount(BigDecimal bigDecimal, Currency currency) {
        if (bigDecimal != null &&
                currency != null) {
            this.amount = new Money(bigDecimal, currency);
        }
    }

    public PaymentResult answerCode(String answerCode) {
        this.answerCode = answerCode;
        return this;
    }

    public String answerCode() {
        return this.answerCode;
    }


    public PaymentResult approvalCode(String approvalCode) {
        this.approvalCode = approvalCode;
        return this;
    }

    public String approvalCode() {
        return this.approvalCode;
    }

    public PaymentResult authorisationType(String authorisationType) {
        this.authorisationType = authorisationType;
        return this;
    }

    public String authorisationType() {
        return this.authorisationType;
    }

    public PaymentCard card() {
        return card;
    }

    public PaymentResult card(PaymentCard card) {
        this.card = card;
        return this;
    }

    public PaymentResult cardHolderAuthentication(String cardHolderAuthentication) {
        this.cardHolderAuthentication = cardHolderAuthentication;
        return this;
    }

    public String cardHolderAuthentication() {
        return this.cardHolderAuthentication;
    }

    /**
     * The bean-style getters return the same fields as the bare-named fluent accessors.
     */
    public String getAcquirerId() {
        return acquirerId;
    }

    public String getActionCode() {
        return actionCode;
    }

    public Money getAmount() {
        return amount;
    }

    public String getAnswerCode() {
        return answerCode;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getAuthorisationType() {
        return authorisationType;
    }

    public PaymentCard getCard() {
        return card;
    }

    public String getCardHolderAuthentication() {
        return cardHolderAuthentication;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPaymentSTAN() {
        return paymentSTAN;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTrxReferenceNumber() {
        return trxReferenceNumber;
    }

    public String getWorkstationId() {
        return workstationId;
    }

    public PaymentResult merchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public String merchantId() {
        return this.merchantId;
    }

    public PaymentResult paymentSTAN(String paymentSTAN) {
        this.paymentSTAN = paymentSTAN;
        return this;
    }

    public String paymentSTAN() {
        return this.paymentSTAN;
    }

    public PaymentResult receiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
        return this;
    }

    public String receiptNumber() {
        return this.receiptNumber;
    }

    public PaymentResult requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String requestId() {
        return this.requestId;
    }

    public PaymentResult returnCode(String returnCode) {
        this.returnCode = returnCode;
        return this;
    }

    public String returnCode() {
        return this.returnCode;
    }

    public PaymentResult timestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String timestamp() {
        return this.timestamp;
    }

    /**
     * Starts with Result.toString(), then renders the card through PaymentCard.toString and the
     * amount through Money's toString.
     */
    public String toString() {
        return "PaymentResult(super=" + super.toString() + ", paymentSTAN=" + this.paymentSTAN() + ", amount=" + this.amount() + ", timestamp=" + this.timestamp() + ", acquirerId=" + this.acquirerId() + ", requestId=" + this.requestId() + ", card=" + this.card() + ", receiptNumber=" + this.receiptNumber() + ", merchantId=" + this.merchantId() + ", cardHolderAuthentication=" + this.cardHolderAuthentication() + ", authorisationType=" + this.authorisationType() + ", approvalCode=" + this.approvalCode() + ", actionCode=" + this.actionCode() + ", returnCode=" + this.returnCode() + ", answerCode=" + this.answerCode() + ", workstationId=" + this.workstationId() + ", trxReferenceNumber=" + this.trxReferenceNumber() + ")";
    }

    public PaymentResult trxReferenceNumber(String trxReferenceNumber) {
        this.trxReferenceNumber = trxReferenceNumber;
        return this;
    }

    public String trxReferenceNumber() {
        return this.trxReferenceNumber;
    }

    public PaymentResult workstationId(String workstationId) {
        this.workstationId = workstationId;
        return this;
    }

    public String workstationId() {
        return this.workstationId;
    }

}
