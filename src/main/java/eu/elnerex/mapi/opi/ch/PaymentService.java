/*
 * Entry point for OPI card payments and aborts: payment validates the request and starts a sale or
 * refund flow, and abortOnNewConnection starts an abort flow. Each flow picks a connection manager
 * and a communication delegate, then builds its state machine. It hands the machine to the shared
 * StateMachineManager, which runs it on an executor. For locally accessed terminals the manager's
 * paymentActive flag admits one payment at a time. initiatePayment claims the flag, and validation
 * failures or PaymentFlowErrorDelegate release it. Cloud terminals skip the flag and may reuse the
 * terminal's own communication delegate.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Workstation;
import eu.elnerex.mapi.core.api.PaymentApi;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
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
import eu.elnerex.mapi.opi.core.OpiDialect;
import eu.elnerex.mapi.opi.nl.payment.ConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.OngoingConnectionInformation;
import eu.elnerex.mapi.opi.nl.payment.OpiConnectionManager;
import eu.elnerex.mapi.opi.nl.payment.OpiPaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.nl.payment.OpiPaymentDelegate;
import eu.elnerex.mapi.opi.nl.payment.StateMachineManager;

import org.apache.commons.lang3.ObjectUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class PaymentService implements PaymentApi {

    /**
     * Created lazily by instance(); the public constructor can still build separate services, each
     * with its own managers.
     */
    private static PaymentService instance;
    /**
     * Response timeout for abort flows in milliseconds (6 s), against 120000 ms (2 min) for sales
     * and refunds.
     */
    private final long ABORT_T2_TIMEOUT = 6000L;
    private final long DEFAULT_T2_TIMEOUT = 120000L;
    private final StateMachineManager stateMachineManager;
    private final ConnectionManager connectionManager;
    private final long defaultT2Timeout;
    /**
     * These are the values passed to createOpiCommunicationDelegate; the abort value applies only
     * to abort flows.
     */
    private final long abortT2Timeout;
    /**
     * Single-thread executor shared by sale and refund flows of this service; abort flows create
     * their own instead.
     */
    private ExecutorService executorService;

    public PaymentService() {
        this.stateMachineManager = new StateMachineManager();
        this.connectionManager = new ConnectionManager();
        this.defaultT2Timeout = DEFAULT_T2_TIMEOUT;
        this.abortT2Timeout = ABORT_T2_TIMEOUT;
        this.executorService = Executors.newFixedThreadPool(1);
    }

    /**
     * Same setup as the public constructor, but with caller-chosen timeouts in milliseconds; it is
     * visible only inside this package.
     */
    PaymentService(long defaultT2Timeout, long abortT2Timeout) {
        this.stateMachineManager = new StateMachineManager();
        this.connectionManager = new ConnectionManager();
        this.defaultT2Timeout = defaultT2Timeout;
        this.abortT2Timeout = abortT2Timeout;
        this.executorService = Executors.newFixedThreadPool(1);
    }

    @Override
    public void abortOnNewConnection(final ExternalTerminal terminal, final TerminalDelegate delegate) {

        doAbortOnNewConnection(terminal, delegate);
    }

    /**
     * Logs the initiated action and sets both abort flags on the shared ElkLogger before the flow
     * is built.
     */
    private void doAbortOnNewConnection(final ExternalTerminal terminal, final TerminalDelegate delegate) {
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("abort on new connection").protocol(terminal.terminalType().toString()).terminal_action_status(LogStatus.INITIATED).type(LogType.TERMINAL_ACTION).build());
        ElkLogger.instance().setAbortByMerchant(true);
        ElkLogger.instance().setAbortOnNewConnection(true);

        // A fresh single-thread executor per abort, so the abort does not queue behind a sale or
        // refund that occupies the shared one-thread executor.
        ExecutorService executorService = Executors.newFixedThreadPool(1);

        // Only channel 0 is selected here, while sale and refund call the overload without a
        // channel selector.
        OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(delegate, terminal, executorService, OpiDialect.OPI_NL, ConnectionManager.ChannelSelector.CHANNEL_0_ONLY);

        OpiCommunicationDelegate opiCommunicationDelegate;
        // A cloud terminal that already carries a communication delegate is reused as is.
        // Otherwise a new one is made with the 6 s abort timeout, so a silent terminal ends the
        // abort quickly.
        if (TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) && terminal.communicationDelegate() != null) {
            opiCommunicationDelegate = terminal.communicationDelegate();
        } else {
            opiCommunicationDelegate = connectionManager.<AbortStateMachine>createOpiCommunicationDelegate(delegate, abortT2Timeout);
        }


        AbortStateMachine abortStateMachine = new AbortStateMachine.Builder().
                initialiseAsAdministrationFlow(new OpiPaymentAdministrationDelegate<>(delegate, executorService)).
                opiCommunicationDelegate(opiCommunicationDelegate).
                workstationId(Workstation.id(terminal.workstationId())).
                logger(stateMachineManager.createLogger()).
                languageCode(terminal.languageCode()).
                terminal(terminal).
                xmlMapper().
                build();

        // No paymentActive flag is passed, unlike sale and refund, so initiatePayment's
        // one-payment check does not apply to aborts.
        stateMachineManager.startStateMachine(executorService, abortStateMachine, connectionManager, delegate);
    }

    @Override
    public void payment(final ExternalTerminal terminal, Payment payment, PaymentDelegate delegate) {
        initiatePayment(terminal, payment, delegate);
    }

    /**
     * Errors of a local terminal reach both the caller and PaymentFlowErrorDelegate. The second one
     * clears paymentActive and the ongoing connection info, so a failed refund frees the slot for
     * the next payment.
     */
    private void doRefund(final ExternalTerminal terminal, final Payment payment, final PaymentDelegate delegate) {
        ErrorDelegateMulticaster errorDelegate = new ErrorDelegateMulticaster(delegate,
                new PaymentFlowErrorDelegate(this.stateMachineManager.paymentActive()));

        // Cloud terminals report connection errors only to the caller's delegate, which leaves the
        // shared paymentActive flag untouched.
        OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) ? delegate : errorDelegate, terminal, executorService, OpiDialect.OPI_NL);

        OpiCommunicationDelegate opiCommunicationDelegate;
        if (TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) && terminal.communicationDelegate() != null) {
            opiCommunicationDelegate = terminal.communicationDelegate();
        } else {
            opiCommunicationDelegate = connectionManager.<RefundStateMachine>createOpiCommunicationDelegate(errorDelegate, defaultT2Timeout);
        }

        // Recorded before the machine starts; PaymentFlowErrorDelegate resets it to null when a
        // local flow fails.
        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        RefundStateMachine refundStateMachine = new RefundStateMachine.Builder().
                initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(delegate, executorService)).
                opiCommunicationDelegate(opiCommunicationDelegate).
                logger(this.stateMachineManager.createLogger()).
                workstationId(Workstation.id(terminal.workstationId())).
                xmlMapper().
                languageCode(terminal.languageCode()).
                terminal(terminal).
                build();

        // Cloud flows get a throwaway AtomicBoolean, so whatever the manager does with it never
        // touches the local one-payment slot.
        this.stateMachineManager.startStateMachine(executorService, refundStateMachine, connectionManager, delegate,
                TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) ? new AtomicBoolean() : this.stateMachineManager.paymentActive());
    }

    /**
     * Mirrors doRefund, but builds a SaleOpiChStateMachine and also passes the terminal's shift
     * number to its builder.
     */
    private void doSale(final ExternalTerminal terminal, final Payment payment, final PaymentDelegate delegate) {
        ErrorDelegateMulticaster errorDelegate = new ErrorDelegateMulticaster(delegate,
                new PaymentFlowErrorDelegate(this.stateMachineManager.paymentActive()));

        OpiConnectionManager connectionManager = this.connectionManager.getConnectionManager(
                TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) ? delegate : errorDelegate, terminal, executorService, OpiDialect.OPI_NL);

        OpiCommunicationDelegate opiCommunicationDelegate;
        if (TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) && terminal.communicationDelegate() != null) {
            opiCommunicationDelegate = terminal.communicationDelegate();
        } else {
            opiCommunicationDelegate = connectionManager.<SaleOpiChStateMachine>createOpiCommunicationDelegate(errorDelegate, defaultT2Timeout);
        }

        this.stateMachineManager.ongoingConnectionInfo(new OngoingConnectionInformation(connectionManager));

        SaleOpiChStateMachine saleStateMachine = new SaleOpiChStateMachine.Builder().
                initialiseAsPaymentFlow(payment, new OpiPaymentDelegate(delegate, executorService)).
                opiCommunicationDelegate(opiCommunicationDelegate).
                workstationId(Workstation.id(terminal.workstationId())).
                logger(this.stateMachineManager.createLogger()).
                xmlMapper().
                languageCode(terminal.languageCode()).
                shiftNumber(terminal.shiftNumber()).
                terminal(terminal).
                build();

        this.stateMachineManager.startStateMachine(executorService, saleStateMachine, connectionManager, delegate,
                TerminalAccessedBy.CLOUD.equals(terminal.terminalAccessedBy()) ? new AtomicBoolean() : this.stateMachineManager.paymentActive());
    }

    /**
     * Order matters: the local slot is claimed before any check, so every early exit below must
     * release it again for local terminals.
     */
    private void initiatePayment(final ExternalTerminal terminal, final Payment payment, final PaymentDelegate delegate) {
        ElkLogger.instance().log(LogRequest.builder().transaction_type(payment.type().toString()).protocol(terminal.terminalType().toString()).transaction_status(LogStatus.INITIATED).type(LogType.TRANSACTION).build());
        if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
            // compareAndSet claims the slot atomically. A second concurrent local payment sees
            // true and gets FLOW_ALREADY_HAPPENING through both onError overloads.
            if (!this.stateMachineManager.paymentActive().compareAndSet(false, true)) {
                delegate.onError(MAPIError.FLOW_ALREADY_HAPPENING);
                delegate.onError(new Error(MAPIError.FLOW_ALREADY_HAPPENING));
                return;
            }
        }
        // A true result rejects the payment with AMOUNT_REQUIRED before any connection or state
        // machine is created.
        if (payment.checkAmountNotNullAndPositive()) {
            delegate.onError(new Error(MAPIError.AMOUNT_REQUIRED));
            if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
                this.stateMachineManager.paymentActive().set(false);
            }
            return;
        }
        try {
            validatePaymentInput(payment);

            switch (payment.type()) {
                case SALE -> doSale(terminal, payment, delegate);
                case REFUND -> doRefund(terminal, payment, delegate);
            }
        } catch (ValidationException e) {
            MPALogging.log("Failed to complete the payment: " + e, e);
            if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())) {
                this.stateMachineManager.paymentActive().set(false);
            }
            delegate.onError(e.errorCode());
            delegate.onError(new Error(e.errorCode()));
        } catch (Exception e) {
            MPALogging.log("Failed to complete the payment: " + e, e);
            this.stateMachineManager.paymentActive().set(false);
            delegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
            delegate.onError(new Error(MAPIError.TERMINAL_CONNECTION_LOST));
        }
    }

    /**
     * Creates the shared service on the first call; later calls return that same object.
     */
    public static PaymentService instance() {
        if (PaymentService.instance == null) {
            PaymentService.instance = new PaymentService();
        }
        return PaymentService.instance;
    }

    /**
     * A present request id must have at most 9 characters and parse as an unsigned int. For
     * example, '000123' passes, '1234567890' fails on length, and '12a' or '-5' fails parsing.
     * Both failures become PAYMENT_ID_INVALID.
     */
    private void validatePaymentInput(Payment payment) throws ValidationException {
        if (ObjectUtils.isNotEmpty(payment.requestId())) {
            try {
                if (payment.requestId().length() > 9) {
                    throw new NumberFormatException();
                }
                Integer.parseUnsignedInt(payment.requestId());
            } catch (NumberFormatException e) {
                throw new ValidationException(MAPIError.PAYMENT_ID_INVALID);
            }
        }

        // A null merchant reference is allowed; otherwise it must have 1 to 100 characters, so an
        // empty string or 101 characters gives MERCHANT_REFERENCE_INVALID.
        String merchantReference = payment.merchantReference();
        if (merchantReference != null && (merchantReference.isEmpty() || merchantReference.length() > 100)) {
            throw new ValidationException(MAPIError.MERCHANT_REFERENCE_INVALID);
        }
    }

    /**
     * Error listener for local sale and refund flows: any error frees the one-payment slot and
     * forgets the ongoing connection, so a new payment can start.
     */
    final class PaymentFlowErrorDelegate implements ErrorDelegate {

        private final AtomicBoolean paymentActive;
        /**
         * The outer service, whose StateMachineManager holds the ongoing connection info.
         */
        private PaymentService service = PaymentService.this;

        PaymentFlowErrorDelegate(AtomicBoolean paymentActive) {
            this.paymentActive = paymentActive;
        }

        @Override
        public final void onError(MAPIError error) {
            paymentActive.set(false);
            service.stateMachineManager.ongoingConnectionInfo(null);
        }

    }
}
