/*
 * Describes a payment or administration response in a form the result factories can read;
 * PaymentResult and PaymentAdministrationResult call these accessors to fill their own fields.
 * Every method has a default, so an implementation overrides only what its response actually
 * carries. The defaults follow one pattern: empty strings, empty immutable lists, null for most
 * objects, UNKNOWN for overallResult and both password queries, and zero for value.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.PaymentAuthenticationDetails;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.PasswordCheck;
import eu.elnerex.mapi.core.api.PasswordLevel;
import eu.elnerex.mapi.core.api.response.TransactionOverview;
import eu.elnerex.mapi.core.api.response.result.ConfigData;
import eu.elnerex.mapi.core.api.response.result.ReconciliationResponse;
import eu.elnerex.mapi.core.api.response.result.TerminalConfiguration;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.requests.ResultState;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public interface PaymentResultConvertible {

    default String acquirerId() {
        return "";
    }

    default String actionCode() {
        return "";
    }

    default String answerCode() {
        return "";
    }

    default String approvalCode() {
        return "";
    }

    default String authorisationType() {
        return "";
    }

    /**
     * Returns an empty string rather than null, so PaymentResult.failure treats a default
     * implementation as having a card and attaches one.
     */
    default String cardCircuit() {
        return "";
    }

    default List<CardCircuits> cardCircuits() {
        // Collections.emptyList is immutable, so callers must copy it before adding elements.
        return Collections.emptyList();
    }

    default String cardHolderAuthentication() {
        return "";
    }

    default String cardPAN() {
        return "";
    }

    default ConfigData configData() {
        return null;
    }

    /**
     * Because this default is null, PaymentResult leaves the amount null even though value()
     * defaults to zero.
     */
    default Currency currency() {
        return null;
    }

    default String errorCode() {
        return "";
    }

    default String errorText() {
        return "";
    }

    default String expiryDate() {
        return "";
    }

    default String merchantId() {
        return "";
    }

    default List<String> oamServerApplications() {
        return Collections.emptyList();
    }

    default String originalRequestId() {
        return "";
    }

    default String originalResult() {
        // Read only by the previous-payment factories in PaymentResult, which pass it to
        // ResultState.from.
        return "";
    }

    /**
     * The factories copy this as the result state, so an implementation that does not override it
     * yields UNKNOWN even from a success or failure factory.
     */
    default ResultState overallResult() {
        return ResultState.UNKNOWN;
    }

    default String panHash() {
        return "";
    }

    default PasswordCheck passwordCheck() {
        return PasswordCheck.UNKNOWN;
    }

    default PasswordLevel passwordLevel() {
        return PasswordLevel.UNKNOWN;
    }

    default PaymentAuthenticationDetails paymentAuthenticationDetails() {
        return null;
    }

    default String receiptNumber() {
        return "";
    }

    default ReconciliationResponse reconciliation() {
        return null;
    }

    default String requestId() {
        return "";
    }

    default List<RequestType> requestTypes() {
        return Collections.emptyList();
    }

    default String returnCode() {
        return "";
    }


    default String stan() {
        return "";
    }

    default TerminalConfiguration terminalConfiguration() {
        return null;
    }

    default String terminalId() {
        return "";
    }

    default String timestamp() {
        return "";
    }

    default TrackingToken trackingToken() {
        return null;
    }

    default TransactionDeclineInformation transactionDeclineInformation() {
        return null;
    }

    default TransactionOverview transactionOverview() {
        // Returns a new TransactionOverview on each call, rather than null or a shared instance.
        return new TransactionOverview();
    }

    default String trxReferenceNumber() {
        return "";
    }

    default BigDecimal value() {
        // Returns zero rather than null; an amount is still formed only when currency() is also
        // set.
        return BigDecimal.ZERO;
    }

    default String workstationId() {
        return "";
    }
}
