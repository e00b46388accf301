/*
 * Entry point for payment, payment-after-card-read, card-read and abort requests against an OPI
 * terminal. Each public call logs the initiated action and checks the static flags to refuse an
 * overlapping flow. It then sets the matching flag and hands the work to a runnable on a new named
 * thread, so the call returns before the terminal answers and results arrive through the delegate.
 * The many payment overloads funnel into initiatePayment or the five-argument payment. Nothing in
 * this class clears the flags once they are set.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.request.CardReadRequest;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.TerminalAccessedBy;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.PaymentAdministrationDelegate;
import eu.elnerex.mapi.opi.api.payment.OpiPaymentApi;
import eu.elnerex.mapi.opi.core.BaseService;
import eu.elnerex.mapi.opi.core.OpiServiceFactory;
import eu.elnerex.mapi.opi.core.OpiServiceFactoryImpl;
import eu.elnerex.mapi.opi.core.terminal.client.SocketFactory;
import eu.elnerex.mapi.opi.core.terminal.client.TerminalClientFactory;
import eu.elnerex.mapi.opi.de.payment.machine.AbortStateMachine;
import eu.elnerex.mapi.opi.de.payment.machine.PaymentStateMachine;

import net.jcip.annotations.NotThreadSafe;
import org.apache.commons.lang3.StringUtils;

@NotThreadSafe
public class PaymentService extends BaseService implements OpiPaymentApi {

	/**
	 * Created on the first call to instance() with the default serializer and factories.
	 */
	private static PaymentService instance;
	/**
	 * These flags are static, so they guard flows across every PaymentService instance. They are
	 * volatile, so a write from any thread is seen by the next call.
	 */
	static volatile boolean abortActive;
	static volatile boolean paymentActive;
	static volatile boolean paymentAfterCardActive;
	/**
	 * Supplies, through forTerminalCached, the OpiService that each state machine built here uses.
	 */
	final OpiServiceFactory opiServiceFactory;

	public PaymentService() {
		super(XmlSerializer.instance());
		opiServiceFactory = new OpiServiceFactoryImpl();
	}

	/**
	 * Both the base class and the OPI service factory receive the same injected terminal client
	 * factory.
	 */
	public PaymentService(final SocketFactory socketFactory,
	                      final TerminalClientFactory terminalClientFactory) {
		super(XmlSerializer.instance(), socketFactory, terminalClientFactory);
		opiServiceFactory = new OpiServiceFactoryImpl(terminalClientFactory);
	}

	public static PaymentService instance() {
		if (instance == null)
			instance = new PaymentService();

		return instance;
	}

	/**
	 * Reports through both onError overloads, the bare MAPIError and the wrapped Error, so a
	 * delegate listening on either one receives it.
	 */
	private void notAFlowHappening(final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate) {
		delegate.onError(MAPIError.NOT_A_FLOW_HAPPENING);
		delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.NOT_A_FLOW_HAPPENING));
	}

	private void notAFlowHappening(final TerminalDelegate delegate) {
		delegate.onError(MAPIError.NOT_A_FLOW_HAPPENING);
		delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.NOT_A_FLOW_HAPPENING));
	}

	private void primaryFlowAlreadyHappening(final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate) {
		delegate.onError(MAPIError.FLOW_ALREADY_HAPPENING);
		delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.FLOW_ALREADY_HAPPENING));
	}

	private void secondaryFlowAlreadyHappening(final TerminalDelegate delegate) {
		delegate.onError(MAPIError.SECONDARY_FLOW_ALREADY_HAPPENING);
		delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.SECONDARY_FLOW_ALREADY_HAPPENING));
	}

	/**
	 * The Abort command serves to cancel a transaction that has been started.
	 */
	@Override
	public void abort(final ExternalTerminal terminal,
	                  final TerminalDelegate delegate) {
		ElkLogger
				.instance()
				.log(LogRequest
						.builder()
						.terminal_action_type("abort on same connection")
						.protocol(terminal.terminalType().toString())
						.terminal_action_status(LogStatus.INITIATED)
						.type(LogType.TERMINAL_ACTION)
						.build());
		ElkLogger
				.instance();
		// The merchant-abort mark is set before the guards, so it stays set even when the abort is
		// then refused.
		ElkLogger.setAbortByMerchant(true);
		// These guards apply only to LOCAL terminals. For any other access mode the abort proceeds
		// even with no payment active or another abort already running.
		if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())
			&& !paymentActive) {
			notAFlowHappening(delegate);
			return;
		}

		if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())
			&& abortActive) {
			secondaryFlowAlreadyHappening(delegate);
			return;
		}

		// Set before the thread starts, so a second abort arriving in the meantime is refused as a
		// secondary flow.
		abortActive = true;

		final AbortStateMachine stateMachine = new AbortStateMachine(serializer,
				opiServiceFactory.forTerminalCached(terminal, socketFactory),
				terminal);

		final Thread thread = new Thread(new AbortTerminalRunnable(this, stateMachine, delegate));
		thread.setName("[Thread: Abort]");
		thread.start();
	}

	/**
	 * Unlike the TerminalDelegate overload, these guards apply whatever the terminal's access
	 * mode.
	 */
	@Override
	public void abort(final ExternalTerminal terminal,
	                  final PaymentAdministrationDelegate delegate) {
		ElkLogger
				.instance()
				.log(LogRequest
						.builder()
						.terminal_action_type("abort on same connection")
						.protocol(terminal.terminalType().toString())
						.terminal_action_status(LogStatus.INITIATED)
						.type(LogType.TERMINAL_ACTION)
						.build());
		ElkLogger
				.instance();
		ElkLogger.setAbortByMerchant(true);
		if (!paymentActive) {
			notAFlowHappening(delegate);
			return;
		}

		if (abortActive) {
			secondaryFlowAlreadyHappening(delegate);
			return;
		}

		abortActive = true;

		final AbortStateMachine stateMachine = new AbortStateMachine(serializer,
				opiServiceFactory.forTerminalCached(terminal, socketFactory),
				terminal);

		final Thread thread = new Thread(new AbortAdministrationRunnable(this, stateMachine, delegate));
		thread.setName("[Thread: Abort]");
		thread.start();
	}

	/**
	 * Opens no separate connection: it delegates to abort, which gets its service through the same
	 * forTerminalCached lookup.
	 */
	@Override
	public void abortOnNewConnection(final ExternalTerminal terminal,
	                                 final TerminalDelegate delegate) {
		abort(terminal, delegate);
	}

	@Override
	public void abortOnNewConnection(final ExternalTerminal terminal,
	                                 final eu.elnerex.mapi.opi.api.administration.response.PaymentAdministrationDelegate delegate) {
		abort(terminal, delegate);
	}

	/**
	 * No flag is checked or set, so a card read can start while a payment or an abort is running.
	 */
	public void cardRead(final ExternalTerminal terminal,
	                     final eu.elnerex.mapi.core.payment.CardReadDelegate delegate,
	                     final CardReadRequest request) {
		ElkLogger
				.instance()
				.log(LogRequest
						.builder()
						.terminal_action_type("card read")
						.protocol(terminal.terminalType().toString())
						.terminal_action_status(LogStatus.INITIATED)
						.type(LogType.TERMINAL_ACTION)
						.build());
		final CardReadStateMachine stateMachine = new CardReadStateMachine(serializer,
				opiServiceFactory.forTerminalCached(terminal, socketFactory),
				terminal,
				request);

		final Thread thread = new Thread(new CardReadRunnable(this, stateMachine, delegate));
		thread.setName("[Thread: Card Read]");
		thread.start();
	}

	/**
	 * Applies the same guards as the PaymentDelegate-typed payment, but takes the core delegate
	 * type and runs ApiPaymentStartRunnable; the core-delegate payment overload routes here.
	 */
	public void initiatePayment(final ExternalTerminal terminal,
	                            final Payment payment,
	                            final CardCircuit circuit,
	                            final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate,
	                            final SocketMode socketMode) {
		ElkLogger
				.instance()
				.log(LogRequest
						.builder()
						.transaction_type(StringUtils.join(StringUtils.split(payment.type().toString(), '_'), ' '))
						.protocol(terminal.terminalType().toString())
						.transaction_status(LogStatus.INITIATED)
						.type(LogType.TRANSACTION)
						.build());
		// A running payment blocks only LOCAL terminals; other access modes may start payments
		// concurrently.
		if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())
			&& paymentActive) {
			primaryFlowAlreadyHappening(delegate);
			return;
		}

		// A true result from the amount check rejects the payment with AMOUNT_REQUIRED, and this
		// happens before paymentActive is set, so the flag is left untouched.
		if(payment.checkAmountNotNullAndPositive()){
			delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.AMOUNT_REQUIRED));
			return;
		}

		// Set on the caller's thread before the worker starts, so an immediate second LOCAL
		// payment is refused.
		paymentActive = true;

		final Thread thread = new Thread(new ApiPaymentStartRunnable(this, terminal, payment, circuit, delegate, socketMode));
		thread.setName("[Thread: Payment]");
		thread.start();

	}

	@Override
	public void payment(final ExternalTerminal terminal,
	                    final Payment payment,
	                    final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate) {

		initiatePayment(terminal, payment, payment.cardCircuit(), delegate, payment.socketMode());

	}

	@Override
	public void payment(final ExternalTerminal terminal,
	                    final Payment payment,
	                    final CardCircuit circuit,
	                    final PaymentDelegate delegate) {

		// Without an explicit mode, the SINGLE socket mode is used.
		payment(terminal, payment, circuit, delegate, SocketMode.SINGLE);

	}

	@Override
	public void payment(final ExternalTerminal terminal,
	                    final Payment payment,
	                    final CardCircuit circuit,
	                    final PaymentDelegate delegate,
	                    final SocketMode socketMode) {
		ElkLogger
				.instance()
				.log(LogRequest
						.builder()
						.transaction_type(StringUtils.join(StringUtils.split(payment.type().toString(), '_'), ' '))
						.protocol(terminal.terminalType().toString())
						.transaction_status(LogStatus.INITIATED)
						.type(LogType.TRANSACTION)
						.build());
		if (TerminalAccessedBy.LOCAL.equals(terminal.terminalAccessedBy())
			&& paymentActive) {
			primaryFlowAlreadyHappening(delegate);
			return;
		}

		if(payment.checkAmountNotNullAndPositive()){
			delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.AMOUNT_REQUIRED));
			return;
		}

		paymentActive = true;

		final Thread thread = new Thread(new PaymentStartRunnable(this, terminal, payment, circuit, delegate, socketMode));
		thread.setName("[Thread: Payment]");
		thread.start();
	}

	@Override
	public void payment(final ExternalTerminal terminal,
	                    final Payment payment,
	                    final PaymentDelegate delegate) {

		// A null circuit is passed through unchanged to PaymentStartRunnable.
		payment(terminal, payment, null, delegate, SocketMode.SINGLE);

	}

	@Override
	public void payment(final ExternalTerminal terminal,
	                    final Payment payment,
	                    final PaymentDelegate delegate,
	                    final SocketMode socketMode) {

		payment(terminal, payment, null, delegate, socketMode);

	}

	@Override
	public void payment(final ExternalTerminal terminal,
	                    final eu.elnerex.mapi.opi.api.payment.request.Payment payment,
	                    final eu.elnerex.mapi.opi.api.payment.response.PaymentDelegate delegate) {

		// Takes the circuit and socket mode from the request itself rather than from defaults.
		payment(terminal, payment, payment.cardCircuit(), delegate, payment.socketMode());

	}

	/**
	 * The guards differ from payment. The refusal needs the terminal to have no communication
	 * delegate instead of LOCAL access, and either paymentAfterCardActive or paymentActive blocks
	 * it. No amount check is made here.
	 */
	public void paymentAfterCardRead(final ExternalTerminal terminal,
	                                 final Payment payment,
	                                 final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate delegate) {
		ElkLogger
				.instance()
				.log(LogRequest
						.builder()
						.transaction_type(StringUtils.join(StringUtils.split(payment.type().toString(), '_'), ' '))
						.protocol(terminal.terminalType().toString())
						.transaction_status(LogStatus.INITIATED)
						.type(LogType.TRANSACTION)
						.build());
		if (terminal.communicationDelegate() == null
		    && (paymentAfterCardActive || paymentActive)) {
			primaryFlowAlreadyHappening(delegate);
			return;
		}

		// Sets only paymentAfterCardActive, so this flow does not block a later payment() call.
		paymentAfterCardActive = true;

		// Unlike the payment methods, this one builds the state machine here and hands it to the
		// runnable.
		final PaymentStateMachine stateMachine = new PaymentStateMachine(serializer,
				opiServiceFactory.forTerminalCached(terminal, socketFactory),
				terminal);

		final Thread thread = new Thread(new PaymentAfterCardRunnable(this, stateMachine, payment, delegate));
		thread.setName("[Thread: Payment After CardRead]");
		thread.start();
	}

}
