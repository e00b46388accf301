/*
 * Runs a terminal factory reset as a chain of states. Each moveTo calls runState on the same
 * thread, so each transition runs nested inside the step that caused it. factoryReset registers
 * the machine and starts the connect, and connected sends the reset ServiceRequest. sendToTerminal
 * then blocks until received stores the reply. handleMessageReceived sorts each reply: a
 * DeviceRequest is answered and waited on again, while a ServiceResponse ends the exchange. Every
 * ending path reports to the delegate and then disconnects and deregisters, with the shared error
 * field choosing the error route.
 */
package eu.elnerex.mapi.opi.de.payment.administration.factoryReset;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.SocketMode;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.serializers.Serializer;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.core.OpiService;
import eu.elnerex.mapi.opi.core.terminal.client.Channel0Client;
import eu.elnerex.mapi.opi.de.payment.CardServiceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceRequest;
import eu.elnerex.mapi.opi.de.payment.DeviceResponse;
import eu.elnerex.mapi.opi.de.payment.ServiceRequest;
import eu.elnerex.mapi.opi.de.payment.ServiceResponse;
import eu.elnerex.mapi.opi.de.payment.administration.PaymentAdministrationStateMachine;

import java.util.concurrent.CountDownLatch;

/**
 * Implements Channel0Client.Delegate so the OpiService can push connection events, timeouts and
 * received lines into the machine.
 */
