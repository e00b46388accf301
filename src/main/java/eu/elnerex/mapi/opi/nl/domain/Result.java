/*
 * Carries one terminal response as a value object whose fields are set once through the
 * package-private constructor and read back through same-named accessors, with no setters on
 * Result itself. A caller gets a builder from builder(), sets any subset of the ten fields in any
 * order, and calls build(); any field never set stays null. The initialiseAs... methods fix
 * resultType to ADMINISTRATION or PAYMENT and optionally fill the one extra field that kind of
 * result uses. A Result can point to another Result through lastPaymentResult, which
 * ConvertibleResultWrapper follows for the original request id and state.
 */
package eu.elnerex.mapi.opi.nl.domain;

import eu.elnerex.mapi.core.TransactionDeclineInformation;
import eu.elnerex.mapi.core.api.response.TransactionOverview;
import eu.elnerex.mapi.core.api.response.result.TerminalConfiguration;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.payment.CardCircuits;

import java.util.List;

public class Result {
  private String state;
  private ResultType resultType;
  private String terminalId;
  private PaymentDetails paymentDetails;
  /**
   * Points to another Result; the constructor accepts any value here, including null, and nothing
   * in this class limits how deep such links nest.
   */
  private Result lastPaymentResult;
  private TransactionOverview transactionOverview;
  private TerminalConfiguration terminalConfiguration;
  /**
   * Stored as the list reference passed in, with no copy, so later changes the caller makes to
   * that list show through cardCircuits().
   */
  private List<CardCircuits> cardCircuits;
  private TransactionDeclineInformation transactionDeclineInformation;
  private TrackingToken trackingToken;

  /**
   * Package-private, so code outside this package can only create a Result through
   * builder().build(); each argument is assigned unchanged and none is checked for null.
   */
  Result(String state,
         ResultType resultType,
         String terminalId,
         PaymentDetails paymentDetails,
         Result lastPaymentResult,
         TransactionOverview transactionOverview,
         TerminalConfiguration terminalConfiguration,
         List<CardCircuits> cardCircuits,
         TransactionDeclineInformation transactionDeclineInformation,
         TrackingToken trackingToken) {
    this.state = state;
    this.resultType = resultType;
    this.terminalId = terminalId;
    this.paymentDetails = paymentDetails;
    this.lastPaymentResult = lastPaymentResult;
    this.transactionOverview = transactionOverview;
    this.terminalConfiguration = terminalConfiguration;
    this.cardCircuits = cardCircuits;
    this.transactionDeclineInformation = transactionDeclineInformation;
    this.trackingToken = trackingToken;
  }

  public static ResultBuilder builder() {
    return new ResultBuilder();
  }

  public List<CardCircuits> cardCircuits() {
    return cardCircuits;
  }

  public Result lastPaymentResult() {
    return this.lastPaymentResult;
  }

  public PaymentDetails paymentDetails() {
    return this.paymentDetails;
  }

  public ResultType resultType() {
    return this.resultType;
  }

  public String state() {
    return this.state;
  }

  public TerminalConfiguration terminalConfiguration() {
    return this.terminalConfiguration;
  }

  public String terminalId() {
    return this.terminalId;
  }

  public TrackingToken trackingToken() {
    return this.trackingToken;
  }

  public TransactionDeclineInformation transactionDeclineInformation() {
    return transactionDeclineInformation;
  }

  public TransactionOverview transactionOverview() {
    return this.transactionOverview;
  }

  /**
   * Mutable accumulator for a Result whose fields all start as null; build() can be called
   * repeatedly, and each call creates a new Result from the values held at that moment.
   */
  public static class ResultBuilder {
    private String state;
    private ResultType resultType;
    private String terminalId;
    private PaymentDetails paymentDetails;
    private Result lastPaymentResult;
    private TransactionOverview transactionOverview;
    private TerminalConfiguration terminalConfiguration;
    private List<CardCircuits> cardCircuits;
    private TransactionDeclineInformation transactionDeclineInformation;
    private TrackingToken trackingToken;

    ResultBuilder() {
    }

    /**
     * Later setter calls on this builder do not change Results already built, apart from objects
     * such as the cardCircuits list that both share by reference.
     */
    public Result build() {
      return new Result(this.state,
                        this.resultType,
                        this.terminalId,
                        this.paymentDetails,
                        this.lastPaymentResult,
                        this.transactionOverview,
                        this.terminalConfiguration,
                        this.cardCircuits,
                        this.transactionDeclineInformation,
                        this.trackingToken);
    }

