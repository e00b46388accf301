/*
 * Adapts a Result to the PaymentResultConvertible interface by reading through to it on every call
 * instead of copying values. Most getters take their value from the result's paymentDetails and
 * return null when paymentDetails is absent. Card getters also need a paymentCard. errorCode,
 * errorText, panHash and receiptNumber always return null. The list, configuration, token, decline
 * and overview getters pass the Result's own fields through unchanged.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.PaymentAuthenticationDetails;
import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.response.TransactionOverview;
import eu.elnerex.mapi.core.api.response.result.TerminalConfiguration;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.payment.CardCircuits;
import eu.elnerex.mapi.core.payment.PaymentResultConvertible;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.opi.nl.domain.Result;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class ConvertibleResultWrapper implements PaymentResultConvertible {
  private final Result result;

  public ConvertibleResultWrapper(Result result) {
    this.result = result;
  }

  @Override
  public String acquirerId() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().acquirerId();
    } else {
      return null;
    }
  }

  @Override
  public String approvalCode() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().approvalCode();
    } else {
      return null;
    }
  }

  /**
   * Returns the circuit of the card used in this payment, whereas cardCircuits() returns the
   * Result's whole list unchanged.
   */
  @Override
  public String cardCircuit() {
    if (result.paymentDetails() != null
        && result.paymentDetails().paymentCard() != null
        && result.paymentDetails().paymentCard().cardCircuit() != null) {
      return result.paymentDetails().paymentCard().cardCircuit();
    } else {
      return null;
    }
  }

  @Override
  public List<CardCircuits> cardCircuits() {
    return result.cardCircuits();
  }

  @Override
  public String cardPAN() {
    if (result.paymentDetails() != null && result.paymentDetails().paymentCard() != null) {
      return result.paymentDetails().paymentCard().pan();
    } else {
      return null;
    }
  }

  /**
   * Currency.getInstance needs an ISO 4217 code: a null code throws NullPointerException and an
   * unknown one IllegalArgumentException, so when paymentDetails is present it must carry a valid
   * currency string.
   */
  @Override
  public Currency currency() {
    if (result.paymentDetails() != null) {
      return Currency.getInstance(result.paymentDetails().currency());
    } else {
      return null;
    }
  }

  /**
   * Always null, as no Result field maps to it.
   */
  @Override
  public String errorCode() {
    return null;
  }

  @Override
  public String errorText() {
    return null;
  }

  @Override
  public String expiryDate() {
    if (result.paymentDetails() != null && result.paymentDetails().paymentCard() != null) {
      return result.paymentDetails().paymentCard().expiryDate();
    } else {
      return null;
    }
  }

  @Override
  public String merchantId() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().merchantId();
    } else {
      return null;
    }
  }

  /**
   * Has no null guard, so it requires lastPaymentResult and that result's paymentDetails to be
   * present, otherwise a NullPointerException is thrown.
   */
  @Override
  public String originalRequestId() {
    return result.lastPaymentResult().paymentDetails().requestId();
  }

  @Override
  public String originalResult() {
    // Has the same precondition on lastPaymentResult and returns the earlier result's raw state
    // string, whereas overallResult() maps this result's own state.
    return result.lastPaymentResult().state();
  }

  @Override
  public ResultState overallResult() {
    // How the state string, including null, maps to a ResultState is left entirely to
    // ResultState.from.
    return ResultState.from(result.state());
  }

  @Override
  public String panHash() {
    return null;
  }

  /**
   * Builds authentication details only when paymentDetails and all three request values are
   * non-null; if any one is missing, the whole result is null rather than partly filled.
   */
  @Override
  public PaymentAuthenticationDetails paymentAuthenticationDetails() {
    return !(
            result.paymentDetails() == null
            || result.paymentDetails().requestCustomerIdentification() == null
            || result.paymentDetails().requestCustomerSignature() == null
            || result.paymentDetails().requestMerchantSignature() == null
    )
           ? new PaymentAuthenticationDetails(result.paymentDetails().requestCustomerIdentification(),
                                                 result.paymentDetails().requestCustomerSignature(),
                                                 result.paymentDetails().requestMerchantSignature())
           : null;
  }

  @Override
  public String receiptNumber() {
    return null;
  }

  @Override
  public String requestId() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().requestId();
    } else {
      return null;
    }
  }

  @Override
  public String stan() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().stan();
    } else {
      return null;
    }
  }

  @Override
  public TerminalConfiguration terminalConfiguration() {
    return result.terminalConfiguration();
  }

  /**
   * paymentDetails takes precedence whenever it is present, even when its terminalId is null; the
   * Result's own terminalId is used only without paymentDetails and only if non-empty, so an empty
   * string becomes null.
   */
  @Override
  public String terminalId() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().terminalId();
    } else if (StringUtils.isNotEmpty(result.terminalId())) {
      return result.terminalId();
    }
    return null;
  }

  @Override
  public String timestamp() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().timestamp();
    } else {
      return null;
    }
  }

  @Override
  public TrackingToken trackingToken() {
    return result.trackingToken();
  }

  @Override
  public TransactionDeclineInformation transactionDeclineInformation() {
    return result.transactionDeclineInformation();
  }

  @Override
  public TransactionOverview transactionOverview() {
    return result.transactionOverview();
  }

  @Override
  public String trxReferenceNumber() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().trxReferenceNumber();
    } else {
      return null;
    }
  }

  @Override
  public BigDecimal value() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().amount();
    } else {
      return null;
    }
  }

  @Override
  public String workstationId() {
    if (result.paymentDetails() != null) {
      return result.paymentDetails().workstationId();
    } else {
      return null;
    }
  }
}
