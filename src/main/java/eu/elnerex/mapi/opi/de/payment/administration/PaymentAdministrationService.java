/*
 * Entry point for terminal administration over OPI. Each overridden API method, directly or
 * through a private helper, logs an INITIATED terminal-action event to ElkLogger. It then builds a
 * flow-specific state machine from the shared serializer, an OpiService taken from
 * opiServiceFactory for that terminal, and the terminal itself. The machine is wrapped in a
 * matching task together with this service and the caller's delegate, and the task goes to the
 * inherited run with a label. Several overloads share one helper, and recoverPayment reuses the
 * repeat-last-message flow behind a RecoverPaymentDelegate that it also keeps in
 * proxyTerminalDelegate.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.OpiDEApi;
import eu.elnerex.mapi.core.api.PasswordLevel;
import eu.elnerex.mapi.core.api.request.CardReadRequest;
import eu.elnerex.mapi.core.api.request.TerminalAdministrationOperationType;
import eu.elnerex.mapi.core.api.request.TerminalCommandRequest;
import eu.elnerex.mapi.core.api.request.TerminalOperationType;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.payment.Agent;
import eu.elnerex.mapi.core.payment.CardReadDelegate;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.api.administration.OpiAdministrationApi;
import eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.core.BaseService;
import eu.elnerex.mapi.opi.core.OpiServiceFactory;
import eu.elnerex.mapi.opi.core.OpiServiceFactoryImpl;
import eu.elnerex.mapi.opi.core.terminal.client.SocketFactory;
import eu.elnerex.mapi.opi.core.terminal.client.TerminalClientFactory;
import eu.elnerex.mapi.opi.de.payment.CardReadStateMachine;
import eu.elnerex.mapi.opi.de.payment.CardReaderStatusDelegate;
import eu.elnerex.mapi.opi.de.payment.XmlSerializer;
import eu.elnerex.mapi.opi.de.payment.administration.callTMS.CallTMSStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.checkPassword.CheckPasswordStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.factoryReset.FactoryResetStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.factoryReset.ResetToFactorySettingsStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.initialisation.InitialisationStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.oamServerApplications.OAMServerApplicationsStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.onlineAgent.TerminalCommandStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.reconciliation.ReconciliationStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.repeat.RepeatLastPaymentStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.serviceMenu.ServiceMenuStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.startup.StartUpStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.status.CardReaderStatusStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.status.StatusStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.terminalOperation.TerminalOperationStateMachine;
import eu.elnerex.mapi.opi.de.payment.administration.ticket.RetrieveLastTicketStateMachine;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements both OpiDEApi and OpiAdministrationApi, so some operations arrive through overloads
 * that differ only in delegate type and converge on the same private helper.
 */
public class PaymentAdministrationService extends BaseService implements OpiDEApi, OpiAdministrationApi {

  /**
   * Lazily created shared instance, filled on the first call to instance() and returned unchanged
   * afterwards.
   */
  private static PaymentAdministrationService instance;

  /**
   * Asked on every operation for the OpiService bound to the target terminal, so no service object
   * is held between calls.
   */
  private final OpiServiceFactory opiServiceFactory;
  /**
   * Set by proxyTerminalDelegate to the RecoverPaymentDelegate of the latest recoverPayment call.
   * Each new call overwrites it, so it only reflects the most recent recovery.
   */
  TerminalDelegate proxyTerminalDelegate;

  /**
   * Uses the XmlSerializer singleton and a new OpiServiceFactoryImpl, and leaves the socket and
   * terminal-client factories to BaseService's one-argument constructor.
   */
  public PaymentAdministrationService() {
    super(XmlSerializer.instance());
    opiServiceFactory = new OpiServiceFactoryImpl();
  }

  /**
   * Lets code in this package supply the socket, service and terminal-client factories, while the
   * serializer is still the XmlSerializer singleton.
   */
  PaymentAdministrationService(
      SocketFactory socketFactory,
      OpiServiceFactory opiServiceFactory,
      TerminalClientFactory terminalClientFactory) {
    super(
        XmlSerializer.instance(),
        socketFactory,
        terminalClientFactory);
    this.opiServiceFactory = opiServiceFactory;
  }

