/*
 * Starts OPI NL terminal flows (sales, refunds, voids, reservations, aborts, flexo, financial
 * advice and pre-authorisation) by wiring a connection manager, a communication delegate and a
 * state machine, then handing the machine to the shared StateMachineManager to run. Each public
 * API method forwards to a private or do* method. That method logs an INITIATED event, picks a
 * communication path and builds the matching state machine. The path is the terminal's own
 * delegate for some cloud terminals, otherwise one made by the connection manager. Two
 * AtomicBoolean flags on the static StateMachineManager, paymentActive and abortActive, keep flows
 * from overlapping on local terminals. ActiveFlagResetDelegate clears them, together with the
 * ongoing connection record, when a connection error arrives. Aborts on the same connection reuse
 * the OpiConnectionManager that the last flow stored in ongoingConnectionInfo, so they only reach
 * the terminal through a connection recorded earlier.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.api.request.FinancialAdviceRequest;
import eu.elnerex.mapi.core.api.request.PreAuthorisationRequest;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.payment.ErrorDelegateMulticaster;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.ValidationException;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.TerminalAccessedBy;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;
import eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.api.payment.OpiPaymentApi;
import eu.elnerex.mapi.opi.core.OpiDialect;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.nl.payment.administration.OpiNlPaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.nl.state_machines.CardFinancialAdviceStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.FlexoStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.PreAuthorisationStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.RefundStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.ReservationStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.ReversalStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine.AttendedSaleOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine.SaleOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.SaleStateMachine.UnattendedSaleOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.abortStateMachine.AbortStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.abortStateMachine.AttendedAbortStateMachine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Access point for OPI NL payment related operations.
 */

public class PaymentService implements OpiPaymentApi {

    /**
     * Response timeout in milliseconds (6 s) for abort communication delegates. Aborts on a new
     * connection use this constant directly, while same-connection aborts use the abortT2Timeout
     * field, which the public constructors set to this value.
     */
    private static final long ABORT_T2_TIMEOUT = 6000L;
    /**
     * Default response timeout in milliseconds (120 s) for the payment, reservation, flexo,
     * financial advice and pre-authorisation delegates, applied through the defaultT2Timeout
     * field.
     */
    private static final long DEFAULT_T2_TIMEOUT = 120000L;

    /**
     * Lazily created shared instance returned by instance(); other code can still construct its
     * own PaymentService with any constructor.
     */
    private static PaymentService instance;

    /**
     * Static, so every PaymentService instance shares the same paymentActive and abortActive
     * flags, the same ongoing connection record and the same start logic, even though the code
     * reaches it through this.
     */
    private final static StateMachineManager stateMachineManager = new StateMachineManager();
    /**
     * Static source of OpiConnectionManager objects, shared by every instance.
     */
    private final static ConnectionManager connectionManager = new ConnectionManager();

    /**
     * Runs the state machines and delegate wrappers of every flow except aborts on a new
     * connection, which make their own pool. It is not final because the public constructors
     * assign it after chaining to the timeout constructor.
     */
    private ExecutorService executorService;
    /**
     * Per-instance timeouts in milliseconds, so the package-private constructor can inject other
     * values; the public constructors pass the constants.
     */
    private final long defaultT2Timeout;
    private final long abortT2Timeout;

    /**
     * Uses the default timeouts and a one-thread pool, so tasks submitted through this instance's
     * executor run one at a time on a single worker.
     */
    public PaymentService() {
        this(DEFAULT_T2_TIMEOUT, ABORT_T2_TIMEOUT);
        executorService = Executors.newFixedThreadPool(1);
    }

    /**
     * Sets only the two timeouts; the public constructors assign executorService after calling
     * this one.
     */
    PaymentService(final long defaultT2Timeout, final long abortT2Timeout) {
        this.defaultT2Timeout = defaultT2Timeout;
        this.abortT2Timeout = abortT2Timeout;
    }

    /**
     * With sameThreadExecutor true a SameThreadExecutorService replaces the one-thread pool; with
     * false it matches the no-argument constructor.
     */
    public PaymentService(final boolean sameThreadExecutor) {
        this(DEFAULT_T2_TIMEOUT, ABORT_T2_TIMEOUT);
        executorService = sameThreadExecutor ? new SameThreadExecutorService() : Executors.newFixedThreadPool(1);
    }

