/*
 * Carries the outcome details of a card payment, filled either through PaymentDetailsBuilder or by
 * fromCardServiceResponse, which maps a CardServiceResponse. The mapping walks down the response's
 * terminal, tender, total amount and authorisation response, copying each part only when it is
 * present, so missing parts leave their fields null. The builder collects values one setter at a
 * time, and build() hands them to the all-arguments constructor. PaymentDetails has no setters of
 * its own, so its fields change only during construction or inside the mapping method.
 */
package eu.elnerex.mapi.opi.nl.domain;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.payment.AuthorisationResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.TerminalResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import java.math.BigDecimal;

public class PaymentDetails {

    private String requestId;
    private String stan;
    private String terminalId;
    private String currency;
    /**
     * Taken as is from the total amount; no rounding or scale change is applied here.
     */
    private BigDecimal amount;
    private String timestamp;
    private String acquirerId;
    private String acquirerBatch;
    private String merchantId;
    private PaymentCard paymentCard;
    private String approvalCode;
    private String workstationId;
    /**
     * Boxed flags, so they can be null as well as true or false; fromCardServiceResponse leaves
     * all three null unless the response has an authorisation response and its request type is
     * REPEAT_LAST_MESSAGE.
     */
    private Boolean requestCustomerSignature;
    private Boolean requestMerchantSignature;
    private Boolean requestCustomerIdentification;
    private String trxReferenceNumber;

    /**
     * Leaves every field null; fromCardServiceResponse starts from this and assigns fields
     * directly.
     */
    public PaymentDetails() {
    }

    /**
     * Takes all sixteen values in this exact order, which build() repeats; most are Strings, so
     * swapping two arguments still compiles and silently stores values in the wrong fields.
     */
    public PaymentDetails(String requestId, String stan, String terminalId, String currency, BigDecimal amount, String timestamp, String acquirerId, String acquirerBatch, String merchantId, PaymentCard paymentCard, String approvalCode, String workstationId, Boolean requestCustomerSignature, Boolean requestMerchantSignature, Boolean requestCustomerIdentification, String trxReferenceNumber) {
        this.requestId = requestId;
        this.stan = stan;
        this.terminalId = terminalId;
        this.currency = currency;
        this.amount = amount;
        this.timestamp = timestamp;
        this.acquirerId = acquirerId;
        this.acquirerBatch = acquirerBatch;
        this.merchantId = merchantId;
        this.paymentCard = paymentCard;
        this.approvalCode = approvalCode;
        this.workstationId = workstationId;
        this.requestCustomerSignature = requestCustomerSignature;
        this.requestMerchantSignature = requestMerchantSignature;
        this.requestCustomerIdentification = requestCustomerIdentification;
        this.trxReferenceNumber = trxReferenceNumber;
    }

    public static PaymentDetailsBuilder builder() {
        return new PaymentDetailsBuilder();
    }

    /**
     * Copies fields from the response, checking each nested object for null before reading it. The
     * response itself must not be null, since requestId() is called on it at once. For example, a
     * response whose tender holds a total amount but no authorisation response yields currency and
     * amount set, while timestamp, approval code and payment card stay null.
     */
    public static PaymentDetails fromCardServiceResponse(CardServiceResponse cardServiceResponse) {
        PaymentDetails paymentDetails = new PaymentDetails();
        paymentDetails.requestId = cardServiceResponse.requestId();
        paymentDetails.workstationId = cardServiceResponse.workstationId();
        TerminalResponse terminalResponse = cardServiceResponse.terminal();
        // Without a terminal section, stan and terminalId remain null.
        if (terminalResponse != null) {
            paymentDetails.stan = terminalResponse.stan();
            paymentDetails.terminalId = terminalResponse.terminalId();
        }
        // tender() is read again below rather than stored; this null check guards both uses.
        if (cardServiceResponse.tender() != null) {
            TotalAmount totalAmount = cardServiceResponse.tender().totalAmount();
            if (totalAmount != null) {
                paymentDetails.currency = totalAmount.currency();
                paymentDetails.amount = totalAmount.amount();
            }
            AuthorisationResponse authorisationResponse = cardServiceResponse.tender().authorisationResponse();
            if (authorisationResponse != null) {
                paymentDetails.timestamp = authorisationResponse.timestamp();
                paymentDetails.acquirerBatch = authorisationResponse.acquirerBatch();
                paymentDetails.approvalCode = authorisationResponse.approvalCode();
                // Only circuit and masked number are known here, so the card's expiry date and UID
                // stay null; a card object is created whenever an authorisation response exists,
                // even if both values are null.
                paymentDetails.paymentCard = PaymentCard.builder().cardCircuit(authorisationResponse.cardCircuit()).pan(authorisationResponse.maskedCardNumber()).build();
                paymentDetails.trxReferenceNumber = authorisationResponse.trxReferenceNumber();
                // Calling equals on the constant means a null request type gives false instead of
                // throwing. For any other request type the three flags stay null even when the
                // authorisation response carries them.
                if (RequestType.REPEAT_LAST_MESSAGE.equals(cardServiceResponse.requestType())) {
                    paymentDetails.requestCustomerIdentification = authorisationResponse.requestCustomerIdentification();
                    paymentDetails.requestMerchantSignature = authorisationResponse.requestMerchantSignature();
                    paymentDetails.requestCustomerSignature = authorisationResponse.requestCustomerSignature();
                }
            }
        }
        // acquirerId and merchantId are never assigned by this mapping, so they are always null in
        // its result.
        return paymentDetails;
    }

