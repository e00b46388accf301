/*
 * Holds the outcome of a terminal request: a state, an error code and text, and optional payload
 * objects such as transaction, configuration, reconciliation and password data. Values arrive in
 * one of two ways. A subclass builder can fill ResultBuilder and pass itself to the protected
 * constructor, which copies all fifteen fields at once. Otherwise code starts from the public
 * empty constructor and chains the fluent setters, each of which overwrites one field and returns
 * the same object. Neither path checks or defaults anything, so every field can stay null and
 * reads never fail.
 */
package eu.elnerex.mapi.core;

import eu.elnerex.mapi.core.api.PasswordCheck;
import eu.elnerex.mapi.core.api.PasswordLevel;
import eu.elnerex.mapi.core.api.response.TransactionOverview;
import eu.elnerex.mapi.core.api.response.result.ReconciliationResponse;
import eu.elnerex.mapi.core.api.response.result.TerminalConfiguration;
import eu.elnerex.mapi.core.api.response.result.TrackingToken;
import eu.elnerex.mapi.core.payment.CardCircuits;
import eu.elnerex.mapi.core.requests.ResultState;

import java.util.List;

/**
 * The class is abstract, so instances come only from subclasses, and the nested builder's generic
 * parameters let each subclass pair with its own builder type.
 */
public abstract class Result {

  /**
   * The fields are protected rather than private so that subclasses can read and set them directly
   * without going through the accessors.
   */
  protected ResultState state;
  protected String errorCode;
  protected String errorText;
  protected TransactionOverview transactionOverview;
  protected String terminalId;
  protected TerminalConfiguration terminalConfiguration;
  /**
   * The three lists hold whatever reference was passed in, with no copy. A list that its owner
   * changes after setting it therefore changes here too, and a list that was never set is null
   * rather than empty.
   */
  protected List<String> oamServerApplications;
  protected List<CardCircuits> cardCircuits;
  protected List<RequestType> requestTypes;
  protected ReconciliationResponse reconciliationResponse;
  protected TransactionDeclineInformation transactionDeclineInformation;
  protected PaymentAuthenticationDetails paymentAuthenticationDetails;
  protected TrackingToken trackingToken;
  protected PasswordLevel passwordLevel;
  protected PasswordCheck passwordCheck;

  /**
   * Reads the builder's private fields directly, which Java allows because ResultBuilder is nested
   * in this class. Each value is taken as it stands at this moment, so builder setters called
   * after construction do not reach this object.
   */
  protected Result(ResultBuilder<?, ?> builder) {
    this.state = builder.state;
    this.errorCode = builder.errorCode;
    this.errorText = builder.errorText;
    this.transactionOverview = builder.transactionOverview;
    this.terminalId = builder.terminalId;
    this.terminalConfiguration = builder.terminalConfiguration;
    this.oamServerApplications = builder.oamServerApplications;
    this.cardCircuits = builder.cardCircuits;
    this.requestTypes = builder.requestTypes;
    this.reconciliationResponse = builder.reconciliationResponse;
    this.transactionDeclineInformation = builder.transactionDeclineInformation;
    this.paymentAuthenticationDetails = builder.paymentAuthenticationDetails;
    this.trackingToken = builder.trackingToken;
    this.passwordLevel = builder.passwordLevel;
    this.passwordCheck = builder.passwordCheck;
  }

  /**
   * Leaves every field null, so a result built this way gets its contents only from the fluent
   * setters below.
   */
  public Result(){
  }

  /**
   * Each fluent setter is declared to return Result. A chain started on a subclass therefore loses
   * its static type after the first call and needs a cast to reach subclass methods.
   */
  public Result cardCircuits(List<CardCircuits> cardCircuits) {
    this.cardCircuits = cardCircuits;
    return this;
  }

  /**
   * The short-form and get-prefixed accessors read the same field, so either can be used.
   */
  public List<CardCircuits> cardCircuits() {
    return this.cardCircuits;
  }

  public Result errorCode(String errorCode) {
    this.errorCode = errorCode;
    return this;
  }

  public String errorCode() {
    return this.errorCode;
  }

  public Result errorText(String errorText) {
    this.errorText = errorText;
    return this;
  }

  public String errorText() {
    return this.errorText;
  }

  /**
   * Duplicates cardCircuits(). Both return the stored list reference itself, so any change a
   * caller makes to that list is visible through every later read.
   */
  public List<CardCircuits> getCardCircuits() {
    return this.cardCircuits;
  }

  public String getErrorCode() {
    return this.errorCode;
  }

  public String getErrorText() {
    return this.errorText;
  }

  public List<String> getOamServerApplications() {
    return this.oamServerApplications;
  }

