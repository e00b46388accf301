/*
 * Exposes the OPI NL administrative terminal actions (start and sub menus, card circuits, status,
 * reading a Mifare card UID, reconciliation with or without period closing, repeating the last
 * message, ticket reprint and payment recovery) through the OpiNLApi and OpiAdministrationApi
 * interfaces. Each public entry point hands off to a return* wrapper, which logs an INITIATED
 * terminal action to ElkLogger and catches setup failures. The wrapper then calls a do* builder
 * that gets an OpiConnectionManager for the terminal, builds the matching state machine and hands
 * it to the shared StateMachineManager with this instance's executor. Payment recovery wraps the
 * caller's delegate in a RecoverPaymentDelegate and then runs the repeat-last-message flow.
 */
package eu.elnerex.mapi.opi.nl.payment.administration;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.api.OpiNLApi;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;
import eu.elnerex.mapi.opi.api.administration.OpiAdministrationApi;
import eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.core.OpiDialect;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.nl.payment.ConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.OpiConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.OpiPaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.nl.payment.SameThreadExecutorService;
import eu.elnerex.mapi.opi.nl.payment.StateMachineManager;
import eu.elnerex.mapi.opi.nl.state_machines.CardCircuitStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine.AttendedReadUIDStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine.ReadUIDStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine.UnattendedReadUIDStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.ReconciliationStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.RepeatLastMessageOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.StartMenuStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.StatusStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.SubMenuStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.TicketReprintOpiNlStateMachine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stateless per call apart from the executor and the most recent recovery delegate, so many
 * instances can coexist. The connection and state machine managers are static and therefore shared
 * by every instance.
 */
public class PaymentAdministrationService implements OpiNLApi, OpiAdministrationApi {

    /**
     * T2 timeout for non-menu flows: 120_000 ms is 120 seconds, or two minutes.
     */
    private static final long DEFAULT_T2_TIMEOUT_IN_MILLISECONDS = 120_000;
    /**
     * Longer T2 timeout used only by the start menu and sub menu flows: 500_000 ms is 500 seconds,
     * about 8 minutes 20 seconds, which leaves time for an operator working through the menus on
     * the terminal.
     */
    private static final long MENUACCESS_T2_TIMEOUT_IN_MILLISECONDS = 500_000;
    /**
     * Lazily created by instance(); it is never reset once set.
     */
    private static PaymentAdministrationService instance;
    /**
     * Static, so every instance and every action shares one manager for loggers and state machine
     * start-up.
     */
    private static final StateMachineManager stateMachineManager = new StateMachineManager();
    /**
     * Static, shared by all instances; each flow asks it for an OpiConnectionManager for the given
     * delegate, terminal, executor and the OPI_NL dialect.
     */
    private static final ConnectionManager connectionManager = new ConnectionManager();
    /**
     * Holds the delegate made by the latest payment recovery; each recovery call overwrites it.
     * Package-private, so code elsewhere in this package can read it.
     */
    TerminalDelegate proxyTerminalDelegate;

    /**
     * Passed to every connection manager, payment administration delegate and state machine start,
     * so one executor serves all flows started by this instance.
     */
    private ExecutorService executorService;

    /**
     * A fixed pool of one thread runs the submitted tasks one at a time, in the order they were
     * submitted.
     */
    public PaymentAdministrationService() {
        this.executorService = Executors.newFixedThreadPool(1);
    }

    /**
     * True selects SameThreadExecutorService. False gives the same single-thread pool that the
     * no-argument constructor uses.
     */
    public PaymentAdministrationService(boolean sameThread) {
        this.executorService = sameThread ? new SameThreadExecutorService() : Executors.newFixedThreadPool(1);
    }

    /**
     * Compares the request id of a payment administration result with a given one;
     * package-private, so other code in this package can use it.
     */
    final boolean areRequestIdsEqual(PaymentAdministrationResult paymentAdminResult, String requestId) {
        // The cast throws ClassCastException if result() holds anything other than a
        // PaymentResult, so only payment results may reach this method.
        PaymentResult paymentResult = (PaymentResult) paymentAdminResult.result();
        return paymentResult.requestId().equals(requestId);
    }