    /**
     * Aborts over a fresh connection restricted to channel 0, without consulting paymentActive or
     * abortActive and without replacing the ongoing connection record. A new one-thread executor
     * is made per call and serves the connection manager and the administration delegate, so this
     * abort does not wait behind tasks on executorService. Errors reach serverErrorsDelegate with
     * no flag-reset wrapper.
     */
    private void doAbortOnNewConnection(final ExternalTerminal terminal,
                                        final TerminalDelegate serverErrorsDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("abort on new connection")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        ElkLogger.instance().setAbortByMerchant(true);
        ElkLogger.instance().setAbortOnNewConnection(true);

        final ExecutorService executorService = Executors.newFixedThreadPool(1);
        // CHANNEL_0_ONLY is passed only here; every other flow uses the getConnectionManager
        // overload without a channel selector.
        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(serverErrorsDelegate, terminal,
                executorService, OpiDialect.OPI_NL, ConnectionManager.ChannelSelector.CHANNEL_0_ONLY);

        // A cloud terminal carrying its own communication delegate is reached through it; any
        // other terminal, or a cloud terminal without one, gets a delegate from the new connection
        // manager using the fixed 6 s abort timeout.
        final OpiCommunicationDelegate opiCommunicationDelegate =
                (TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) &&
                        terminal.communicationDelegate() != null)?
                        terminal.communicationDelegate() :
                        connectionManager.createOpiCommunicationDelegate(serverErrorsDelegate, ABORT_T2_TIMEOUT);

        // The abort machine is always the attended variant, whatever the terminal type, and
        // receives the terminal's workstation id and language code.
        final AbortStateMachine abortStateMachine =
                new AttendedAbortStateMachine.Builder()
                        .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate(serverErrorsDelegate, executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .logger(this.stateMachineManager.createLogger())
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .xmlMapper()
                        .build();
        // Uses the startStateMachine overload that takes the new connection manager but no active
        // flag.
        this.stateMachineManager.startStateMachine(executorService, abortStateMachine, connectionManager, serverErrorsDelegate);
    }