@Deprecated
public class FactoryResetStateMachine extends
		PaymentAdministrationStateMachine<FactoryResetStateMachine.State, TerminalDelegate, Void, Void> implements
		Channel0Client.Delegate {

	private CardServiceRequest request;
	/**
	 * Replaced on every reply, and null whenever the latest reply is not a ServiceResponse; the
	 * result states read it.
	 */
	private ServiceResponse serviceResponse;

	public FactoryResetStateMachine(Serializer serializer, OpiService opiService, ExternalTerminal terminal) {
		super(serializer, opiService, terminal);
	}

	@Override
	public void connected() {
		moveTo(State.REQUEST_FACTORY_RESET);
	}

	@Override
	public void connectionFailed() {
		this.error = MAPIError.FAILED_TO_CONNECT_TO_TERMINAL;
		moveTo(State.COMMUNICATE_ERROR_STATE);
	}

	@Override
	public void connectionLost() {
		// A RESPONSE_TIMEOUT already recorded is kept, so a connection drop that follows a timeout
		// does not replace the reported cause.
		if (!MAPIError.RESPONSE_TIMEOUT.equals(this.error)) {
			failWhileWaiting(MAPIError.TERMINAL_CONNECTION_LOST);
		}
	}

	/**
	 * Records the error first so the woken sendToTerminal finds it non-null after its await and
	 * moves to the error state; when releaseWaitingSend returns false, this method moves there
	 * itself.
	 */
	private void failWhileWaiting(MAPIError error) {
		this.error = error;
		if (!releaseWaitingSend()) {
			moveTo(State.COMMUNICATE_ERROR_STATE);
		}
	}

	public void factoryReset(TerminalDelegate delegate) {
		MPALogging.log("FactoryReset started");
		this.delegate = delegate;
		this.sendDeviceResponse = State.SEND_DEVICE_RESPONSE;
		// Registering before the connect lets connected or connectionFailed reach this machine;
		// finalising removes it again.
		opiService.addDelegate(this);
		moveTo(State.CONNECT_TO_TERMINAL);
	}

	@Override
	protected void moveTo(State state) {
		this.state = state;
		runState();
	}

	@Override
	public void received(String line) {
		// The line is stored before latchCountdown so the woken sendToTerminal reads this reply in
		// handleMessageReceived.
		this.response = line;
		latchCountdown();
	}

	@Override
	protected void runState() {
		MPALogging.log("Handling state: " + state);
		switch (state) {
		case CONNECT_TO_TERMINAL:
			connectToTerminal();
			break;
		case REQUEST_FACTORY_RESET:
			requestFactoryReset();
			break;
		case SEND_DEVICE_RESPONSE:
			sendDeviceResponse();
			break;
		case DEVICE_REQUEST_RECEIVED:
			deviceRequestReceived();
			break;
		case SERVICE_RESPONSE_RECEIVED:
			serviceResponseReceived();
			break;
		case DISPLAY_OUT:
			displayOutput();
			break;
		case COMMUNICATE_SUCCESS_STATE:
			communicateSuccessState();
			break;
		case COMMUNICATE_FAILURE_STATE:
			communicateFailureState();
			break;
		case COMMUNICATE_ERROR_STATE:
			communicateErrorState();
			break;
		case FINALISING:
			finalising();
			break;
		default:
			break;
		}
	}

	/**
	 * Sending a message to the terminal an wait for a response.
	 *
	 * @param request The request to send to the terminal
	 */
	protected void sendToTerminal(String request) {
		// A new latch per send makes each message wait for one count, given by a received line or
		// by an error path releasing it.
		latch = new CountDownLatch(1);
		opiService.sendToTerminal(request);
		try {
			latch.await();//-hopefully this thread is running in background and is not blocking the ui TODO check this
		} catch (InterruptedException e) {
			MPALogging.log("Unable to await on CountDownLatch " + e);
			this.error = MAPIError.TERMINAL_CONNECTION_LOST;
			moveTo(State.COMMUNICATE_ERROR_STATE);
			return;
		}

		// A non-null error means failWhileWaiting released the wait, so no reply is parsed.
		if (error == null) {
			handleMessageReceived();
		} else {
			moveTo(State.COMMUNICATE_ERROR_STATE);
		}
	}

	@Override
	public void t2Timeout() {
		failWhileWaiting(MAPIError.RESPONSE_TIMEOUT);
	}

	private void requestFactoryReset() {
		// A ServiceRequest is sent to the terminal
		String syncMessage = toXml(ServiceRequest.factoryReset(workstationId, SocketMode.SINGLE));

		sendToTerminal(syncMessage);
	}

	private void deviceRequestReceived() {
		// Only display-output requests are accepted; any other DeviceRequest ends the run with
		// RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL.
		if (deviceRequest.isDisplayOut()) {
			moveTo(State.DISPLAY_OUT);
		} else {
			stopMachineWithError(MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL);
		}
	}

	private void sendDeviceResponse() {
		// The reply carries no input and no abort flag, and its send waits again for whatever the
		// terminal sends next.
		DeviceResponse deviceResponse = DeviceResponse.from(deviceRequest, null, false, workstationId);
		sendToTerminal(toXml(deviceResponse));
	}

	private void serviceResponseReceived() {
		ElkLogger.instance().log(LogRequest.builder()
				.terminal_action_type("factory reset")
				.protocol(terminal.terminalType().toString())
				.terminal_action_result(serviceResponse.overallResult().toString())
				.terminal_action_status(LogStatus.COMPLETED)
				.type(LogType.TERMINAL_ACTION)
				.build());

		// Only a SUCCESS overall result takes the success path; every other result value is
		// reported as a failure.
		moveTo(ResultState.SUCCESS.equals(serviceResponse.overallResult()) ? State.COMMUNICATE_SUCCESS_STATE : State.COMMUNICATE_FAILURE_STATE);
	}

	private void communicateSuccessState() {
		successCallback(PaymentAdministrationResult.success(serviceResponse.overallResult()));
		moveTo(State.FINALISING);
	}

	private void communicateFailureState() {
		// Delegate callbacks are posted to the main loop while FINALISING runs at once on this
		// thread, so the disconnect can happen before they run.
		androidMainLoopSchedulerInstance.execute(() -> {
			PaymentAdministrationResult result = PaymentAdministrationResult.failure(serviceResponse);
			delegate.onPaymentAdministrationError(result);
			delegate.onError(new Error(MAPIError.REQUEST_TERMINAL_STATUS_FAILED, result));
		});

		moveTo(State.FINALISING);
	}

	private void communicateErrorState() {
		ElkLogger.instance().log(LogRequest.builder()
				.terminal_action_type("factory reset")
				.protocol(terminal.terminalType().toString())
				.terminal_action_result(error.description())
				.terminal_action_status(LogStatus.COMPLETED)
				.type(LogType.TERMINAL_ACTION)
				.build());

		// The delegate is told twice, first with the raw MAPIError and then with it wrapped in an
		// Error.
		androidMainLoopSchedulerInstance.execute(() -> {
			delegate.onError(error);
			delegate.onError(new Error(error));
		});
		moveTo(State.FINALISING);
	}

	private void finalising() {
		opiService.disconnect();
		opiService.removeDelegate(this);
	}

	private void handleMessageReceived() {
		final State newState;
		// ServiceResponse is tested first; a DeviceRequest line leaves serviceResponse null, fills
		// deviceRequest and leads to DEVICE_REQUEST_RECEIVED, while a line of neither kind sets
		// RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL.
		serviceResponse = isServiceResponse(response) ? fromXml(response, ServiceResponse.class) : null;
		if (serviceResponse != null) {
			newState = State.SERVICE_RESPONSE_RECEIVED;
		} else if (isDeviceRequest(response)) {
			deviceRequest = fromXml(response, DeviceRequest.class);
			newState = State.DEVICE_REQUEST_RECEIVED;
		} else {
			error = MAPIError.RECEIVED_UNKNOWN_MESSAGE_FROM_TERMINAL;
			newState = State.COMMUNICATE_ERROR_STATE;
		}
		moveTo(newState);
	}

	private void stopMachineWithError(MAPIError error) {
		this.error = error;
		moveTo(State.COMMUNICATE_ERROR_STATE);
	}

	enum State {
		CONNECT_TO_TERMINAL,
		REQUEST_FACTORY_RESET,
		SEND_DEVICE_RESPONSE,
		COMMUNICATE_ERROR_STATE,
		SERVICE_RESPONSE_RECEIVED,
		DEVICE_REQUEST_RECEIVED,
		FINALISING,
		COMMUNICATE_FAILURE_STATE,
		DISPLAY_OUT,
		COMMUNICATE_SUCCESS_STATE,
	}
}