    public String acquirerBatch() {
        return this.acquirerBatch;
    }

    public String acquirerId() {
        return this.acquirerId;
    }

    public BigDecimal amount() {
        return this.amount;
    }

    public String approvalCode() {
        return this.approvalCode;
    }

    public String currency() {
        return this.currency;
    }

    public String merchantId() {
        return this.merchantId;
    }

    public PaymentCard paymentCard() {
        return this.paymentCard;
    }

    public Boolean requestCustomerIdentification() {
        return this.requestCustomerIdentification;
    }

    public Boolean requestCustomerSignature() {
        return this.requestCustomerSignature;
    }

    public String requestId() {
        return this.requestId;
    }

    public Boolean requestMerchantSignature() {
        return this.requestMerchantSignature;
    }

    public String stan() {
        return this.stan;
    }

    public String terminalId() {
        return this.terminalId;
    }

    public String timestamp() {
        return this.timestamp;
    }

    public String trxReferenceNumber() {
        return this.trxReferenceNumber;
    }

    public String workstationId() {
        return this.workstationId;
    }

    /**
     * Mutable collector for PaymentDetails; each setter overwrites its field and returns the same
     * builder for chaining, and any field never set is passed to the constructor as null.
     */
    public static class PaymentDetailsBuilder {
        private String acquirerBatch;
        private String acquirerId;
        private BigDecimal amount;
        private String approvalCode;
        private String currency;
        private String merchantId;
        private PaymentCard paymentCard;
        private Boolean requestCustomerIdentification;
        private Boolean requestCustomerSignature;
        private String requestId;
        private Boolean requestMerchantSignature;
        private String stan;
        private String terminalId;
        private String timestamp;
        private String trxReferenceNumber;
        private String workstationId;

        /**
         * Package-private, so code outside this package gets a builder through
         * PaymentDetails.builder().
         */
        PaymentDetailsBuilder() {
        }

        public PaymentDetailsBuilder acquirerBatch(String acquirerBatch) {
            this.acquirerBatch = acquirerBatch;
            return this;
        }

        public PaymentDetailsBuilder acquirerId(String acquirerId) {
            this.acquirerId = acquirerId;
            return this;
        }

        public PaymentDetailsBuilder amount(BigDecimal amount) {
            this.amount = amount;
            return this;
        }

        public PaymentDetailsBuilder approvalCode(String approvalCode) {
            this.approvalCode = approvalCode;
            return this;
        }

        /**
         * Each call creates a new PaymentDetails from the builder's current values without
         * resetting them, so one builder can produce several instances, which then share the same
         * PaymentCard reference.
         */
        public PaymentDetails build() {
            return new PaymentDetails(this.requestId, this.stan, this.terminalId, this.currency
                    , this.amount, this.timestamp, this.acquirerId, this.acquirerBatch, this.merchantId
                    , this.paymentCard, this.approvalCode, this.workstationId
                    , this.requestCustomerSignature, this.requestMerchantSignature
                    , this.requestCustomerIdentification, this.trxReferenceNumber);
        }

        public PaymentDetailsBuilder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public PaymentDetailsBuilder merchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public PaymentDetailsBuilder paymentCard(PaymentCard paymentCard) {
            this.paymentCard = paymentCard;
            return this;
        }

        public PaymentDetailsBuilder requestCustomerIdentification(Boolean requestCustomerIdentification) {
            this.requestCustomerIdentification = requestCustomerIdentification;
            return this;
        }

        public PaymentDetailsBuilder requestCustomerSignature(Boolean requestCustomerSignature) {
            this.requestCustomerSignature = requestCustomerSignature;
            return this;
        }

        public PaymentDetailsBuilder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public PaymentDetailsBuilder requestMerchantSignature(Boolean requestMerchantSignature) {
            this.requestMerchantSignature = requestMerchantSignature;
            return this;
        }

        public PaymentDetailsBuilder stan(String stan) {
            this.stan = stan;
            return this;
        }

        public PaymentDetailsBuilder terminalId(String terminalId) {
            this.terminalId = terminalId;
            return this;
        }

        public PaymentDetailsBuilder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public String toString() {
            // Lists all sixteen fields as currently set; PaymentCard does not override toString,
            // so the card shows as its class name and hash code rather than its values.
            return "PaymentDetails.PaymentDetailsBuilder(requestId=" + this.requestId + ", stan=" + this.stan + ", terminalId=" + this.terminalId + ", currency=" + this.currency + ", amount=" + this.amount + ", timestamp=" + this.timestamp + ", acquirerId=" + this.acquirerId + ", acquirerBatch=" + this.acquirerBatch + ", merchantId=" + this.merchantId + ", paymentCard=" + this.paymentCard + ", approvalCode=" + this.approvalCode + ", workstationId=" + this.workstationId + ", requestCustomerSignature=" + this.requestCustomerSignature + ", requestMerchantSignature=" + this.requestMerchantSignature + ", requestCustomerIdentification=" + this.requestCustomerIdentification + ", trxReferenceNumber=" + this.trxReferenceNumber + ")";
        }

        public PaymentDetailsBuilder trxReferenceNumber(String trxReferenceNumber) {
            this.trxReferenceNumber = trxReferenceNumber;
            return this;
        }

        public PaymentDetailsBuilder workstationId(String workstationId) {
            this.workstationId = workstationId;
            return this;
        }
    }
}