    /**
     * Builds and starts the start menu state machine. It runs as an administration flow, with the
     * caller's delegate wrapped in an OpiPaymentAdministrationDelegate that shares this service's
     * executor.
     */
    private void doDisplayStartMenu(
            final ExternalTerminal terminal,
            final TerminalDelegate terminalDelegate) {
        // Taken before the builder is made because the same manager supplies the communication
        // delegate and is passed again to startStateMachine.
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(terminalDelegate, terminal, executorService, OpiDialect.OPI_NL);
        // The communication delegate gets the menu timeout rather than the default one, as does
        // the sub menu flow.
        StartMenuStateMachine.Builder builder = new StartMenuStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(terminalDelegate, executorService))
                .opiCommunicationDelegate(opiConnectionManager.createOpiCommunicationDelegate(terminalDelegate, MENUACCESS_T2_TIMEOUT_IN_MILLISECONDS))
                .workstationId(Workstation.id());
        // The menu flows and card UID reading set the terminal's language code; the other flows do
        // not.
        StartMenuStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .xmlMapper()
                .languageCode(terminal.languageCode())
                .terminal(terminal)
                .build();

        // The same delegate given to the connection manager goes here, so connection and state
        // machine report to one caller.
        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, terminalDelegate);
    }

    /**
     * Same build-and-start pattern as the start menu, with the default two-minute timeout and no
     * language code.
     */
    private void doGetCardCircuits(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(terminalDelegate, terminal, executorService, OpiDialect.OPI_NL);
        CardCircuitStateMachine.Builder builder = new CardCircuitStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(terminalDelegate, executorService))
                .opiCommunicationDelegate(opiConnectionManager.createOpiCommunicationDelegate(terminalDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS))
                .workstationId(Workstation.id());
        CardCircuitStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .terminal(terminal)
                .xmlMapper()
                .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, terminalDelegate);
    }

    /**
     * Status flow: same sequence as card circuits, differing only in the state machine class.
     */
    private void doGetStatus(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(terminalDelegate, terminal, executorService, OpiDialect.OPI_NL);
        StatusStateMachine.Builder builder = new StatusStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(terminalDelegate, executorService))
                .opiCommunicationDelegate(opiConnectionManager.createOpiCommunicationDelegate(terminalDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS))
                .workstationId(Workstation.id());
        StatusStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .terminal(terminal)
                .xmlMapper()
                .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, terminalDelegate);
    }

    /**
     * Card UID reading uses the token flow: the TokenDelegate is passed straight to
     * initialiseAsTokenFlow rather than being wrapped in an OpiPaymentAdministrationDelegate.
     */
    private void doReadCardUID(ExternalTerminal terminal, TokenDelegate tokenDelegate) {
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(tokenDelegate, terminal, executorService, OpiDialect.OPI_NL);
        // The kind of terminal picks the builder: attended terminals get
        // AttendedReadUIDStateMachine, all others UnattendedReadUIDStateMachine. Both continue
        // through the shared ReadUIDStateMachine.Builder chain.
        ReadUIDStateMachine.Builder builder = (terminal.isAttendedTerminal()
                ? new AttendedReadUIDStateMachine.Builder()
                : new UnattendedReadUIDStateMachine.Builder())
                .initialiseAsTokenFlow(tokenDelegate)
                .opiCommunicationDelegate(opiConnectionManager.createOpiCommunicationDelegate(tokenDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS))
                .workstationId(Workstation.id());

        ReadUIDStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .xmlMapper()
                .languageCode(terminal.languageCode())
                .terminal(terminal)
                .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, tokenDelegate);
    }

    /**
     * Serves both reconciliation uses: withClosure is true for period closing and false for the
     * transaction overview.
     */
    private void doReconciliation(
            final ExternalTerminal terminal,
            final TerminalDelegate terminalDelegate,
            boolean withClosure) {
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(terminalDelegate, terminal, executorService, OpiDialect.OPI_NL);
        ReconciliationStateMachine.Builder builder = new ReconciliationStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(terminalDelegate, executorService))
                .opiCommunicationDelegate(opiConnectionManager.createOpiCommunicationDelegate(terminalDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS))
                .workstationId(Workstation.id());
        // The shift number is copied from the terminal without a check here; only
        // transactionOverview makes sure it is non-null before reaching this method.
        ReconciliationStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .xmlMapper()
                .withClosure(withClosure)
                .shiftNumber(terminal.shiftNumber())
                .terminal(terminal)
                .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, terminalDelegate);
    }

    /**
     * Recovery has no state machine of its own. It wraps the caller's delegate and reuses the
     * repeat-last-message flow, so the terminal's last message can be checked against the given
     * request id.
     */
    private void doRecoverPayment(ExternalTerminal terminal, String requestId, TerminalDelegate terminalDelegate) {
        // Records "recover payment" as initiated. returnLastMessage then records a second "repeat
        // last message" entry for the same call.
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("recover payment")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // From here on the recovery delegate, not the caller's delegate, receives every callback
        // and error, including the connection-lost errors from returnLastMessage.
        TerminalDelegate recoverDelegate = proxyTerminalDelegate(terminal, requestId, terminalDelegate);

        returnLastMessage(terminal, recoverDelegate);
    }

    /**
     * Repeat-last-message flow, also used by payment recovery.
     */
    private void doRepeatLastMessage(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(terminalDelegate, terminal, executorService, OpiDialect.OPI_NL);
        // Reuses the connection already attached to the terminal when one exists. A new
        // communication delegate with the two-minute timeout is made only when the terminal has
        // none.
        OpiCommunicationDelegate connection = terminal.communicationDelegate() != null
                ? terminal.communicationDelegate()
                : opiConnectionManager.createOpiCommunicationDelegate(terminalDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS);
        // This is the only builder here that gets the connection manager as socketManager. The
        // workstation id is derived from the terminal's own workstation id instead of the
        // no-argument Workstation.id().
        RepeatLastMessageOpiNlStateMachine.Builder builder = new RepeatLastMessageOpiNlStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(terminalDelegate, executorService))
                .opiCommunicationDelegate(connection)
                .socketManager(opiConnectionManager)
                .workstationId(Workstation.id(terminal.workstationId()));
        // The connection manager is fetched even when the terminal's connection is reused, because
        // startStateMachine still needs it.
        RepeatLastMessageOpiNlStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .terminal(terminal)
                .xmlMapper()
                .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, terminalDelegate);
    }

    /**
     * Ticket reprint: the same connection reuse and terminal-based workstation id as the
     * repeat-last-message flow, but no socketManager.
     */
    private void doReprintTicket(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(terminalDelegate, terminal, executorService, OpiDialect.OPI_NL);
        OpiCommunicationDelegate connection = terminal.communicationDelegate() != null
                ? terminal.communicationDelegate()
                : opiConnectionManager.createOpiCommunicationDelegate(terminalDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS);
        TicketReprintOpiNlStateMachine.Builder builder = new TicketReprintOpiNlStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(terminalDelegate, executorService))
                .opiCommunicationDelegate(connection)
                .workstationId(Workstation.id(terminal.workstationId()));
        TicketReprintOpiNlStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .terminal(terminal)
                .xmlMapper()
                .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, terminalDelegate);
    }

    /**
     * Lazy singleton created with the no-argument constructor, so it always uses the single-thread
     * pool and never the same-thread executor.
     */
    public static PaymentAdministrationService instance() {
        if (instance == null) {
            instance = new PaymentAdministrationService();
        }

        return instance;
    }

    /**
     * Makes a RecoverPaymentDelegate around the caller's delegate and stores it in the
     * proxyTerminalDelegate field before returning it.
     */
    private TerminalDelegate proxyTerminalDelegate(ExternalTerminal terminal, String requestId, TerminalDelegate terminalDelegate) {
        // A one-element array gives the recovery delegate a mutable slot for a result. It starts
        // as null and is fresh on each recovery, so separate recoveries never share it.
        final PaymentAdministrationResult[] paymentAdministrationResults = new PaymentAdministrationResult[1];
        TerminalDelegate recoverDelegate = new RecoverPaymentDelegate(this, paymentAdministrationResults, requestId, terminal, terminalDelegate);
        // Overwrites any earlier recovery delegate, so the field only ever points to the latest
        // recovery.
        proxyTerminalDelegate = recoverDelegate;
        return recoverDelegate;
    }

    /**
     * Logs the card circuits request as initiated, then starts the flow.
     */
    private void returnCardCircuits(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("card circuits")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // Catches exceptions thrown while the connection is obtained, the state machine is built
        // or the start call is made.
        try {
            doGetCardCircuits(terminal, terminalDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during get status: " + e);
            // On failure the delegate receives TERMINAL_CONNECTION_LOST twice, through both
            // onError overloads: first as the bare MAPIError, then wrapped in an Error result. The
            // other return* wrappers do the same.
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Logs the Mifare UID read and starts it. Failures go to the TokenDelegate through the same
     * two onError calls as the terminal flows.
     */
    private void returnCardUID(ExternalTerminal terminal, TokenDelegate tokenDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("read mifare uid")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        try {
            doReadCardUID(terminal, tokenDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during the reprint ticket: " + e);
            tokenDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            tokenDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Logging and error wrapper around doDisplayStartMenu, shared by both displayStartMenu
     * overloads.
     */
    private void returnDisplayStartMenu(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("display start menu")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        try {
            doDisplayStartMenu(terminal, terminalDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during get start menu: " + e);
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * In the sub menu flow the names are reversed: this method builds and starts the machine,
     * using the menu timeout, while doDisplaySubMenu does the logging and catching.
     */
    private void returnDisplaySubMenu(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(terminalDelegate, terminal, executorService, OpiDialect.OPI_NL);
        SubMenuStateMachine.Builder builder = new SubMenuStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(terminalDelegate, executorService))
                .opiCommunicationDelegate(opiConnectionManager.createOpiCommunicationDelegate(terminalDelegate, MENUACCESS_T2_TIMEOUT_IN_MILLISECONDS))
                .workstationId(Workstation.id());
        SubMenuStateMachine stateMachine = builder
                .logger(stateMachineManager.createLogger())
                .terminal(terminal)
                .xmlMapper()
                .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, terminalDelegate);
    }

    /**
     * Writes no log entry of its own; transactionOverview logs before it checks the shift number
     * and calls this method.
     */
    private void returnGetTransactionOverview(
            final ExternalTerminal terminal,
            final TerminalDelegate terminalDelegate) {
        try {
            doReconciliation(terminal, terminalDelegate, false);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during retrieving the transaction overview: " + e);
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Shared by every repeatLastMessage overload and by payment recovery. During recovery the
     * delegate given here is the RecoverPaymentDelegate.
     */
    private void returnLastMessage(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("repeat last message")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        try {
            doRepeatLastMessage(terminal, terminalDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during the reprint ticket: " + e);
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Package-private and final; it is the single path for reprintLastTicket, reprintTicket and
     * retrieveLastTicket.
     */
    final void returnLastTicket(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("retrieve last ticket")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        try {
            doReprintTicket(terminal, terminalDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during the reprint ticket: " + e);
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Period closing is reconciliation with closure. Unlike transactionOverview it does not check
     * the shift number before starting.
     */
    private void returnPerformPeriodClosing(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("period closing")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        try {
            doReconciliation(terminal, terminalDelegate, true);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during performing period closing: " + e);
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Logging and error wrapper behind all status overloads.
     */
    private void returnStatus(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("status")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        try {
            doGetStatus(terminal, terminalDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during get status: " + e);
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * The public interface methods below only pick a wrapper. Overloads that take a more specific
     * delegate type compile only because that type can be passed as the TerminalDelegate or
     * TokenDelegate parameter, so every overload ends in the same flow.
     */
    @Override
    public void cardCircuits(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        returnCardCircuits(terminal, terminalDelegate);
    }

    @Override
    public void displayStartMenu(ExternalTerminal terminal, TerminalDelegate paymentAdministrationDelegate) {
        returnDisplayStartMenu(terminal, paymentAdministrationDelegate);
    }

    /**
     * Same flow as the TerminalDelegate overload.
     */
    @Override
    public void displayStartMenu(ExternalTerminal terminal, PaymentAdministrationDelegate paymentAdministrationDelegate) {
        returnDisplayStartMenu(terminal, paymentAdministrationDelegate);
    }

    @Override
    public void displaySubMenu(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        doDisplaySubMenu(terminal, terminalDelegate);
    }

    /**
     * Public, so callers can reach it directly as well as through displaySubMenu. Its catch
     * reports only the bare MAPIError overload of onError and does not send the wrapped Error
     * result.
     */
    public void doDisplaySubMenu(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("display sub menu")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        try {
            returnDisplaySubMenu(terminal, terminalDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during show sub menu: " + e);
            terminalDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
        }
    }

    @Override
    public void periodClosing(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        returnPerformPeriodClosing(terminal, terminalDelegate);
    }

    @Override
    public void readMifareUID(ExternalTerminal terminal, TokenDelegate tokenDelegate) {
        returnCardUID(terminal, tokenDelegate);
    }

    /**
     * Same flow as the TokenDelegate overload, with the TokenServiceDelegate passed through as the
     * token delegate.
     */
    @Override
    public void readMifareUID(ExternalTerminal terminal, TokenServiceDelegate tokenDelegate) {
        returnCardUID(terminal, tokenDelegate);
    }

    /**
     * Delegates to the recovery path, which runs the repeat-last-message flow through a
     * RecoverPaymentDelegate.
     */
    @Override
    public void recoverPayment(ExternalTerminal terminal, String requestId, TerminalDelegate terminalDelegate) {
        doRecoverPayment(terminal, requestId, terminalDelegate);
    }

    @Override
    public void repeatLastMessage(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        returnLastMessage(terminal, terminalDelegate);
    }

    @Override
    public void repeatLastMessage(ExternalTerminal terminal, PaymentAdministrationDelegate paymentAdministrationDelegate) {
        returnLastMessage(terminal, paymentAdministrationDelegate);
    }

    /**
     * All three repeatLastMessage overloads reach returnLastMessage with their delegate unchanged.
     */
    @Override
    public void repeatLastMessage(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate paymentAdministrationDelegate) {
        returnLastMessage(terminal, paymentAdministrationDelegate);
    }

    @Override
    public void reprintLastTicket(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        returnLastTicket(terminal, terminalDelegate);
    }

    @Override
    public void reprintLastTicket(ExternalTerminal terminal, PaymentAdministrationDelegate paymentAdministrationDelegate) {
        returnLastTicket(terminal, paymentAdministrationDelegate);
    }

    /**
     * Despite the different name, this runs the same last-ticket reprint as reprintLastTicket and
     * retrieveLastTicket.
     */
    @Override
    public void reprintTicket(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate paymentAdministrationDelegate) {
        returnLastTicket(terminal, paymentAdministrationDelegate);
    }

    @Override
    public void retrieveLastTicket(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        returnLastTicket(terminal, terminalDelegate);
    }

    @Override
    public void status(ExternalTerminal terminal, TerminalDelegate terminalDelegate) {
        returnStatus(terminal, terminalDelegate);
    }

    @Override
    public void status(ExternalTerminal terminal, PaymentAdministrationDelegate paymentAdministrationDelegate) {
        returnStatus(terminal, paymentAdministrationDelegate);
    }

    @Override
    public void status(ExternalTerminal terminal, OpiNlPaymentAdministrationDelegate paymentAdministrationDelegate) {
        returnStatus(terminal, paymentAdministrationDelegate);
    }

    /**
     * The only entry point that checks its input before starting a flow. The log entry is written
     * first, so a request rejected for a missing shift number is still recorded as initiated.
     */
    @Override
    public void transactionOverview(
            final ExternalTerminal terminal,
            final TerminalDelegate terminalDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("transaction overview")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        // Reconciliation copies the shift number into the state machine, so without it no flow is
        // started and no connection is opened.
        if (terminal.shiftNumber() != null) {
            returnGetTransactionOverview(terminal, terminalDelegate);
        } else {
            // Reports SHIFTNUMBER_REQUIRED only as a wrapped Error result; the bare MAPIError
            // overload is not called on this path.
            terminalDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.SHIFTNUMBER_REQUIRED));
        }
    }
}