  /**
   * Checks whether the request id of the payment result held by the given result equals the given request id.
   *
   * @param result
   * @param requestId
   */
  final boolean areRequestIdsEqual(PaymentAdministrationResult result, String requestId) {
    // Throws ClassCastException if the wrapped result is not a PaymentResult, and
    // NullPointerException if that result's request id is null. A null requestId argument simply
    // yields false.
    return ((PaymentResult) result.result()).requestId().equals(requestId);
  }

  /**
   * Initialisation flow, shared by both initialisation overloads.
   */
  private void doInitialise(final ExternalTerminal terminal, TerminalDelegate delegate) {

    // Logging only
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("initialise")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());

    // The log record is written before the machine is built, so an INITIATED entry exists even if
    // building the machine or the service fails.
    final InitialisationStateMachine machine = new InitialisationStateMachine(
        serializer,
        opiServiceFactory.forTerminal(terminal, socketFactory),
        terminal);
    run(new InitialisationTask(this, machine, delegate), "Initialisation");
  }

  /**
   * The log action type is the agent's description split at camel-case boundaries and joined with
   * spaces, so a description such as "ResetTerminal" is logged as "Reset Terminal". The unsplit
   * description becomes the run label.
   */
  private void doOnlineAgent(final ExternalTerminal terminal, TerminalDelegate delegate, final TerminalCommandRequest request, Agent agent) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(agent.description()), ' '))
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
    // The command request and agent travel into the machine, and the machine decides what is sent
    // to the terminal.
    final TerminalCommandStateMachine machine = new TerminalCommandStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal,
      request,
      agent
    );
    run(
      new OnlineAgentTask (
        this,
        machine,
        delegate
      ),
      agent.description()
    );
  }

  /**
   * One helper serves three API methods. Passing true gives a period closing, logged as "period
   * closing", and passing false gives a transaction overview.
   */
  private void doReconciliation(final ExternalTerminal terminal, TerminalDelegate delegate, boolean periodClosing) {

    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type(periodClosing ? "period closing" : "transaction overview")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
    // periodClosing goes to the machine unchanged, so it alone decides whether the closure variant
    // runs.
    final ReconciliationStateMachine machine = new ReconciliationStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      periodClosing,
      terminal
    );
    // The run label is "ReconciliationWithClosure" for both values of periodClosing.
    run(
      new ReconciliationTask (
        this,
        machine,
        delegate
      ),
      "ReconciliationWithClosure"
    );
  }

  /**
   * Recovery is not a flow of its own: it wraps the caller's delegate in a RecoverPaymentDelegate
   * that carries the requested id and runs the repeat-last-message flow with it.
   */
  private void doRecoverPayment(final ExternalTerminal terminal, String requestId, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("recover payment")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
    // Two log entries result, "recover payment" here and "repeat last message" inside
    // returnLastMessage. The wrapper, not the caller's delegate, is what the RepeatLastPaymentTask
    // receives.
    returnLastMessage(terminal, proxyTerminalDelegate(terminal, requestId, delegate));
  }

  /**
   * Startup flow, shared by both startup overloads.
   */
  private void doStartup(final ExternalTerminal terminal, TerminalDelegate delegate) {

    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("startup")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());

    final StartUpStateMachine machine = new StartUpStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(new StartUpTask(this, machine, delegate), "Startup");
  }

  /**
   * The log text comes from type.description() split at camel-case boundaries, so
   * "DisableAutomaticReconciliation" would log as "Disable Automatic Reconciliation".
   */
  private void doTerminalAdministrationOperation(final ExternalTerminal terminal, TerminalDelegate delegate, final TerminalAdministrationOperationType type) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(type.description()), ' '))
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
    // This is the same machine class as doTerminalOperation uses, built from a
    // TerminalAdministrationOperationType instead of a RequestType.
    final TerminalOperationStateMachine machine = new TerminalOperationStateMachine(
        serializer,
        opiServiceFactory.forTerminal(terminal, socketFactory),
        terminal,
        type
      );
    // TerminalOperationAltTask, unlike the TerminalOperationTask in doTerminalOperation, is the
    // task paired with administration operation types.
    run(
      new TerminalOperationAltTask (
        this,
        machine,
        delegate
      ),
      type.description()
    );
  }

  /**
   * Handles RequestType-based operations. The log text is type.value() split at camel-case
   * boundaries, while the run label uses type.toString().
   */
  private void doTerminalOperation(final ExternalTerminal terminal, TerminalDelegate delegate, final RequestType type) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(type.value()), ' '))
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
    // The RequestType value is passed into the machine, which picks the concrete operation from
    // it.
    final TerminalOperationStateMachine machine = new TerminalOperationStateMachine(
        serializer,
        opiServiceFactory.forTerminal(terminal, socketFactory),
        terminal,
        type
      );
    run(
      new TerminalOperationTask (
        this,
        machine,
        delegate
      ),
      type.toString()
    );
  }

  /**
   * The first caller creates the instance with the public constructor, and every later caller gets
   * that same object.
   */
  public static PaymentAdministrationService instance() {
    if (instance == null) {
      instance = new PaymentAdministrationService();
    }

    return instance;
  }

  /**
   * Adapts a TokenDelegate to the CardReadDelegate interface through TokenCardReadAdapter, which
   * also receives this service.
   */
  final CardReadDelegate proxyReadMifareUIDDelegate(TokenDelegate delegate) {
    return new TokenCardReadAdapter(this, delegate);
  }

  /**
   * Builds a fresh single-slot results array per call and hands it, the request id, the terminal
   * and the caller's delegate to the RecoverPaymentDelegate.
   */
  private TerminalDelegate proxyTerminalDelegate(final ExternalTerminal terminal, String requestId, TerminalDelegate delegate) {
    PaymentAdministrationResult[] results = new PaymentAdministrationResult[1];
    // The assignment and the return are one expression, so the field and the returned delegate are
    // the same object.
    return proxyTerminalDelegate = new RecoverPaymentDelegate(this, results, requestId, terminal, delegate);
  }

  /**
   * The tmsId is passed through untouched to the machine, which uses it for the TMS call.
   */
  private void returnCallTMS(final ExternalTerminal terminal, TerminalDelegate delegate, String tmsId) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("call tms")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final CallTMSStateMachine machine = new CallTMSStateMachine(
        serializer,
        opiServiceFactory.forTerminal(terminal, socketFactory),
        tmsId,
        terminal
      );
    run(
      new CallTMSTask (
        this,
        machine,
        delegate
      ),
      "CallTMS"
    );
  }

  /**
   * The requested PasswordLevel goes to the machine, and the caller's delegate receives the
   * outcome through CheckPasswordTask.
   */
  private void returnCheckPassword(final ExternalTerminal terminal, TerminalDelegate delegate, PasswordLevel level) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("check password")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final CheckPasswordStateMachine machine = new CheckPasswordStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      level,
      terminal
    );
    run(
      new CheckPasswordTask (
      this,
      machine,
      delegate
      ),
      "CheckPassword"
    );
  }

  /**
   * The public factoryReset still routes here, so this older FactoryResetStateMachine flow stays
   * reachable beside returnResetToFactorySettings.
   */
  @Deprecated
  private void returnFactoryReset(final ExternalTerminal terminal, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("factory reset")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final FactoryResetStateMachine machine = new FactoryResetStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(
      new FactoryResetTask(this, machine, delegate),
      "FactoryReset"
    );
  }

  /**
   * Shared by both repeatLastMessage overloads, repeatLastPaymentResult and doRecoverPayment. For
   * a recovery the delegate is the RecoverPaymentDelegate wrapper, not the caller's own.
   */
  private void returnLastMessage(final ExternalTerminal terminal, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("repeat last message")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    // The machine only needs the serializer, the service and the terminal, because no request data
    // is required to repeat the last message.
    final RepeatLastPaymentStateMachine machine = new RepeatLastPaymentStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(
      new RepeatLastPaymentTask(this, machine, delegate),
      "RepeatLastPaymentResult"
    );
  }

  /**
   * Package-private and final, unlike the other helpers. It serves reprintLastTicket in three
   * overloads as well as retrieveLastTicket.
   */
  final void returnLastTicket(final ExternalTerminal terminal, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("retrieve last ticket")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final RetrieveLastTicketStateMachine machine = new RetrieveLastTicketStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(
      new RetrieveLastTicketTask(this, machine, delegate),
      "RetrieveLastTicket"
    );
  }

  /**
   * This is the only flow that reports to a TokenDelegate rather than a TerminalDelegate.
   */
  private void returnMifareUID(final ExternalTerminal terminal, TokenDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("read mifare uid")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    // Enables only the contactless interface with readMifareUID set, and switches chip and
    // magnetic stripe off, so the read targets the contactless UID alone.
    final CardReadRequest request = CardReadRequest.builder()
        .chip(false)
        .contactless(true)
        .magneticStripe(false)
        .readMifareUID(true)
        .build();
    // This is the only flow that gets its service from forTerminalCached instead of forTerminal.
    // It also reuses CardReadStateMachine from the payment package rather than an administration
    // machine.
    final CardReadStateMachine machine = new CardReadStateMachine(
      serializer,
      opiServiceFactory.forTerminalCached(terminal, socketFactory),
      terminal,
      request
    );
    run(
      new ReadCardTask(this, machine, delegate),
      "Read Mifare UID"
    );
  }

  /**
   * Runs the OAM server applications flow under the label "OAMServerList".
   */
  private void returnOAMServerApplications(final ExternalTerminal terminal, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("oam server application")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final OAMServerApplicationsStateMachine machine = new OAMServerApplicationsStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(
      new OamServerApplicationsTask(this, machine, delegate),
      "OAMServerList"
    );
  }

  /**
   * Uses ResetToFactorySettingsStateMachine, yet runs under the same "FactoryReset" label as
   * returnFactoryReset.
   */
  private void returnResetToFactorySettings(final ExternalTerminal terminal, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("reset to factory settings")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final ResetToFactorySettingsStateMachine machine = new ResetToFactorySettingsStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(
      new ResetToFactorySettingsTask(this, machine, delegate),
      "FactoryReset"
    );
  }

  /**
   * Opens the terminal's service menu through ServiceMenuStateMachine and ServiceMenuTask.
   */
  private void returnStartServiceMenu(final ExternalTerminal terminal, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("service menu")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final ServiceMenuStateMachine machine = new ServiceMenuStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(
      new ServiceMenuTask(this, machine, delegate),
      "ServiceMenu"
    );
  }

  /**
   * Serves all three status overloads, and the run label is "LogStatus".
   */
  private void returnStatus(final ExternalTerminal terminal, TerminalDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("status")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final StatusStateMachine machine = new StatusStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    run(
      new StatusTask(this, machine, delegate),
      "LogStatus"
    );
  }

  /**
   * Pure forwarder; the logging and machine setup happen in returnCallTMS.
   */
  @Override
  public void callTMS(ExternalTerminal terminal, TerminalDelegate delegate, String tmsId) {
    returnCallTMS(terminal, delegate, tmsId);
  }

  /**
   * Unlike the other API methods, this one logs and builds its machine inline. Its result goes to
   * a CardReaderStatusDelegate, not a TerminalDelegate.
   */
  @Override
  public void cardReaderStatus(final ExternalTerminal terminal, CardReaderStatusDelegate delegate) {
    ElkLogger.instance().log(LogRequest.builder()
        .terminal_action_type("card reader status")
        .protocol(terminal.terminalType().toString())
        .terminal_action_status(LogStatus.INITIATED)
        .type(LogType.TERMINAL_ACTION).build());
    final CardReaderStatusStateMachine machine = new CardReaderStatusStateMachine(
      serializer,
      opiServiceFactory.forTerminal(terminal, socketFactory),
      terminal
    );
    // CardReaderStatusTask calls the machine's cardReaderStatus with the delegate when it runs.
    run(
      new CardReaderStatusTask(this, machine, delegate),
      "CardReaderStatus"
    );
  }

  @Override
  public void checkPassword(ExternalTerminal terminal, TerminalDelegate delegate, PasswordLevel level) {
    returnCheckPassword(terminal, delegate, level);
  }

  /**
   * Routes to the deprecated FactoryResetStateMachine flow, not to resetToFactorySettings.
   */
  @Override
  public void factoryReset(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnFactoryReset(terminal, delegate);
  }

  @Override
  public void initialisation(ExternalTerminal terminal, TerminalDelegate delegate) {
    doInitialise(terminal, delegate);
  }

  /**
   * The PaymentAdministrationDelegate is passed where a TerminalDelegate is expected, so that type
   * must extend TerminalDelegate for this to compile. The same holds for the other overloads with
   * this parameter type.
   */
  @Override
  public void initialisation(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
    doInitialise(terminal, delegate);
  }

  @Override
  public void oamServerApplications(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnOAMServerApplications(terminal, delegate);
  }

  /**
   * Passes true, exactly like both reconciliationWithClosure overloads, so all three start the
   * same closure flow.
   */
  @Override
  public void periodClosing(ExternalTerminal terminal, TerminalDelegate delegate) {
    doReconciliation(terminal, delegate, true);
  }

  /**
   * Forwards to returnMifareUID, the contactless-only card read.
   */
  @Override
  public void readMifareUID(ExternalTerminal terminal, TokenDelegate delegate) {
    returnMifareUID(terminal, delegate);
  }

  @Override
  public void reconciliationWithClosure(ExternalTerminal terminal, TerminalDelegate delegate) {
    doReconciliation(terminal, delegate, true);
  }

  @Override
  public void reconciliationWithClosure(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
    doReconciliation(terminal, delegate, true);
  }

  /**
   * Forwards to doRecoverPayment, which also replaces proxyTerminalDelegate.
   */
  @Override
  public void recoverPayment(ExternalTerminal terminal, String requestId, TerminalDelegate delegate) {
    doRecoverPayment(terminal, requestId, delegate);
  }

  @Override
  public void repeatLastMessage(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnLastMessage(terminal, delegate);
  }

  @Override
  public void repeatLastMessage(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
    returnLastMessage(terminal, delegate);
  }

  /**
   * Takes the PaymentAdministrationDelegate from the opi package, a different type from the
   * imported one, and shares returnLastMessage with both repeatLastMessage overloads.
   */
  @Override
  public void repeatLastPaymentResult(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
    returnLastMessage(terminal, delegate);
  }

  @Override
  public void reprintLastTicket(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnLastTicket(terminal, delegate);
  }

  @Override
  public void reprintLastTicket(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
    returnLastTicket(terminal, delegate);
  }

  @Override
  public void reprintLastTicket(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
    returnLastTicket(terminal, delegate);
  }

  @Override
  public void resetToFactorySettings(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnResetToFactorySettings(terminal, delegate);
  }

  /**
   * Retrieving and all three reprintLastTicket overloads run the same
   * RetrieveLastTicketStateMachine flow.
   */
  @Override
  public void retrieveLastTicket(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnLastTicket(terminal, delegate);
  }

  @Override
  public void startServiceMenu(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnStartServiceMenu(terminal, delegate);
  }

  @Override
  public void startup(ExternalTerminal terminal, TerminalDelegate delegate) {
    doStartup(terminal, delegate);
  }

  @Override
  public void startup(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
    doStartup(terminal, delegate);
  }

  @Override
  public void status(ExternalTerminal terminal, TerminalDelegate delegate) {
    returnStatus(terminal, delegate);
  }

  @Override
  public void status(ExternalTerminal terminal, eu.elnerex.mapi.opi.PaymentAdministrationDelegate delegate) {
    returnStatus(terminal, delegate);
  }

  @Override
  public void status(ExternalTerminal terminal, PaymentAdministrationDelegate delegate) {
    returnStatus(terminal, delegate);
  }

  @Override
  public void terminalAdministrationOperation(final ExternalTerminal terminal, TerminalDelegate delegate, final TerminalAdministrationOperationType type) {
    doTerminalAdministrationOperation(terminal, delegate, type);
  }

  @Override
  public void terminalCommand(final ExternalTerminal terminal, TerminalDelegate delegate, final TerminalCommandRequest request, final Agent agent) {
    doOnlineAgent(terminal, delegate, request, agent);
  }

  /**
   * Maps the operation to RequestType by its string form, so each TerminalOperationType used here
   * needs a RequestType of the same name.
   */
  @Override
  public void terminalOperation(final ExternalTerminal terminal, TerminalDelegate delegate, final TerminalOperationType type) {
    // valueOf fails if no RequestType matches the name.
    doTerminalOperation(terminal, delegate, RequestType.valueOf(type.toString()));
  }

  /**
   * A fixed RequestType routes the reprint of the period-closing ticket through the generic
   * terminal-operation flow.
   */
  @Override
  public void ticketReprintPeriodClosing(ExternalTerminal terminal, TerminalDelegate delegate) {
    doTerminalOperation(terminal, delegate, RequestType.TICKET_REPRINT_RECONCILIATION_WITH_CLOSURE);
  }

  /**
   * Passes false, so this is the only caller that runs reconciliation without closure.
   */
  @Override
  public void transactionOverview(ExternalTerminal terminal, TerminalDelegate delegate) {
    doReconciliation(terminal, delegate, false);
  }

}
