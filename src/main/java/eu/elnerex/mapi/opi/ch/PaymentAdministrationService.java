/*
 * Handles payment recovery and last-ticket retrieval for terminals, speaking the OPI NL dialect.
 * Each request logs an INITIATED action and gets an OpiConnectionManager. It uses the terminal's
 * own communication delegate, or else creates one with a two-minute T2 timeout. Then it builds a
 * repeat-last-message or ticket-reprint state machine and hands it to StateMachineManager to run
 * on the executor. Recovery is a repeat-last-message run whose results go through a
 * PaymentRecoveryDelegate that holds the requested id. The most recently created proxy is also
 * kept in a field. Set-up exceptions are turned into connection-lost errors on the caller's
 * delegate.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.api.TerminalApi;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;
import eu.elnerex.mapi.opi.core.OpiDialect;
import eu.elnerex.mapi.opi.nl.payment.ConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.OpiConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.OpiPaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.nl.payment.SameThreadExecutorService;
import eu.elnerex.mapi.opi.nl.payment.StateMachineManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaymentAdministrationService implements TerminalApi {

    /**
     * 120 * 1000 = 120000 ms, two minutes. It is used only when the terminal brings no
     * communication delegate of its own.
     */
    private final long DEFAULT_T2_TIMEOUT_IN_MILLISECONDS = 120 * 1000L;
    /**
     * Overwritten on every recovery call, so it holds only the latest PaymentRecoveryDelegate.
     */
    TerminalDelegate proxyTerminalDelegate;
    private final StateMachineManager stateMachineManager;
    private final ConnectionManager connectionManager;
    private ExecutorService executorService;
    /**
     * Created lazily by instance() with the production constructor.
     */
    private static PaymentAdministrationService instance;

    public PaymentAdministrationService() {
        this.stateMachineManager = new StateMachineManager();
        this.connectionManager = new ConnectionManager();
        // A pool of one worker thread, shared by every state machine and administration delegate
        // this service starts.
        this.executorService = Executors.newFixedThreadPool(1);
    }

    public PaymentAdministrationService(boolean testParameter) {
        this.stateMachineManager = new StateMachineManager();
        this.connectionManager = new ConnectionManager();
        // Passing true swaps the thread pool for SameThreadExecutorService.
        this.executorService = testParameter ? new SameThreadExecutorService() : Executors.newFixedThreadPool(1);
    }

    /**
     * Casts the wrapped result to PaymentResult, so any other result type throws
     * ClassCastException. A null requestId argument gives false, while a null id inside the result
     * throws NullPointerException.
     */
    final boolean areRequestIdsEqual(PaymentAdministrationResult originalResult, String requestId) {
        PaymentResult paymentResult = (PaymentResult) originalResult.result();
        return paymentResult.requestId().equals(requestId);
    }

    /**
     * Recovery sends no request of its own: it repeats the last message and lets the proxy
     * delegate match it against requestId. Two INITIATED entries are logged, this one and "repeat
     * last message".
     */
    private void doRecoverPayment(final ExternalTerminal externalTerminal, final String requestId, TerminalDelegate tokenDelegate) {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("recover payment").protocol(externalTerminal.terminalType().toString()).terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
        this.returnLastMessage(externalTerminal, this.proxyTerminalDelegate(externalTerminal, requestId, tokenDelegate));
    }

    private void doRepeatLastMessage(ExternalTerminal externalTerminal, TerminalDelegate tokenDelegate) {
        OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(tokenDelegate, externalTerminal, this.executorService, OpiDialect.OPI_NL);
        // A communication delegate already attached to the terminal wins. Otherwise one is created
        // from this connection manager, reporting to the given delegate with the two-minute
        // timeout.
        OpiCommunicationDelegate opiCommunicationDelegate = externalTerminal.communicationDelegate() != null ? externalTerminal.communicationDelegate() : connectionManager.createOpiCommunicationDelegate(tokenDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS);

        // Unlike the reprint flow, this machine also gets the connection manager as its socket
        // manager. Results reach tokenDelegate through an OpiPaymentAdministrationDelegate on the
        // same executor.
        RepeatLastMessageOpiChStateMachine stateMachine = new RepeatLastMessageOpiChStateMachine.Builder().initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(tokenDelegate, executorService)).opiCommunicationDelegate(opiCommunicationDelegate).socketManager(connectionManager).workstationId(Workstation.id(externalTerminal.workstationId())).logger(stateMachineManager.createLogger()).terminal(externalTerminal).xmlMapper().build();
        // Only hands the machine over; completion and errors arrive later through tokenDelegate.
        this.stateMachineManager.startStateMachine(this.executorService, stateMachine, connectionManager, tokenDelegate);
    }

    private void doReprintTicket(ExternalTerminal externalTerminal, TerminalDelegate tokenDelegate) {
        OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(tokenDelegate, externalTerminal, this.executorService, OpiDialect.OPI_NL);
        OpiCommunicationDelegate opiCommunicationDelegate = externalTerminal.communicationDelegate() != null ? externalTerminal.communicationDelegate() : connectionManager.createOpiCommunicationDelegate(tokenDelegate, DEFAULT_T2_TIMEOUT_IN_MILLISECONDS);

        // Same set-up as the repeat flow but with a ticket-reprint machine and no socket manager.
        TicketReprintOpiChStateMachine stateMachine = new TicketReprintOpiChStateMachine.Builder().initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(tokenDelegate, executorService)).opiCommunicationDelegate(opiCommunicationDelegate).workstationId(Workstation.id(externalTerminal.workstationId())).logger(stateMachineManager.createLogger()).terminal(externalTerminal).xmlMapper().build();
        this.stateMachineManager.startStateMachine(this.executorService, stateMachine, connectionManager, tokenDelegate);
    }

    /**
     * Not synchronized: the instance is made on the first call, and later calls return that same
     * object.
     */
    public static PaymentAdministrationService instance() {
        if (instance == null) {
            instance = new PaymentAdministrationService();
        }

        return instance;
    }

    private TerminalDelegate proxyTerminalDelegate(final ExternalTerminal externalTerminal, final String requestId, final TerminalDelegate tokenDelegate) {
        // A one-element array starting as null gives the recovery delegate a mutable slot for a
        // result.
        PaymentAdministrationResult[] result = new PaymentAdministrationResult[1];
        this.proxyTerminalDelegate = new PaymentRecoveryDelegate(this, result, requestId, externalTerminal, tokenDelegate);
        return this.proxyTerminalDelegate;
    }

    private void returnLastMessage(ExternalTerminal externalTerminal, TerminalDelegate tokenDelegate) {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("repeat last message").protocol(externalTerminal.terminalType().toString()).terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
        // Only exceptions thrown while setting up and starting the machine are caught here.
        // Failures after start arrive through the delegate.
        try {
            doRepeatLastMessage(externalTerminal, tokenDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during the reprint ticket: " + e);
            // Reports TERMINAL_CONNECTION_LOST through both onError overloads, first as the
            // MAPIError and then wrapped in an Error.
            tokenDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            tokenDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Package-private and final; retrieveLastTicket forwards here.
     */
    final void returnLastTicket(final ExternalTerminal externalTerminal, final TerminalDelegate tokenDelegate) {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("retrieve last ticket").protocol(externalTerminal.terminalType().toString()).terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
        try {
            doReprintTicket(externalTerminal, tokenDelegate);
        } catch (Exception e) {
            MPALogging.log("Something went wrong during the reprint ticket: " + e);
            // Same double error report as in returnLastMessage.
            tokenDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            tokenDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }

    }

    @Override
    public void recoverPayment(final ExternalTerminal externalTerminal, final String requestId, final TerminalDelegate tokenDelegate) {
        // The returned payment reaches tokenDelegate only through the PaymentRecoveryDelegate that
        // wraps it.
        doRecoverPayment(externalTerminal, requestId, tokenDelegate);
    }

    @Override
    public void retrieveLastTicket(final ExternalTerminal externalTerminal, final TerminalDelegate tokenDelegate) {
        returnLastTicket(externalTerminal, tokenDelegate);
    }
}