  public PaymentAuthenticationDetails getPaymentAuthenticationDetails() {
    return this.paymentAuthenticationDetails;
  }

  public ReconciliationResponse getReconciliationResponse() {
    return this.reconciliationResponse;
  }

  public List<RequestType> getRequestTypes() {
    return this.requestTypes;
  }

  /**
   * Returns the same value as state() and resultState(), which gives three readers for the one
   * field.
   */
  public ResultState getState() {
    return this.state;
  }

  public TerminalConfiguration getTerminalConfiguration() {
    return this.terminalConfiguration;
  }

  public String getTerminalId() {
    return this.terminalId;
  }

  public TrackingToken getTrackingToken() {
    return this.trackingToken;
  }

  public TransactionDeclineInformation getTransactionDeclineInformation() {
    return this.transactionDeclineInformation;
  }

  public TransactionOverview getTransactionOverview() {
    return this.transactionOverview;
  }

  public Result oamServerApplications(List<String> oamServerApplications) {
    this.oamServerApplications = oamServerApplications;
    return this;
  }

  public List<String> oamServerApplications() {
    return this.oamServerApplications;
  }

  /**
   * passwordCheck and passwordLevel have only the short-form accessors and no get-prefixed reader.
   */
  public Result passwordCheck(PasswordCheck passwordCheck) {
    this.passwordCheck = passwordCheck;
    return this;
  }

  public PasswordCheck passwordCheck() {
    return this.passwordCheck;
  }

  public Result passwordLevel(PasswordLevel passwordLevel) {
    this.passwordLevel = passwordLevel;
    return this;
  }

  public PasswordLevel passwordLevel() {
    return this.passwordLevel;
  }

  public PaymentAuthenticationDetails paymentAuthenticationDetails() {
    return this.paymentAuthenticationDetails;
  }

  public Result paymentAuthenticationDetails(PaymentAuthenticationDetails paymentAuthenticationDetails) {
    this.paymentAuthenticationDetails = paymentAuthenticationDetails;
    return this;
  }

  public Result reconciliationResponse(ReconciliationResponse reconciliationResponse) {
    this.reconciliationResponse = reconciliationResponse;
    return this;
  }

  public ReconciliationResponse reconciliationResponse() {
    return this.reconciliationResponse;
  }

  public Result requestTypes(List<RequestType> requestTypes) {
    this.requestTypes = requestTypes;
    return this;
  }

  public List<RequestType> requestTypes() {
    return this.requestTypes;
  }

  public ResultState resultState() {
    return state;
  }

  /**
   * Setting the state does not touch errorCode or errorText, so keeping the three consistent is up
   * to the caller.
   */
  public Result state(ResultState state) {
    this.state = state;
    return this;
  }

  public ResultState state() {
    return this.state;
  }

  public Result terminalConfiguration(TerminalConfiguration terminalConfiguration) {
    this.terminalConfiguration = terminalConfiguration;
    return this;
  }

  public TerminalConfiguration terminalConfiguration() {
    return this.terminalConfiguration;
  }

  public Result terminalId(String terminalId) {
    this.terminalId = terminalId;
    return this;
  }

  public String terminalId() {
    return this.terminalId;
  }

  /**
   * Builds the text through the accessors rather than the fields, so a subclass that overrides an
   * accessor changes this output too. Null fields appear as the word null, because string
   * concatenation renders them that way.
   */
  public String toString() {
    return "Result(state=" + this.state() + ", errorCode=" + this.errorCode() + ", errorText=" + this.errorText() + ", transactionOverview=" + this.transactionOverview() + ", terminalId=" + this.terminalId() + ", terminalConfiguration=" + this.terminalConfiguration() + ", oamServerApplications=" + this.oamServerApplications() + ", cardCircuits=" + this.cardCircuits() + ", requestTypes=" + this.requestTypes() + ", reconciliationResponse=" + this.reconciliationResponse() + ", transactionDeclineInformation=" + this.transactionDeclineInformation() + ", paymentAuthenticationDetails=" + this.paymentAuthenticationDetails() + ", trackingToken=" + this.trackingToken() + ", passwordLevel=" + this.passwordLevel() + ", passwordCheck=" + this.passwordCheck() + ")";
  }


  public Result transactionOverview(TransactionOverview transactionOverview) {
    this.transactionOverview = transactionOverview;
    return this;
  }

  public TransactionOverview transactionOverview() {
    return this.transactionOverview;
  }

  public Result trackingToken(TrackingToken trackingToken) {
    this.trackingToken = trackingToken;
    return this;
  }

  public TrackingToken trackingToken() {
    return this.trackingToken;
  }

  public Result transactionDeclineInformation(TransactionDeclineInformation transactionDeclineInformation) {
    this.transactionDeclineInformation = transactionDeclineInformation;
    return this;
  }

