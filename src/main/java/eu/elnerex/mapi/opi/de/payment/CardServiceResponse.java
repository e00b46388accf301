/*
 * Maps a terminal's XML card-service response onto the PaymentResultConvertible getters. Simple
 * XML fills the fields directly from attributes and text at nested paths such as
 * Tender/Authorisation, Tender/TotalAmount, CardValue and Terminal, and most getters return them
 * as they are. A few values are derived: the card PAN prefers the authorisation attribute, the
 * currency code is parsed into java.util.Currency, and some values are searched across repeated
 * PrivateData entries, either as typed fields or as key=value strings. OriginalHeader holds the
 * header attributes of the original request.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.payment.PaymentResultConvertible;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardServiceResponse extends Response implements PaymentResultConvertible {

  /**
   * Starts as an empty list, so the loops below have a list to walk when no entries are given.
   */
  @ElementList(entry = "PrivateData", inline = true, type = PrivateDataResponse.class, required = false)
  private List<PrivateDataResponse> privateData = new ArrayList<>();

  @Attribute(name = "AcquirerID", required = false)
  @Path("Tender/Authorisation")
  private String acquirerId;

  @Attribute(name = "ActionCode", required = false)
  @Path("Tender/Authorisation")
  private String actionCode;

  @Attribute(name = "ApprovalCode", required = false)
  @Path("Tender/Authorisation")
  private String approvalCode;

  @Attribute(name = "AuthorisationType", required = false)
  @Path("Tender/Authorisation")
  private String authorisationType;

  @Path("CardValue/CardCircuit")
  @Text(required = false)
  private String cardCircuit;

  @Element(name = "CardValue/CardPAN", required = false)
  private String cardPan;

  @Attribute(name = "Currency", required = false)
  @Path("Tender/TotalAmount")
  private String currency;

  @Attribute(name = "ElmeErrorCode", required = false)
  private String errorCode;

  @Attribute(name = "ElmeErrorText", required = false)
  private String errorText;

  @Path("CardValue/ExpiryDate")
  @Text(required = false)
  private String expiryDate;

  @Attribute(name = "Merchant", required = false)
  @Path("Tender/Authorisation")
  private String merchantId;

  @Element(name = "OriginalHeader", required = false)
  private OriginalHeader originalHeader;

  @Attribute(name = "ReceiptNumber", required = false)
  @Path("Tender/Authorisation")
  private String receiptNumber;

  @Attribute(name = "RequestID", required = false)
  private String requestId;

  @Attribute(name = "ReturnCode", required = false)
  @Path("Tender/Authorisation")
  private String returnCode;

  @Attribute(name = "STAN", required = false)
  @Path("Terminal")
  private String stan;

  /**
   * CardPAN attribute of the authorisation, separate from the CardValue/CardPAN element; cardPAN()
   * prefers this one.
   */
  @Attribute(name = "CardPAN", required = false)
  @Path("Tender/Authorisation")
  private String tenderAuthorisationCardPan;

  @Attribute(name = "TerminalID", required = false)
  @Path("Terminal")
  private String terminalId;

  @Attribute(name = "TimeStamp", required = false)
  @Path("Tender/Authorisation")
  private String timestamp;

  @Path("CardValue/Track1")
  @Text(required = false)
  private String track1;

  @Path("CardValue/Track2")
  @Text(required = false)
  private String track2;

  @Path("CardValue/Track3")
  @Text(required = false)
  private String track3;

  /**
   * The only field whose text is not marked optional.
   */
  @Path("Tender/TotalAmount")
  @Text
  private BigDecimal value;

  @Attribute(name = "WorkStationID", required = false)
  protected String workstationId;

  @Override
  public String acquirerId() {
    return acquirerId;
  }

  @Override
  public String actionCode() {
    return actionCode;
  }

  /**
   * Looks up "answer-code" among the key=value private data; null when that key is absent or when
   * there are no key=value entries at all.
   */
  @Override
  public String answerCode() {
    String answerCode = null;
    if (privateDataKeyValuePairs() != null) {
      answerCode = privateDataKeyValuePairs().get("answer-code");
    }
    return answerCode;
  }

  @Override
  public String approvalCode() {
    return approvalCode;
  }

  @Override
  public String authorisationType() {
    return authorisationType;
  }

  /**
   * Alias that returns the same field as cardCircuit().
   */
  @Deprecated
  public String card() {
    return cardCircuit;
  }

  @Override
  public String cardCircuit() {
    return cardCircuit;
  }

  /**
   * Returns the first non-null value in document order; later entries are ignored, as in cardUID
   * and hashData.
   */
  @Override
  public String cardHolderAuthentication() {
    for (PrivateDataResponse privateDataResponse : privateData) {
      if (privateDataResponse.cardHolderAuthentication() != null) {
        return privateDataResponse.cardHolderAuthentication();
      }
    }
    return null;
  }

  @Override
  public String cardPAN() {
    // Falls back to the CardValue/CardPAN element only when the authorisation attribute is absent.
    if (tenderAuthorisationCardPan != null) {
      return tenderAuthorisationCardPan;
    }
    return cardPan;
  }

  public String cardUID() {
    for (PrivateDataResponse privateDataResponse : privateData) {
      if (privateDataResponse.cardUID() != null) {
        return privateDataResponse.cardUID();
      }
    }
    return null;
  }

  @Override
  public Currency currency() {
    // Parses the code with Currency.getInstance, e.g. "EUR" gives the euro; an unknown or
    // malformed code gives null instead of an exception.
    if (currency == null) {
      return null;
    }
    try {
      return Currency.getInstance(currency);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  @Override
  public String errorCode() {
    return errorCode;
  }

  @Override
  public String errorText() {
    return errorText;
  }

  @Override
  public String expiryDate() {
    return expiryDate;
  }

  public String hashData() {
    for (PrivateDataResponse privateDataResponse : privateData) {
      if (privateDataResponse.hashData() != null) {
        return privateDataResponse.hashData();
      }
    }
    return null;
  }

  @Override
  public String merchantId() {
    return merchantId;
  }

  public OriginalHeader originalHeader() {
    return originalHeader;
  }

  @Override
  public String originalRequestId() {
    // Dereferences originalHeader directly, so it is only usable on responses that carried an
    // OriginalHeader; the same holds for originalResult.
    return originalHeader.requestID;
  }

  @Override
  public String originalResult() {
    return originalHeader.overallResult();
  }

  public Map<String, String> privateDataKeyValuePairs() {
    final Map<String, String> resultToRet = new HashMap<>();
    for (final PrivateDataResponse privateDataResponse : privateData) {
      if (privateDataResponse.getKeyValue() != null)
      {
        // Splits at the first "=" only, so "answer-code=05" gives key "answer-code" and value
        // "05", "a=b=c" keeps "b=c", and "flag" maps to "". A key that repeats keeps its last
        // value.
        final String[] keyValue = privateDataResponse.getKeyValue().split("=", 2);
        resultToRet.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
      }
    }
    // Returns null rather than an empty map, so callers such as answerCode check for null.
    if (resultToRet.entrySet().size() > 0) {
      return resultToRet;
    } else {
      return null;
    }
  }

  @Override
  public String receiptNumber() {
    return receiptNumber;
  }

  @Override
  public String requestId() {
    return requestId;
  }

  @Override
  public String returnCode() {
    return returnCode;
  }

  @Override
  public String stan() {
    return stan;
  }

  public String tenderAuthorisationCardPan() {
    return tenderAuthorisationCardPan;
  }

  @Override
  public String terminalId() {
    return terminalId;
  }

  @Override
  public String timestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "CardServiceResponse{value=" + value + ", currency='" + currency + "', errorCode='" + errorCode + "', errorText='" + errorText + "', tenderAuthorisationCardPan='" + tenderAuthorisationCardPan + "', cardPan='" + cardPan + "', cardCircuit=" + cardCircuit + ", expiryDate='" + expiryDate + "', stan='" + stan + "', terminalId='" + terminalId + "', timestamp='" + timestamp + "', acquirerId='" + acquirerId + "', actionCode='" + actionCode + "', returnCode='" + returnCode + "', receiptNumber='" + receiptNumber + "', requestId='" + requestId + "', workstationId='" + workstationId + "', originalHeader=" + originalHeader + "} " + super.toString();
  }

  public String track1() {
    return track1;
  }

  public String track2() {
    return track2;
  }

  public String track3() {
    return track3;
  }

  @Override
  public BigDecimal value() {
    return value;
  }

  @Override
  public String workstationId() {
    return workstationId;
  }

  /**
   * All four attributes are required, so an OriginalHeader that lacks any of them fails to
   * deserialize.
   */
  @Root(name = "OriginalHeader")
  public static class OriginalHeader {

    @Attribute(name = "OverallResult")
    private String overallResult;

    @Attribute(name = "RequestID")
    private String requestID;

    @Attribute(name = "RequestType")
    private RequestType requestType;

    @Attribute(name = "WorkstationID")
    private String workstationID;

    public String overallResult() {
      return overallResult;
    }

    public String requestID() {
      return requestID;
    }

    public RequestType requestType() {
      return requestType;
    }

    public String workstationID() {
      return workstationID;
    }
  }
}
