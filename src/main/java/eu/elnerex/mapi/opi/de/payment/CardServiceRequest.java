/*
 * Builds the XML card-service requests sent to a payment terminal, with one static factory per
 * operation. Most payment operations go through buildPaymentRequest, which fills the amount, POS
 * data and private data from a Payment. The factory then overwrites requestType and sometimes adds
 * fields such as the original STAN, card circuits or manually keyed card data. Abort, card read,
 * repeat and ticket reprint build sparse content of their own, each with a newly generated request
 * ID. The Builder wraps one instance and hands it out once.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.request.CardReadRequest;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.CardCircuitStateType;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.Id;
import eu.elnerex.mapi.opi.de.payment.administration.NFCData;
import eu.elnerex.mapi.opi.de.payment.machine.AdditionalReceiptText;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import java.util.stream.Collectors;

@Root(name = "CardServiceRequest")
public class CardServiceRequest extends Request {

  /**
   * Optional list of card circuits; only cardCircuit and sale fill it.
   */
  @Element(name = "CardCircuitCollection", required = false)
  protected CardCircuitCollection cardCircuitCollection;

  /**
   * Serialized as the STAN attribute of a nested OriginalTransaction element; reversal sets it
   * from the payment's transaction ID to point at the transaction being reversed.
   */
  @Attribute(name = "STAN", required = false)
  @Path("OriginalTransaction")
  protected String stan;

  /**
   * Manually keyed card data; only sale sets it, and only when the payment carries card
   * information.
   */
  @Element(name = "CardValue", required = false)
  protected CardValue cardValue;

  /**
   * Every instance starts as CARD_PAYMENT, so a builder-made request that never calls requestType
   * is sent as a card payment; buildPaymentRequest relies on this default.
   */
  private CardServiceRequest() {
    requestType = RequestType.CARD_PAYMENT;
  }

  /**
   * Carries no amount and no private data, only the terminal's language code when it has one, plus
   * a new generated ID.
   */
  public static CardServiceRequest abort(String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    POSData.POSDataBuilder posDataBuilder = POSData.builder();
    if (externalTerminalWithPos.languageCode() != null) {
      posDataBuilder.languageCode(externalTerminalWithPos.languageCode().value());
    }
    // elmeTunnelCallback is the string "true" only for SocketMode.SINGLE; every other mode, and
    // null, gives "false", because equals is called on the constant.
    return newBuilder()
      .workStationID(workStationID)
      .requestType(RequestType.ABORT_REQUEST)
      .posData(posDataBuilder.build())
      .requestId(Id.generate())
      .elmeTunnelCallback(SocketMode.SINGLE.equals(socketMode)? "true": "false").build();
  }

  /**
   * Same content as a normal payment request; only the request type differs, as in the other
   * one-line wrappers below.
   */
  public static CardServiceRequest authorisationByVoice(Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.AUTHORISATION_BY_VOICE;
    return request;
  }

  /**
   * Takes the request ID from the payment instead of generating one. Optional strings are copied
   * only when non-empty, so null and "" both leave the value unset, while lastReceiptNumber is
   * always copied. The resulting type is the constructor default CARD_PAYMENT until a caller
   * overwrites it.
   */
  private static CardServiceRequest buildPaymentRequest(Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    POSData.POSDataBuilder posDataBuilder = POSData.builder();
    if (StringUtils.isNotEmpty(payment.posTimestamp())) {
      posDataBuilder.timestamp(payment.posTimestamp());
    }
    if (externalTerminalWithPos.languageCode() != null) {
      posDataBuilder.languageCode(externalTerminalWithPos.languageCode().value());
    }
    final DefaultPrivateData.Builder privateDataBuilder = new DefaultPrivateData.Builder();
    privateDataBuilder.lastReceiptNumber(payment.lastReceiptNumber());
    if (StringUtils.isNotEmpty(payment.merchantReference())) {
      privateDataBuilder.merchandiseData(payment.merchantReference());
    }
    if (StringUtils.isNotEmpty(payment.merchantReferenceIdentifier())) {
      privateDataBuilder.merchandiseTag(payment.merchantReferenceIdentifier());
    }
    if (StringUtils.isNotEmpty(payment.additionalHostData())) {
      privateDataBuilder.additionalHostData(payment.additionalHostData());
    }
    if(StringUtils.isNotEmpty(payment.voiceReferralAID())) {
      privateDataBuilder.voiceReferralAID(payment.voiceReferralAID());
    }
    if (StringUtils.isNotEmpty(externalTerminalWithPos.merchantEmailAddress())) {
      privateDataBuilder.merchantEmailAddress(externalTerminalWithPos.merchantEmailAddress());
    }
     // Each receipt text entry becomes one AdditionalReceiptText whose lines are joined with
     // newlines, e.g. ["Thank you", "Bye"] gives "Thank you\nBye", tagged with the target device's
     // description; a null or empty list adds nothing.
     if (payment.additionalReceiptTextRequestList() != null && payment.additionalReceiptTextRequestList().size() != 0) {
      privateDataBuilder.additionalText(payment.additionalReceiptTextRequestList().stream()
          .map(elem -> AdditionalReceiptText.builder()
              .text(elem.text().stream().collect(Collectors.joining("\n")).toString())
              .deviceTarget(elem.receiptDeviceTarget().description())
              .build())
          .collect(Collectors.toList()));
    }
    if (StringUtils.isNotEmpty(payment.paymentCorrelationId())) {
      privateDataBuilder.paymentCorrelationId(payment.paymentCorrelationId());
    }
    DefaultPrivateData defaultPrivateData = privateDataBuilder
        .build();

    return newBuilder()
      .amount(payment.amount())
      .workStationID(workStationID)
      .posData(posDataBuilder.build())
      .privateData(defaultPrivateData)
      .elmeTunnelCallback(SocketMode.SINGLE.equals(socketMode)? "true": "false")
      .requestId(payment.requestId()).build();
  }

  /**
   * Sends the payment with the single given circuit wrapped in a new collection whose state is
   * ACCEPTED; the request type stays CARD_PAYMENT.
   */
  public static CardServiceRequest cardCircuit(Payment payment, CardCircuit cardCircuit, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);
    request.cardCircuitCollection = new CardCircuitCollection();
    request.cardCircuitCollection.cardCircuits.add(cardCircuit);
    request.cardCircuitCollection.cardCircuitState = CardCircuitStateType.ACCEPTED.toString();

    return request;
  }

  /**
   * Builds the instance directly instead of through Builder, so posData has to be set by hand
   * further down. Contactless, magnetic stripe and chip reading are always enabled. NFC data is
   * requested only when readMifareUID is true, and the hash algorithm and salt index are sent only
   * when given.
   */
  public static CardServiceRequest cardRead(final String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos, CardReadRequest cardReadRequest) {
    final POSData.POSDataBuilder posDataBuilder = POSData.builder();
    if (externalTerminalWithPos.languageCode() != null) {
      posDataBuilder.languageCode(externalTerminalWithPos.languageCode().value());
    }
    final CardServiceRequest cardServiceRequest = new CardServiceRequest();
    cardServiceRequest.requestType = RequestType.CARD_READ;
    cardServiceRequest.elmeTunnelCallback = SocketMode.SINGLE.equals(socketMode)? "true": "false";
    final DefaultPrivateData.Builder privateDataBuilder = DefaultPrivateData.cardReadBuilder().contactless(true).magneticStripe(true).chip(true);

    if(cardReadRequest.readMifareUID()) {
      privateDataBuilder.nfcData(new NFCData(Boolean.TRUE));
    }
    if (cardReadRequest.hashAlgorithm()!= null) {
      privateDataBuilder.hashAlgorithm(cardReadRequest.hashAlgorithm());
    }
    if(StringUtils.isNotEmpty(cardReadRequest.customerSaltIndex())) {
      privateDataBuilder.customerSaltIndex(cardReadRequest.customerSaltIndex());
    }
    final DefaultPrivateData defaultPrivateData = privateDataBuilder.build();
    cardServiceRequest.privateData = defaultPrivateData;
    cardServiceRequest.workStationID = workStationID;
    cardServiceRequest.posData = posDataBuilder.build();
    cardServiceRequest.requestId = Id.generate();
    return cardServiceRequest;
  }

  public static CardServiceRequest extendedFinancialAdvice(Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.EXTENDED_FINANCIAL_ADVICE;
    return request;
  }

  public static CardServiceRequest extendedPreauthorization(Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.CARD_EXTENDED_PREAUTHORIZATION;
    return request;
  }

  public static CardServiceRequest financialAdvice(Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.FINANCIAL_ADVICE;
    return request;
  }

  /**
   * Each call gives a fresh builder, because a builder can build only once.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  public static CardServiceRequest preauthorization(Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.CARD_PREAUTHORIZATION;

    return request;
  }

  public static CardServiceRequest refund(final Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.PAYMENT_REFUND;
    return request;
  }

  /**
   * @param workStationID the work station ID
   */
  public static CardServiceRequest repeatLastPayment(String workStationID, SocketMode socketMode) {
    // Carries no payment data; an empty POSData is still set so that element is present, as
    // Builder.build would also ensure.
    CardServiceRequest request = new CardServiceRequest();
    request.requestType = RequestType.REPEAT_LAST_MESSAGE;
    request.workStationID = workStationID;
    request.elmeTunnelCallback = SocketMode.SINGLE.equals(socketMode)? "true": "false";
    request.posData = new POSData();
    request.requestId = Id.generate();
    return request;
  }

  public static CardServiceRequest retrieveLastTicket(String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    // Private data holds at most the merchant email; without one it is built from an empty
    // builder.
    final DefaultPrivateData.Builder privateDataBuilder = new DefaultPrivateData.Builder();
    if (StringUtils.isNotEmpty(externalTerminalWithPos.merchantEmailAddress())) {
      privateDataBuilder.merchantEmailAddress(externalTerminalWithPos.merchantEmailAddress());
    }
    return newBuilder()
      .requestType(RequestType.TICKET_REPRINT)
      .elmeTunnelCallback(SocketMode.SINGLE.equals(socketMode)? "true": "false")
      .posData(new POSData())
      .requestId(Id.generate())
      .workStationID(workStationID)
      .privateData(privateDataBuilder.build())
      .build();
  }

  /**
   * @param payment must have transaction ID
   * @return request for payment reversal
   */
  public static CardServiceRequest reversal(Payment payment, String workStationID, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    // The transaction ID becomes the OriginalTransaction STAN on top of the full payment content.
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.PAYMENT_REVERSAL;
    request.stan = payment.transactionId();
    return request;
  }

  /**
   * @return request for sale
   */
  public static CardServiceRequest sale(Payment payment, String workStationID, boolean usePreSelectedCard, SocketMode socketMode, ExternalTerminal externalTerminalWithPos) {
    // After the base request is built, its posData is replaced entirely by a new one that adds the
    // pre-selected card flag, tip, cash back and language code.
    CardServiceRequest request = buildPaymentRequest(payment, workStationID, socketMode, externalTerminalWithPos);

    request.requestType = RequestType.CARD_PAYMENT;

    // Only the timestamp and merchant reference are carried over from the base POS data, so
    // anything else set there must be re-added here, which is why the language code is set again
    // below.
    POSData.POSDataBuilder posDataBuilder = POSData.builder()
        .timestamp(request.posData.getTimestamp())
        .merchantReference(request.posData.getMerchantReference());

    if (usePreSelectedCard) {
      posDataBuilder.usePreSelectedCard(true);
    }
    Money tipAmount = payment.tipAmount();
    // Tip and cash back are sent only when present, as the Money's value.
    if( tipAmount != null ){
      posDataBuilder.tipAmount(tipAmount.value());
    }

    Money cashBackAmount = payment.cashBackAmount();
    if( cashBackAmount != null ){
      posDataBuilder.cashBackAmount(cashBackAmount.value());
    }

    if(externalTerminalWithPos.languageCode() != null) {
      posDataBuilder.languageCode(externalTerminalWithPos.languageCode().value());
    }

     // Copies the payment's circuits and turns their state enum into the string the XML expects.
     if(payment.cardCircuitCollectionRequest() != null) {
      request.cardCircuitCollection = new CardCircuitCollection(payment.cardCircuitCollectionRequest().cardCircuits(), payment.cardCircuitCollectionRequest().cardCircuitState().toString());
    }

    if(payment.cardInformation() != null) {
      // ManualEntry is always TRUE here because the PAN, expiry date and CVV2 come from the caller
      // and not from a card read.
      request.cardValue = new CardValue(Boolean.TRUE, payment.cardInformation().cardPan(), payment.cardInformation().expiryDate(), payment.cardInformation().cvv2());
    }

    // Assigned last so that every optional POS field set above ends up in the request.
    request.posData = posDataBuilder.build();

    return request;
  }

  public String requestId() {
    return requestId;
  }

  @Override
  public String toString() {
    return "CardPaymentRequest{" +
      "posData=" + posData +
      ", requestType=" + requestType +
      ", requestId=" + requestId +
      ", value=" + amount +
      ", currency=" + currency +
      '}';
  }

  /**
   * Inherited setters and the two below all write into the one wrapped instance, which build then
   * hands out.
   */
  public static class Builder extends Request.Builder<Builder, CardServiceRequest> {

    public Builder() {
      super(new CardServiceRequest());
    }

    public CardServiceRequest build() {
      // Guarantees a non-null posData, which sale reads straight after the base build.
      if (instance.posData == null) {
        instance.posData = new POSData();
      }
      // The builder drops its reference after building, so any later setter or build call on it
      // throws NullPointerException.
      CardServiceRequest instanceBuffer = this.instance;
      instance = null;
      return instanceBuffer;
    }

    public Builder requestId(String requestId) {
      this.instance.requestId = requestId;
      return this;
    }

    public Builder requestType(RequestType requestType) {
      this.instance.requestType = requestType;
      return this;
    }

  }
}