    public ResultBuilder cardCircuits(List<CardCircuits> cardCircuits) {
      this.cardCircuits = cardCircuits;
      return this;
    }

    /**
     * Each initialiseAs... overload sets resultType plus at most one other field and leaves the
     * rest untouched; calling resultType(...) afterwards overrides the type chosen here.
     */
    public ResultBuilder initialiseAsAdministrationResult() {
      this.resultType = ResultType.ADMINISTRATION;
      return this;
    }

    public ResultBuilder initialiseAsAdministrationResult(TransactionOverview transactionOverview) {
      this.resultType = ResultType.ADMINISTRATION;
      this.transactionOverview = transactionOverview;
      return this;
    }

    /**
     * The overloads taking Result, TransactionOverview and List differ only by parameter type, so
     * a bare null argument is ambiguous and does not compile; callers must pass a typed value or a
     * cast.
     */
    public ResultBuilder initialiseAsAdministrationResult(Result lastPaymentResult) {
      this.resultType = ResultType.ADMINISTRATION;
      this.lastPaymentResult = lastPaymentResult;
      return this;
    }

    public ResultBuilder initialiseAsAdministrationResult(List<CardCircuits> cardCircuits) {
      this.resultType = ResultType.ADMINISTRATION;
      this.cardCircuits = cardCircuits;
      return this;
    }

    public ResultBuilder initialiseAsPaymentResult() {
      this.resultType = ResultType.PAYMENT;
      return this;
    }

    /**
     * Pairs PAYMENT with paymentDetails, which ConvertibleResultWrapper reads for nearly every
     * payment value; a PAYMENT result built with the no-argument form leaves those values null
     * there.
     */
    public ResultBuilder initialiseAsPaymentResult(PaymentDetails paymentDetails) {
      this.resultType = ResultType.PAYMENT;
      this.paymentDetails = paymentDetails;
      return this;
    }

    public ResultBuilder lastPaymentResult(Result lastPaymentResult) {
      this.lastPaymentResult = lastPaymentResult;
      return this;
    }

    public ResultBuilder paymentDetails(PaymentDetails paymentDetails) {
      this.paymentDetails = paymentDetails;
      return this;
    }

    public ResultBuilder resultType(ResultType resultType) {
      this.resultType = resultType;
      return this;
    }

    public ResultBuilder state(String state) {
      this.state = state;
      return this;
    }

    public ResultBuilder terminalConfiguration(TerminalConfiguration terminalConfiguration) {
      this.terminalConfiguration = terminalConfiguration;
      return this;
    }

    public ResultBuilder terminalId(String terminalId) {
      this.terminalId = terminalId;
      return this;
    }

    /**
     * Nested values print through their own toString; Result does not override toString, so a
     * pending lastPaymentResult appears as the default class-name-and-hash text.
     */
    @Override
    public String toString() {
      return "Result.ResultBuilder(state=" +
          this.state +
          ", resultType=" +
          this.resultType +
          ", terminalId=" +
          this.terminalId +
          ", paymentDetails=" +
          this.paymentDetails +
          ", lastPaymentResult=" +
          this.lastPaymentResult +
          ", transactionOverview=" +
          this.transactionOverview +
          ", terminalConfiguration=" +
          this.terminalConfiguration +
          ", cardCircuits=" +
          this.cardCircuits +
          ", transactionDeclineInformation=" +
          this.transactionDeclineInformation +
          ", trackingToken=" +
          this.trackingToken +
          ")";
    }

    public ResultBuilder trackingToken(TrackingToken trackingToken) {
      this.trackingToken = trackingToken;
      return this;
    }

    public ResultBuilder transactionDeclineInformation(TransactionDeclineInformation transactionDeclineInformation) {
      this.transactionDeclineInformation = transactionDeclineInformation;
      return this;
    }

    public ResultBuilder transactionOverview(TransactionOverview transactionOverview) {
      this.transactionOverview = transactionOverview;
      return this;
    }

    /**
     * withState, withTrackingToken and withTransactionDeclineInformation write the same fields as
     * state, trackingToken and transactionDeclineInformation, so whichever call comes last wins.
     */
    public ResultBuilder withState(String state) {
      this.state = state;
      return this;
    }

    public ResultBuilder withTrackingToken(TrackingToken trackingToken) {
      this.trackingToken = trackingToken;
      return this;
    }

    public ResultBuilder withTransactionDeclineInformation(TransactionDeclineInformation transactionDeclineInformation) {
      this.transactionDeclineInformation = transactionDeclineInformation;
      return this;
    }
  }
}