    /**
     * Same-connection abort for the overloads that get no terminal. The guards run in order: a
     * payment must be active, then abortActive is claimed with compareAndSet so only one abort
     * runs at a time. A second abort while the first holds the flag is refused with
     * SECONDARY_FLOW_ALREADY_HAPPENING.
     */
    private void doAbortOngoingConnection(final TerminalDelegate serverErrorsDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("abort on same connection")
                .protocol(ExternalTerminal.TerminalType.ATTENDED_OPI_NL.toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        ElkLogger.instance().setAbortByMerchant(true);

        // No payment is running, so there is nothing to abort. Each error is sent twice, as the
        // bare MAPIError and wrapped in an Error, so listeners on either onError overload receive
        // it.
        if (!this.stateMachineManager.paymentActive().get()) {
            serverErrorsDelegate.onError(MAPIError.NOT_A_FLOW_HAPPENING);
            serverErrorsDelegate.onError(new Error(MAPIError.NOT_A_FLOW_HAPPENING));
        } else if (!this.stateMachineManager.abortActive().compareAndSet(false, true)) {
            serverErrorsDelegate.onError(MAPIError.SECONDARY_FLOW_ALREADY_HAPPENING);
            serverErrorsDelegate.onError(new Error(MAPIError.SECONDARY_FLOW_ALREADY_HAPPENING));
        } else {
            try {
                // Passing null as the terminal makes executeAbortOnCurrentConnection build its
                // communication delegate from the recorded connection manager.
                executeAbortOnCurrentConnection(serverErrorsDelegate, null);
            } catch (Exception e) {
                // Any failure while building or starting the abort releases abortActive, so a
                // later abort can be tried, and is reported as a lost terminal connection.
                MPALogging.log("Failed to complete the abort: " + e, e);
                this.stateMachineManager.abortActive().set(false);
                serverErrorsDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
                serverErrorsDelegate.onError(new Error(MAPIError.TERMINAL_CONNECTION_LOST));
            }
        }
    }

    /**
     * Terminal-aware variant used by the public abort methods. Both guards apply only to LOCAL
     * terminals; for any other access type the abort goes ahead without checking paymentActive or
     * claiming abortActive. On failure abortActive is released only for LOCAL terminals, the only
     * ones that claimed it.
     */
    private void doAbortOngoingConnection(final TerminalDelegate serverErrorsDelegate,
                                          final ExternalTerminal terminal) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("abort on same connection")
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        ElkLogger.instance().setAbortByMerchant(true);

        if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy()) && !this.stateMachineManager.paymentActive().get()) {
            serverErrorsDelegate.onError(MAPIError.NOT_A_FLOW_HAPPENING);
            serverErrorsDelegate.onError(new Error(MAPIError.NOT_A_FLOW_HAPPENING));
        } else if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy()) &&
                !this.stateMachineManager.abortActive().compareAndSet(false, true)) {
            serverErrorsDelegate.onError(MAPIError.SECONDARY_FLOW_ALREADY_HAPPENING);
            serverErrorsDelegate.onError(new Error(MAPIError.SECONDARY_FLOW_ALREADY_HAPPENING));
        } else {
            try {
                // For a cloud terminal with its own communication delegate the abort goes through
                // that delegate; otherwise it relies on the connection manager recorded by the
                // ongoing flow.
                executeAbortOnCurrentConnection(serverErrorsDelegate, terminal);
            } catch (Exception e) {
                MPALogging.log("Failed to complete the abort: " + e, e);
                if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
                    this.stateMachineManager.abortActive().set(false);
                }
                serverErrorsDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
                serverErrorsDelegate.onError(new Error(MAPIError.TERMINAL_CONNECTION_LOST));
            }
        }
    }

    /**
     * Entry point behind the deprecated payment overloads, with the same order of checks as
     * initiatePayment. When a LOCAL terminal's claim on paymentActive fails,
     * FLOW_ALREADY_HAPPENING is reported and nothing is released, because the flag belongs to the
     * other flow.
     */
    @Deprecated
    private void doPayment(final ExternalTerminal terminal,
                           final Payment payment,
                           final PaymentDelegate paymentDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type(payment.type().toString())
                .protocol(terminal.terminalType().toString())
                .transaction_status(LogStatus.INITIATED)
                .type(LogType.TRANSACTION)
                .build());
        if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy()) &&
                !this.stateMachineManager.paymentActive().compareAndSet(false, true)) {
            paymentDelegate.onError(MAPIError.FLOW_ALREADY_HAPPENING);
            paymentDelegate.onError(new Error(MAPIError.FLOW_ALREADY_HAPPENING));
        } else {
            // When checkAmountNotNullAndPositive returns true, the request is refused with
            // AMOUNT_REQUIRED, sent only in its wrapped Error form, and no connection or state
            // machine is built.
            if (payment.checkAmountNotNullAndPositive()) {
                paymentDelegate.onError(new Error(MAPIError.AMOUNT_REQUIRED));
                if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
                    this.stateMachineManager.paymentActive().set(false);
                }
                return;
            }
            try {
                validatePaymentInput(payment);
                // Only SALE, REFUND and VOID are dispatched; any other payment type matches no
                // case and starts no flow.
                switch (payment.type()) {
                    case SALE:
                        doSale(terminal, payment, paymentDelegate);
                        break;
                    case REFUND:
                        doRefund(terminal, payment, paymentDelegate);
                        break;
                    case VOID:
                        doVoid(terminal, payment, paymentDelegate);
                        break;
                }
            } catch (ValidationException e) {
                MPALogging.log("Failed to complete the payment: " + e, e);
                if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
                    this.stateMachineManager.paymentActive().set(false);
                }
                paymentDelegate.onError(e.errorCode());
                paymentDelegate.onError(new Error(e.errorCode()));
            } catch (Exception e) {
                // Anything else thrown while wiring the flow clears paymentActive whatever the
                // access type and is reported as TERMINAL_CONNECTION_LOST.
                MPALogging.log("Failed to complete the payment: " + e, e);
                this.stateMachineManager.paymentActive().set(false);
                paymentDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
                paymentDelegate.onError(new Error(MAPIError.TERMINAL_CONNECTION_LOST));
            }
        }
    }

    /**
     * Refund flow for the core PaymentDelegate. The caller has already claimed paymentActive for
     * LOCAL terminals. Connection errors pass through the multicaster, whose
     * ActiveFlagResetDelegate clears paymentActive and the ongoing connection record, so a failed
     * refund does not block the next flow.
     */
    private void doRefund(final ExternalTerminal terminal,
                          final Payment payment,
                          final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate) {
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(paymentDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);

        // A cloud terminal's own communication delegate is used when present; otherwise one is
        // created with defaultT2Timeout and reports through the flag-reset multicaster.
        final OpiCommunicationDelegate opiCommunicationDelegate =
                (TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) &&
                        terminal.communicationDelegate() != null)?
                        terminal.communicationDelegate() :
                        connectionManager
                        .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster, this.defaultT2Timeout);

        // Recorded before the machine starts, so an abort arriving as soon as the refund begins
        // already finds this connection manager.
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final RefundStateMachine refundStateMachine =
                new RefundStateMachine.Builder()
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .logger(this.stateMachineManager.createLogger())
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();

        this.stateMachineManager.startStateMachine(this.executorService, refundStateMachine, connectionManager, paymentDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Deprecated refund path. Unlike the newer overload, it always creates the communication
     * delegate from the connection manager, even for cloud terminals that carry their own.
     */
    @Deprecated
    private void doRefund(final ExternalTerminal terminal,
                          final Payment payment,
                          final PaymentDelegate paymentDelegate) {
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(paymentDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);

        final OpiCommunicationDelegate opiCommunicationDelegate =
                connectionManager
                        .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster, this.defaultT2Timeout);

        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final RefundStateMachine refundStateMachine =
                new RefundStateMachine.Builder()
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .logger(this.stateMachineManager.createLogger())
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();

        this.stateMachineManager.startStateMachine(this.executorService, refundStateMachine, connectionManager, paymentDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Reservation flow for the core PaymentDelegate. Unlike the sale, refund and void paths, its
     * flag check is not limited to LOCAL terminals. It always creates the communication delegate
     * from the connection manager with defaultT2Timeout, even for cloud terminals.
     */
    private void doReservation(final ExternalTerminal terminal,
                               final Payment payment,
                               final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("reservation")
                .protocol(terminal.terminalType().toString())
                .transaction_status(LogStatus.INITIATED)
                .type(LogType.TRANSACTION)
                .build());
        // paymentActive is claimed atomically; the reservation is refused while another flow
        // already holds it.
        if (!this.stateMachineManager.paymentActive().compareAndSet(false, true)) {
            paymentDelegate.onError(MAPIError.FLOW_ALREADY_HAPPENING);
            paymentDelegate.onError(new Error(MAPIError.FLOW_ALREADY_HAPPENING));
            return;
        }
        // An ActiveFlagResetDelegate is attached here, so connection errors clear
        // paymentActive and the ongoing connection info through it.
        final ErrorDelegateMulticaster serverErrorsDelegate = new ErrorDelegateMulticaster(paymentDelegate,
                new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));
        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(serverErrorsDelegate,
                terminal, this.executorService, OpiDialect.OPI_NL);
        final OpiCommunicationDelegate opiCommunicationDelegate = connectionManager
                .createOpiCommunicationDelegate(serverErrorsDelegate, this.defaultT2Timeout);
        // Stored so that a same-connection abort can reuse this reservation's connection.
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final ReservationStateMachine stateMachine =
                new ReservationStateMachine.Builder()
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .logger(this.stateMachineManager.createLogger())
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();
        this.stateMachineManager.startStateMachine(this.executorService, stateMachine, connectionManager, paymentDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Deprecated reservation path for the OPI API PaymentDelegate. It takes the same steps as the
     * newer overload: an unconditional claim of paymentActive, the flag-reset wiring and the
     * recorded connection.
     */
    @Deprecated
    private void doReservation(final ExternalTerminal terminal,
                               final Payment payment,
                               final eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate paymentDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("reservation")
                .protocol(terminal.terminalType().toString())
                .transaction_status(LogStatus.INITIATED)
                .type(LogType.TRANSACTION)
                .build());
        if (!this.stateMachineManager.paymentActive().compareAndSet(false, true)) {
            paymentDelegate.onError(MAPIError.FLOW_ALREADY_HAPPENING);
            paymentDelegate.onError(new Error(MAPIError.FLOW_ALREADY_HAPPENING));
            return;
        }
        final ErrorDelegateMulticaster serverErrorsDelegate = new ErrorDelegateMulticaster(paymentDelegate,
                new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));
        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(serverErrorsDelegate,
                terminal, this.executorService, OpiDialect.OPI_NL);
        final OpiCommunicationDelegate opiCommunicationDelegate = connectionManager
                .createOpiCommunicationDelegate(serverErrorsDelegate, this.defaultT2Timeout);
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final ReservationStateMachine stateMachine =
                new ReservationStateMachine.Builder()
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .logger(this.stateMachineManager.createLogger())
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();
        this.stateMachineManager.startStateMachine(this.executorService, stateMachine, connectionManager, paymentDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Sale flow for the core PaymentDelegate, and the only path that passes the terminal's shift
     * number to its machine. Cloud terminals are kept off the shared flag where this method
     * decides it: the connection manager reports to the plain delegate, and startStateMachine gets
     * a fresh AtomicBoolean instead of paymentActive.
     */
    private void doSale(final ExternalTerminal terminal,
                        final Payment payment,
                        final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate) {
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(paymentDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        // Cloud terminals report connection errors straight to the payment delegate.
        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) ?
                        paymentDelegate : serverErrorsThenActiveFlagResetDelegatesMulticaster,
                terminal, this.executorService, OpiDialect.OPI_NL);

        // A cloud terminal that brings its own communication delegate uses it as is, and no
        // delegate is created from the connection manager.
        final OpiCommunicationDelegate opiCommunicationDelegate =
                (TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) &&
                        terminal.communicationDelegate() != null)?
                        terminal.communicationDelegate() :
                        connectionManager
                                .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster,
                                        this.defaultT2Timeout);
        // Recorded before the start so a same-connection abort can reach this sale.
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        // Attended terminals get an AttendedSaleOpiNlStateMachine and all others an
        // UnattendedSaleOpiNlStateMachine; the remaining builder calls are the same for both.
        final SaleOpiNlStateMachine stateMachine =
                (terminal.isAttendedTerminal() ? new AttendedSaleOpiNlStateMachine.Builder() :
                        new UnattendedSaleOpiNlStateMachine.Builder())
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .logger(this.stateMachineManager.createLogger())
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .shiftNumber(terminal.shiftNumber())
                        .terminal(terminal)
                        .build();
        // A CLOUD sale passes a new AtomicBoolean starting at false, which no other flow sees. A
        // LOCAL sale passes the shared paymentActive that initiatePayment set to true.
        this.stateMachineManager.startStateMachine(this.executorService, stateMachine, connectionManager, paymentDelegate,
                TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) ? new AtomicBoolean() : this.stateMachineManager.paymentActive());
    }

    /**
     * Deprecated sale path. Its connection manager always reports to the flag-reset multicaster,
     * paymentActive is passed even for cloud terminals, and no shift number is set on the machine.
     */
    @Deprecated
    private void doSale(final ExternalTerminal terminal,
                        final Payment payment,
                        final PaymentDelegate paymentDelegate) {
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(paymentDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);

        final OpiCommunicationDelegate opiCommunicationDelegate =
                (TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) &&
                terminal.communicationDelegate() != null)?
                        terminal.communicationDelegate() :
                        connectionManager
                                .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster,
                                this.defaultT2Timeout);
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final SaleOpiNlStateMachine stateMachine =
                (terminal.isAttendedTerminal() ? new AttendedSaleOpiNlStateMachine.Builder() :
                        new UnattendedSaleOpiNlStateMachine.Builder())
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .logger(this.stateMachineManager.createLogger())
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();
        this.stateMachineManager.startStateMachine(this.executorService, stateMachine, connectionManager, paymentDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Void flow, run as a ReversalStateMachine on the given payment. It always creates its
     * communication delegate from the connection manager, even for cloud terminals, and records
     * the connection for later aborts.
     */
    private void doVoid(final ExternalTerminal terminal, final Payment payment,
                        final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate) {
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(paymentDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);

        final OpiCommunicationDelegate opiCommunicationDelegate =
                connectionManager
                        .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster, this.defaultT2Timeout);
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));
        final ReversalStateMachine reversalStateMachine =
                new ReversalStateMachine.Builder()
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .logger(this.stateMachineManager.createLogger())
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();
        this.stateMachineManager.startStateMachine(this.executorService, reversalStateMachine, connectionManager, paymentDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Deprecated void path with the same steps and flag wiring as the newer overload.
     */
    @Deprecated
    private void doVoid(final ExternalTerminal terminal, final Payment payment, final PaymentDelegate paymentDelegate) {
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(paymentDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);

        final OpiCommunicationDelegate opiCommunicationDelegate =
                connectionManager
                        .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster, this.defaultT2Timeout);
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));
        final ReversalStateMachine reversalStateMachine =
                new ReversalStateMachine.Builder()
                        .initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(paymentDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .logger(this.stateMachineManager.createLogger())
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .xmlMapper()
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();
        this.stateMachineManager.startStateMachine(this.executorService, reversalStateMachine, connectionManager, paymentDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Builds and starts an abort on the connection recorded by the last flow. The created
     * communication delegate uses abortT2Timeout and reports through a multicaster. That
     * multicaster's reset delegate clears abortActive and the ongoing connection record, freeing
     * the next abort. Exceptions thrown here reach the calling doAbortOngoingConnection, which
     * reports TERMINAL_CONNECTION_LOST.
     */
    private void executeAbortOnCurrentConnection(final TerminalDelegate serverErrorsDelegate,
                                                 final ExternalTerminal terminal) {
        // The record was stored by whichever of the payment, reservation, flexo, financial advice
        // or pre-authorisation flows ran last, and is read here rather than creating a new
        // connection.
        final OpiConnectionManager opiConnectionManager = this.stateMachineManager.ongoingConnectionInfo().getOpiConnectionManager();

        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(serverErrorsDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.abortActive()));

        // A null terminal, as sent by the terminal-less abort overloads, always falls through to
        // the recorded connection manager.
        final OpiCommunicationDelegate opiCommunicationDelegate =
                (terminal != null && TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) &&
                        terminal.communicationDelegate() != null) ?
                        terminal.communicationDelegate() :
                        opiConnectionManager
                                .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster, this.abortT2Timeout);

        // The administration delegate wraps the caller's delegate directly, while flag reset on
        // connection errors comes from the multicaster above; unlike the other builders, no
        // language code is set here.
        final AbortStateMachine abortStateMachine =
                new AttendedAbortStateMachine.Builder()
                        .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate(serverErrorsDelegate, this.executorService))
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(""))
                        .logger(this.stateMachineManager.createLogger())
                        .terminal(terminal)
                        .xmlMapper()
                        .build();

        // Started through the overload that takes the machine first, with no connection manager or
        // active flag.
        this.stateMachineManager.startStateMachine(abortStateMachine, this.executorService, serverErrorsDelegate);
    }

    /**
     * Current payment entry point. The order of checks is: claim paymentActive (LOCAL terminals
     * only), check the amount, validate requestId and merchantReference, then dispatch by type.
     * Each refusal after a successful claim releases the flag for LOCAL terminals, so a rejected
     * request does not block the next one; cloud terminals never claim it here.
     */
    private void initiatePayment(final ExternalTerminal terminal,
                                 final Payment payment,
                                 final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type(payment.type().toString())
                .protocol(terminal.terminalType().toString())
                .transaction_status(LogStatus.INITIATED)
                .type(LogType.TRANSACTION)
                .build());
        if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy()) &&
                !this.stateMachineManager.paymentActive().compareAndSet(false, true)) {
            paymentDelegate.onError(MAPIError.FLOW_ALREADY_HAPPENING);
            paymentDelegate.onError(new Error(MAPIError.FLOW_ALREADY_HAPPENING));
        } else if(payment.checkAmountNotNullAndPositive()) {
                paymentDelegate.onError(new Error(MAPIError.AMOUNT_REQUIRED));
                if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
                    this.stateMachineManager.paymentActive().set(false);
                }
        } else {
            try {
                validatePaymentInput(payment);
                switch (payment.type()) {
                    case SALE:
                        doSale(terminal, payment, paymentDelegate);
                        break;
                    case REFUND:
                        doRefund(terminal, payment, paymentDelegate);
                        break;
                    case VOID:
                        doVoid(terminal, payment, paymentDelegate);
                        break;
                }
            } catch (ValidationException e) {
                // ValidationException carries its own code, such as PAYMENT_ID_INVALID or
                // MERCHANT_REFERENCE_INVALID, which is reported in both forms.
                MPALogging.log("Failed to complete the payment: " + e, e);
                if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
                    this.stateMachineManager.paymentActive().set(false);
                }
                paymentDelegate.onError(e.errorCode());
                paymentDelegate.onError(new Error(e.errorCode()));
            } catch (Exception e) {
                // Failures outside validation, such as exceptions while building the connection or
                // the state machine, clear paymentActive for every access type and surface as
                // TERMINAL_CONNECTION_LOST.
                MPALogging.log("Failed to complete the payment: " + e, e);
                this.stateMachineManager.paymentActive().set(false);
                paymentDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
                paymentDelegate.onError(new Error(MAPIError.TERMINAL_CONNECTION_LOST));
            }
        }
    }

    /**
     * Creates the shared instance with the default constructor on the first call and returns that
     * same object on later calls.
     */
    public static PaymentService instance() {
        if (PaymentService.instance == null) {
            PaymentService.instance = new PaymentService();
        }

        return PaymentService.instance;
    }

    /**
     * Flexo administration flow. It does not claim paymentActive itself, yet connection errors
     * clear that flag through the multicaster, and the flag is passed to startStateMachine. The
     * connection is recorded for later aborts, and the errors delegate also backs the
     * administration delegate.
     */
    private void returnFlexo(final ExternalTerminal terminal, final TerminalDelegate serverErrorsDelegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("flexo")
                .protocol(terminal.terminalType().toString())
                .transaction_status(LogStatus.INITIATED)
                .type(LogType.TRANSACTION)
                .build());
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(serverErrorsDelegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);
        final OpiCommunicationDelegate opiCommunicationDelegate = connectionManager
                .createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster, this.defaultT2Timeout);
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final FlexoStateMachine stateMachine = new FlexoStateMachine.Builder()
                .initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate(serverErrorsDelegate, this.executorService))
                .opiCommunicationDelegate(opiCommunicationDelegate)
                .workstationId(Workstation.id(terminal.workstationId()))
                .logger(this.stateMachineManager.createLogger())
                .xmlMapper()
                .languageCode(terminal.languageCode())
                .terminal(terminal)
                .build();
        this.stateMachineManager.startStateMachine(this.executorService, stateMachine, connectionManager, serverErrorsDelegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Throws ValidationException for the first invalid field; the amount and type are checked
     * elsewhere. requestId may be null or empty; otherwise it must have at most 9 characters and
     * parse as an unsigned int. For example, "123456789" passes, "1234567890" fails the length
     * test, and "12a" or "-5" fail parsing, each giving PAYMENT_ID_INVALID.
     */
    private void validatePaymentInput(final Payment payment) throws ValidationException {
        if (payment.requestId() != null && !payment.requestId().isEmpty()) {
            try {
                // A cap of nine characters keeps any digit string at or below 999,999,999, inside
                // the int range. Throwing NumberFormatException sends over-long ids down the same
                // catch path as unparsable ones.
                if(payment.requestId().length() > 9) {
                    throw new NumberFormatException();
                }
                Integer.parseUnsignedInt(payment.requestId());
            } catch (NumberFormatException e) {
                throw new ValidationException(MAPIError.PAYMENT_ID_INVALID);
            }
        }

        // merchantReference is optional: null passes, but an empty string or more than 100
        // characters gives MERCHANT_REFERENCE_INVALID, while exactly 100 characters is accepted.
        final String merchantReference = payment.merchantReference();
        if (merchantReference != null) {
            if (merchantReference.isEmpty() || merchantReference.length() > 100) {
                throw new ValidationException(MAPIError.MERCHANT_REFERENCE_INVALID);
            }
        }
    }

    /**
     * Aborts the ongoing flow on the same connection as the ongoing flow, or through the
     * communication delegate of a cloud terminal.
     * @param terminal parameters
     * @param serverErrorsDelegate delegate listening for errors.
     */
    @Override
    public void abort(final ExternalTerminal terminal,
                      final TerminalDelegate serverErrorsDelegate) {
        // Goes to the terminal-aware variant, so only LOCAL terminals pass through the active-flow
        // guards.
        doAbortOngoingConnection(serverErrorsDelegate, terminal);
    }

    /**
     * Aborts the ongoing flow on the same connection as the ongoing flow, or through the
     * communication delegate of a cloud terminal.
     * @param terminal parameters
     * @param paymentAdministrationDelegate delegate listening for completion of the flow as well as errors.
     */
    @Override
    public void abort(final ExternalTerminal terminal, final PaymentAdministrationDelegate paymentAdministrationDelegate) {
        doAbortOngoingConnection(paymentAdministrationDelegate, terminal);
    }

    /**
     * Aborts the ongoing flow on the same connection as the ongoing flow.
     * @param paymentAdministrationDelegate delegate listening for completion of the flow as well as errors.
     */
    @Override
    public void abort(final PaymentAdministrationDelegate paymentAdministrationDelegate) {
        // Terminal-less path: both guards always apply, and the abort always uses the recorded
        // connection manager.
        doAbortOngoingConnection(paymentAdministrationDelegate);
    }

    /**
     * Aborts the ongoing flow on the same connection as the ongoing flow.
     * @param paymentAdministrationDelegate delegate listening for completion of the flow as well as errors.
     */
    @Override
    public void abort(final OpiNlPaymentAdministrationDelegate paymentAdministrationDelegate) {
        doAbortOngoingConnection(paymentAdministrationDelegate);
    }

    /**
     * Aborts the ongoing flow on a new connection.
     * @param terminal arguments.
     * @param serverErrorsDelegate delegate listening for errors.
     */
    @Override
    public void abortOnNewConnection(final ExternalTerminal terminal,
                                     final TerminalDelegate serverErrorsDelegate) {
        // Unlike abort, this path ignores paymentActive and abortActive and opens its own
        // channel-0 connection.
        doAbortOnNewConnection(terminal, serverErrorsDelegate);
    }

    /**
     * Aborts the ongoing flow on a new connection.
     * @param terminal arguments.
     * @param paymentAdministrationDelegate delegate listening for completion of the flow as well as errors.
     */
    @Override
    public void abortOnNewConnection(final ExternalTerminal terminal,
                                     final PaymentAdministrationDelegate paymentAdministrationDelegate) {
        doAbortOnNewConnection(terminal, paymentAdministrationDelegate);
    }

    /**
     * Financial advice flow for a token delegate. It neither checks nor claims paymentActive
     * before starting, but connection errors clear that flag and the ongoing connection record
     * through the multicaster, and the flag is handed to startStateMachine. The request goes to
     * the builder as given.
     */
    public void doFinancialAdvice(final ExternalTerminal terminal, FinancialAdviceRequest request, TokenDelegate delegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("financial advice")
                .protocol(terminal.terminalType().toString())
                .transaction_status(LogStatus.INITIATED)
                .type(LogType.TRANSACTION)
                .build());
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(delegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);

        final OpiCommunicationDelegate opiCommunicationDelegate =
                connectionManager.createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster,
                        this.defaultT2Timeout);
        // Recorded so a same-connection abort can target this flow.
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final CardFinancialAdviceStateMachine financialAdviceStateMachine =
                new CardFinancialAdviceStateMachine.Builder()
                        .initialiseAsTokenFlow(delegate)
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .logger(this.stateMachineManager.createLogger())
                        .xmlMapper()
                        .financialAdviceRequest(request)
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();
        this.stateMachineManager.startStateMachine(this.executorService, financialAdviceStateMachine, connectionManager, delegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Pre-authorisation flow, built like financial advice but with a PreAuthorisationStateMachine.
     * It has no paymentActive check up front, uses the same flag-reset wiring and records the
     * connection for later aborts.
     */
    public void doPreAuthorisation(final ExternalTerminal terminal, PreAuthorisationRequest request, TokenDelegate delegate) {
        ElkLogger.instance().log(LogRequest.builder()
                .transaction_type("pre authorisation")
                .protocol(terminal.terminalType().toString())
                .transaction_status(LogStatus.INITIATED)
                .type(LogType.TRANSACTION)
                .build());
        final ErrorDelegateMulticaster serverErrorsThenActiveFlagResetDelegatesMulticaster =
                new ErrorDelegateMulticaster(delegate, new ActiveFlagResetDelegate(this.stateMachineManager.paymentActive()));

        final OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                serverErrorsThenActiveFlagResetDelegatesMulticaster, terminal, this.executorService, OpiDialect.OPI_NL);

        final OpiCommunicationDelegate opiCommunicationDelegate =
                connectionManager.createOpiCommunicationDelegate(serverErrorsThenActiveFlagResetDelegatesMulticaster,
                        this.defaultT2Timeout);
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        final PreAuthorisationStateMachine preAuthorisationStateMachine =
                new PreAuthorisationStateMachine.Builder()
                        .initialiseAsTokenFlow(delegate)
                        .opiCommunicationDelegate(opiCommunicationDelegate)
                        .workstationId(Workstation.id(terminal.workstationId()))
                        .logger(this.stateMachineManager.createLogger())
                        .xmlMapper()
                        .preAuthorisationRequest(request)
                        .languageCode(terminal.languageCode())
                        .terminal(terminal)
                        .build();
        this.stateMachineManager.startStateMachine(this.executorService, preAuthorisationStateMachine, connectionManager, delegate,
                this.stateMachineManager.paymentActive());
    }

    /**
     * Shuts down executorService when the instance is finalized; the JVM may run finalization late
     * or not at all, so the pool's lifetime is not tied to any call here.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.executorService.shutdown();
    }

    @Override
    public void financialAdvice(final ExternalTerminal terminal, FinancialAdviceRequest request, TokenDelegate delegate) {
        doFinancialAdvice(terminal, request, delegate);
    }

    /**
     * The OPI API request and TokenServiceDelegate arguments are accepted by doFinancialAdvice's
     * core parameter types, so both overloads share one flow.
     */
    @Override
    public void financialAdvice(final ExternalTerminal terminal,
                                eu.elnerex.mapi.opi.api.payment.request.FinancialAdviceRequest request,
                                TokenServiceDelegate delegate) {
        doFinancialAdvice(terminal, request, delegate);
    }

    @Override
    public void flexo(final ExternalTerminal terminal, final TerminalDelegate serverErrorsDelegate) {
        // Forwarded without any paymentActive check.
        returnFlexo(terminal, serverErrorsDelegate);
    }

    @Override
    public void payment(final ExternalTerminal terminal, final Payment payment,
                        eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate) {
        initiatePayment(terminal, payment, paymentDelegate);
    }

    @Override
    public void payment(final ExternalTerminal terminal,
                        final Payment payment,
                        final PaymentDelegate paymentDelegate) {
        doPayment(terminal, payment, paymentDelegate);
    }

    /**
     * Both deprecated payment overloads end in doPayment; the OPI API Payment and PaymentDelegate
     * arguments fit its parameter types.
     */
    @Override
    public void payment(final ExternalTerminal terminal,
                        final eu.elnerex.mapi.opi.api.payment.request.Payment payment,
                        final eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate paymentDelegate) {
        doPayment(terminal, payment, paymentDelegate);
    }

    @Override
    public void preAuthorisation(final ExternalTerminal terminal, PreAuthorisationRequest request, TokenDelegate delegate) {
        doPreAuthorisation(terminal, request, delegate);
    }

    @Override
    public void preAuthorisation(final ExternalTerminal terminal,
                                 eu.elnerex.mapi.opi.api.payment.request.PreAuthorisationRequest request,
                                 TokenServiceDelegate delegate) {
        // Same as the core overload: the OPI API types are accepted by doPreAuthorisation.
        doPreAuthorisation(terminal, request, delegate);
    }

    @Override
    public void reservation(final ExternalTerminal terminal,
                            final Payment payment,
                            final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate) {
        // Only the amount is checked before a reservation. requestId and merchantReference are not
        // validated here; the active-flow check is made in doReservation.
        if(payment.checkAmountNotNullAndPositive()) {
            paymentDelegate.onError(new Error(MAPIError.AMOUNT_REQUIRED));
        } else {
            doReservation(terminal, payment, paymentDelegate);
        }
    }

    /**
     * Same amount check for the OPI API delegate type. Overload resolution then picks the
     * deprecated doReservation, which claims paymentActive the same way.
     */
    @Override
    public void reservation(final ExternalTerminal terminal,
                            final Payment payment,
                            final eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate paymentDelegate) {
        if(payment.checkAmountNotNullAndPositive()) {
            paymentDelegate.onError(new Error(MAPIError.AMOUNT_REQUIRED));
        } else {
            doReservation(terminal, payment, paymentDelegate);
        }
    }

    /**
     * Error listener paired with a caller's delegate in an ErrorDelegateMulticaster. For any error
     * it clears the flag it was built with, paymentActive for payment-type flows or abortActive
     * for same-connection aborts. It also resets the shared ongoing connection record, even when
     * the flag is abortActive.
     */
    final class ActiveFlagResetDelegate implements ErrorDelegate {

        private final AtomicBoolean activeFlag;

        ActiveFlagResetDelegate(final AtomicBoolean atomicBoolean) {
            this.activeFlag = atomicBoolean;
        }

        @Override
        public final void onError(MAPIError error) {
            this.activeFlag.set(false);
            // The enclosing instance is only a path to the static stateMachineManager. The record
            // is shared, so an error in one flow clears it for all instances.
            PaymentService.this.stateMachineManager.ongoingConnectionInfo(null);
        }
    }
}