  public TransactionDeclineInformation transactionDeclineInformation() {
    return this.transactionDeclineInformation;
  }


  /**
   * Uses the self-referencing generic pattern, where B is the concrete builder type and C is the
   * result it produces. A subclass builder declared as ResultBuilder of its result and itself gets
   * every inherited setter returning that subclass builder, so its own setters stay reachable in
   * one chain.
   */
  public static abstract class ResultBuilder<C extends Result, B extends Result.ResultBuilder<C, B>> {
    private ResultState state;
    private String errorCode;
    private String errorText;
    private TransactionOverview transactionOverview;
    private String terminalId;
    private TerminalConfiguration terminalConfiguration;
    private List<String> oamServerApplications;
    private List<CardCircuits> cardCircuits;
    private List<RequestType> requestTypes;
    private ReconciliationResponse reconciliationResponse;
    private TransactionDeclineInformation transactionDeclineInformation;
    private PaymentAuthenticationDetails paymentAuthenticationDetails;
    private TrackingToken trackingToken;
    private PasswordLevel passwordLevel;
    private PasswordCheck passwordCheck;

    public ResultBuilder() {
    }

    /**
     * Implementations return this. Every setter below hands that value back, which keeps the chain
     * typed as B.
     */
    protected abstract B self();

    /**
     * Left to subclasses. The protected Result constructor takes a ResultBuilder and copies its
     * fields, which gives build a way to transfer everything that was set.
     */
    public abstract C build();

    /**
     * Setters store the argument as given, including null. A repeated call replaces the earlier
     * value, so the last call wins.
     */
    public B cardCircuits(List<CardCircuits> cardCircuits) {
      this.cardCircuits = cardCircuits;
      return this.self();
    }

    public B errorCode(String errorCode) {
      this.errorCode = errorCode;
      return this.self();
    }

    public B errorText(String errorText) {
      this.errorText = errorText;
      return this.self();
    }

    public B oamServerApplications(List<String> oamServerApplications) {
      this.oamServerApplications = oamServerApplications;
      return this.self();
    }

    public B passwordCheck(PasswordCheck passwordCheck) {
      this.passwordCheck = passwordCheck;
      return this.self();
    }

    public B passwordLevel(PasswordLevel passwordLevel) {
      this.passwordLevel = passwordLevel;
      return this.self();
    }

    public B paymentAuthenticationDetails(PaymentAuthenticationDetails paymentAuthenticationDetails) {
      this.paymentAuthenticationDetails = paymentAuthenticationDetails;
      return this.self();
    }

    public B reconciliationResponse(ReconciliationResponse reconciliationResponse) {
      this.reconciliationResponse = reconciliationResponse;
      return this.self();
    }

    public B requestTypes(List<RequestType> requestTypes) {
      this.requestTypes = requestTypes;
      return this.self();
    }

    public B state(ResultState state) {
      this.state = state;
      return this.self();
    }

    public B terminalConfiguration(TerminalConfiguration terminalConfiguration) {
      this.terminalConfiguration = terminalConfiguration;
      return this.self();
    }

    public B terminalId(String terminalId) {
      this.terminalId = terminalId;
      return this.self();
    }

    /**
     * Reads the private fields directly, so it shows the builder's current contents before any
     * build.
     */
    public String toString() {
      return "Result.ResultBuilder(state=" + this.state + ", errorCode=" + this.errorCode + ", errorText=" + this.errorText + ", transactionOverview=" + this.transactionOverview + ", terminalId=" + this.terminalId + ", terminalConfiguration=" + this.terminalConfiguration + ", oamServerApplications=" + this.oamServerApplications + ", cardCircuits=" + this.cardCircuits + ", requestTypes=" + this.requestTypes + ", reconciliationResponse=" + this.reconciliationResponse + ", transactionDeclineInformation=" + this.transactionDeclineInformation + ", paymentAuthenticationDetails=" + this.paymentAuthenticationDetails + ", trackingToken=" + this.trackingToken + ", passwordLevel=" + this.passwordLevel + ", passwordCheck=" + this.passwordCheck + ")";
    }

    public B trackingToken(TrackingToken trackingToken) {
      this.trackingToken = trackingToken;
      return this.self();
    }

    public B transactionDeclineInformation(TransactionDeclineInformation transactionDeclineInformation) {
      this.transactionDeclineInformation = transactionDeclineInformation;
      return this.self();
    }

    /**
     * Like the other builder setters, this one does no validation, and a result built without
     * calling it keeps transactionOverview null.
     */
    public B transactionOverview(TransactionOverview transactionOverview) {
      this.transactionOverview = transactionOverview;
      return this.self();
    }
  }
}
