/*
 * Token-flow entry point for the OPI NL dialect, used through a single lazily created instance.
 * token and validateCard each open a connection and record it as the ongoing connection. They then
 * start a card-detection or card-validation state machine on the shared single-thread executor.
 * abort reuses that recorded connection, so it only works after one of those calls.
 * abortOnNewConnection instead opens its own channel-0 connection and executor. Every call first
 * logs an initiated terminal action. It then hands the built state machine to the shared
 * StateMachineManager.
 */
package eu.elnerex.mapi.opi.nl.token;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.api.request.TokenPurpose;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.payment.ErrorDelegateMulticaster;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.core.virtual_socket.OpiCommunicationDelegate;
import eu.elnerex.mapi.opi.api.token.TokenApi;
import eu.elnerex.mapi.opi.core.OpiDialect;
import eu.elnerex.mapi.opi.nl.payment.ConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.OngoingConnectionInformation;
import eu.elnerex.mapi.opi.nl.payment.OpiConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.StateMachineManager;
import eu.elnerex.mapi.opi.nl.state_machines.CardDetectionStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.CardValidationStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.abortStateMachine.AbortStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.abortStateMachine.UnattendedAbortStateMachine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OpiNlTokenService implements TokenApi {
    /**
     * Abort exchanges get a much shorter T2 timeout than regular token flows (6000 against
     * 120000), so an abort that gets no answer fails quickly.
     */
    private static final long ABORT_T2_TIMEOUT = 6000l;
    private static final long DEFAULT_T2_TIMEOUT = 120000l;
    private static OpiNlTokenService instance;
    /**
     * Shared by all instances; supplies each machine's logger and starts machines on a given
     * executor.
     */
    private static final StateMachineManager stateMachineManager = new StateMachineManager();
    private static final ConnectionManager connectionManager = new ConnectionManager();
    /**
     * Set by token and validateCard and read by abort; it stays null until one of those has run,
     * and each new flow overwrites it.
     */
    private OngoingConnectionInformation ongoingConnectionInformation;
    /**
     * One worker thread, so flows started by token, validateCard and abort run one after another,
     * not in parallel.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(1);

    /**
     * Created on the first call and reused afterwards; the null check is not synchronized.
     */
    public static OpiNlTokenService instance() {
        if (instance == null) {
            instance = new OpiNlTokenService();
        }
        return instance;
    }

    @Override
    public void abort(boolean silent, ExternalTerminal terminal, TokenDelegate tokenDelegate) {
        ElkLogger.instance().log(
            LogRequest.builder()
                .terminal_action_type((silent ? "silent " : "").concat("abort"))
                .protocol(terminal.terminalType().toString())
                .terminal_action_status(LogStatus.INITIATED)
                .type(LogType.TERMINAL_ACTION)
                .build()
        );
        // Flags the abort as merchant-initiated on the shared logger before any early return, so
        // it is set even when no flow is running.
        ElkLogger.instance().setAbortByMerchant(true);

        // Without a recorded connection there is nothing to abort; the error is reported through
        // both onError overloads, and no state machine is started.
        if (ongoingConnectionInformation == null) {
            tokenDelegate.onError(MAPIError.NOT_A_FLOW_HAPPENING);
            tokenDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.NOT_A_FLOW_HAPPENING));
            return;
        }

        // Reuses the connection manager of the latest token or validateCard call, so the abort
        // travels over the same connection as the flow it cancels.
        final OpiConnectionManager opiConnectionManager = ongoingConnectionInformation.getOpiConnectionManager();
        final OpiCommunicationDelegate opiCommunicationDelegate = opiConnectionManager.createOpiCommunicationDelegate(
                new ErrorDelegateMulticaster(tokenDelegate),
                ABORT_T2_TIMEOUT
        );

        // The silent flag is passed through to the request builder; the terminal must be set
        // because the unattended machine logs its type when returning the result.
        AbortStateMachine stateMachine = new UnattendedAbortStateMachine.Builder()
            .initialiseAsTokenFlow(tokenDelegate)
            .opiCommunicationDelegate(opiCommunicationDelegate)
            .workstationId(Workstation.id(terminal.workstationId()))
            .logger(stateMachineManager.createLogger())
            .xmlMapper()
            .silentAbort(silent)
            .languageCode(terminal.languageCode())
            .terminal(terminal)
            .build();

        // Runs on the shared single-thread executor, queued behind any work already submitted
        // there.
        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, tokenDelegate);
    }

    @Override
    public void abortOnNewConnection(boolean silent, ExternalTerminal terminal, TokenDelegate tokenDelegate) {
        ElkLogger.instance().log(
        LogRequest.builder()
            .terminal_action_type((silent ? "silent " : "").concat("abort"))
            .protocol(terminal.terminalType().toString())
            .terminal_action_status(LogStatus.INITIATED)
            .type(LogType.TERMINAL_ACTION)
            .build()
        );
        ElkLogger.instance().setAbortByMerchant(true);
        // Also marks that the abort uses a new connection, unlike abort above.
        ElkLogger.instance().setAbortOnNewConnection(true);

        // A fresh single-thread executor, separate from the shared one, so this abort is not
        // queued behind a flow that may be blocking that thread.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        // Opens a connection limited to channel 0 and does not record it as the ongoing
        // connection, so a later abort still targets the earlier flow.
        final OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(
            tokenDelegate,
            terminal,
            executorService,
            OpiDialect.OPI_NL,
            ConnectionManager.ChannelSelector.CHANNEL_0_ONLY
        );

        final OpiCommunicationDelegate opiCommunicationDelegate = opiConnectionManager.createOpiCommunicationDelegate(
            new ErrorDelegateMulticaster(tokenDelegate),
            ABORT_T2_TIMEOUT
        );

        // Unlike abort, no language code is set on this builder.
        AbortStateMachine stateMachine = new UnattendedAbortStateMachine.Builder()
            .initialiseAsTokenFlow(tokenDelegate)
            .opiCommunicationDelegate(opiCommunicationDelegate)
            .workstationId(Workstation.id(terminal.workstationId()))
            .logger(stateMachineManager.createLogger())
            .xmlMapper()
            .silentAbort(silent)
            .terminal(terminal)
            .build();

        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, tokenDelegate);
    }

    @Override
    public void token(ExternalTerminal terminal, TokenPurpose purpose, TokenDelegate tokenDelegate) {
        ElkLogger.instance().log(
        LogRequest.builder()
            .terminal_action_type("token")
            .protocol(terminal.terminalType().toString())
            .terminal_action_status(LogStatus.INITIATED)
            .type(LogType.TERMINAL_ACTION)
            .build()
        );
        // One multicaster serves both the connection manager and the communication delegate, so
        // connection and communication errors reach the same token delegate.
        final ErrorDelegateMulticaster errorDelegate = new ErrorDelegateMulticaster(tokenDelegate);
        final OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(
            errorDelegate,
            terminal,
            executorService,
            OpiDialect.OPI_NL
        );
        final OpiCommunicationDelegate opiCommunicationDelegate = opiConnectionManager.createOpiCommunicationDelegate(
                errorDelegate,
                DEFAULT_T2_TIMEOUT
        );
        // Recorded before the machine starts, so an abort issued while card detection is running
        // finds this connection.
        ongoingConnectionInformation = new OngoingConnectionInformation(opiConnectionManager);

        CardDetectionStateMachine stateMachine = new CardDetectionStateMachine.Builder()
            .initialiseAsTokenFlow(tokenDelegate)
            .opiCommunicationDelegate(opiCommunicationDelegate)
            .workstationId(Workstation.id(terminal.workstationId()))
            .logger(stateMachineManager.createLogger())
            .xmlMapper()
            .tokenPurpose(purpose)
            .languageCode(terminal.languageCode())
            .terminal(terminal)
            .build();
        // Queued on the shared single-thread executor, so it starts only after earlier flows
        // submitted there have finished.
        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, tokenDelegate);
    }

    @Override
    public void validateCard(ExternalTerminal terminal, TokenDelegate tokenDelegate) {
        ElkLogger.instance().log(
        LogRequest.builder()
            .terminal_action_type("validate card")
            .protocol(terminal.terminalType().toString())
            .terminal_action_status(LogStatus.INITIATED)
            .type(LogType.TERMINAL_ACTION)
            .build()
        );
        final ErrorDelegateMulticaster errorDelegate = new ErrorDelegateMulticaster(tokenDelegate);
        final OpiConnectionManager opiConnectionManager = connectionManager.getConnectionManager(
            errorDelegate,
            terminal,
            executorService,
            OpiDialect.OPI_NL
        );
        final OpiCommunicationDelegate opiCommunicationDelegate = opiConnectionManager.createOpiCommunicationDelegate(
            errorDelegate,
            DEFAULT_T2_TIMEOUT
        );
        // Replaces any previously recorded connection, so later abort calls target this validation
        // flow.
        ongoingConnectionInformation = new OngoingConnectionInformation(opiConnectionManager);

        CardValidationStateMachine stateMachine = new CardValidationStateMachine.Builder()
            .initialiseAsTokenFlow(tokenDelegate)
            .opiCommunicationDelegate(opiCommunicationDelegate)
            .workstationId(Workstation.id(terminal.workstationId()))
            .logger(stateMachineManager.createLogger())
            .xmlMapper()
            .tokenPurpose(TokenPurpose.TRACKING)
            .languageCode(terminal.languageCode())
            .terminal(terminal)
            .build();
        stateMachineManager.startStateMachine(executorService, stateMachine, opiConnectionManager, tokenDelegate);
    }
}
