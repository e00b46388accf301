/*
 * Describes one payment request: its Type, its amounts as Money, references, receipt text lists,
 * card data and a correlation id. Instances come from the Lombok-generated builder. Lombok also
 * generates fluent getters named after the fields, such as type() and amount().
 * checkAmountNotNullAndPositive reads the type and the amount to flag an unusable amount.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.api.request.CardCircuitCollectionRequest;
import eu.elnerex.mapi.core.api.request.CardInformation;
import eu.elnerex.mapi.core.payment.eReceipt.EReceiptAdditionalTextRequest;
import eu.elnerex.mapi.core.payment.receipt.AdditionalReceiptTextRequest;
import eu.elnerex.mapi.core.util.Id;

import net.jcip.annotations.Immutable;

import java.math.BigDecimal;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.SuperBuilder;

@Immutable
@SuperBuilder
@ToString
@Accessors(fluent = true)
public class Payment {

    /**
     * Builder.Default means a build that never sets requestId gets a fresh Id.generate() value,
     * and id() returns that value.
     */
    @Getter @Builder.Default private String requestId = Id.generate();
    /**
     * Lombok's NonNull makes construction throw NullPointerException when type is missing, which
     * lets the amount check call type().equals without a null guard.
     */
    @Getter @NonNull private final Type type;
    @Getter private final Money amount;
    @Getter private final Money tipAmount;
    @Getter private final Money cashBackAmount;

    @Getter private final String transactionId;
    @Getter private final String lastReceiptNumber;
    @Getter private final String merchantReference;
    @Getter private final String merchantReferenceIdentifier;
    @Getter private final String approvalCode;
    @Getter private final String additionalHostData;

    /**
     * Defaults to SINGLE when the builder does not set it.
     */
    @Getter @Builder.Default private SocketMode socketMode = SocketMode.SINGLE;

    @Getter private final CardCircuit cardCircuit;
    @Getter private final List<EReceiptAdditionalTextRequest> eReceiptAdditionalTextRequestList;
    @Getter private final List<AdditionalReceiptTextRequest> additionalReceiptTextRequestList;
    @Getter private final String posTimestamp;
    @Getter private final CardInformation cardInformation;
    @Getter private final String voiceReferralAID;

    @Getter private final String paymentCorrelationId;
    @Getter private final CardCircuitCollectionRequest cardCircuitCollectionRequest;
    @Getter private final Integer referenceNumber;

    public String id() {
        return requestId;
    }

    /**
     * Returns the same list as the eReceiptAdditionalTextRequestList getter under a shorter name;
     * it hands back the stored field directly.
     */
    public List<EReceiptAdditionalTextRequest> eReceiptAdditionalTextRequests() {
        return eReceiptAdditionalTextRequestList;
    }

    /**
     * Checks if given payment's amount is invalid
     *
     * @return true if the type is not VOID and the amount is null, has no value or is not greater than zero,
     * false otherwise
     */

    public boolean checkAmountNotNullAndPositive() {

        // Examples: SALE with 0.00 gives true, because compareTo returns 0. SALE with 5.00 gives
        // false. VOID gives false even with a null amount, because short-circuiting skips the
        // later checks.
        return !this.type().equals(Type.VOID) &&
                (this.amount() == null ||
                        this.amount().value() == null ||
                        this.amount().value().compareTo(BigDecimal.ZERO) <= 0);
    }

    public enum Type {

        SALE,
        REFUND,
        PREAUTHORIZATION,
        EXTENDED_PREAUTHORIZATION,
        FINANCIAL_ADVICE,
        EXTENDED_FINANCIAL_ADVICE,
        CARD_CIRCUIT,
        VOID,
        RESERVATION,
        AUTHORISATION_BY_VOICE,
        AUTHORISE,
        CAPTURE,
    }
}
