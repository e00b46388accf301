/*
 * Queries the terminal status and maps it into an administration Result. getServiceRequest sends a
 * GET_STATUS service request. On success, terminalConfiguration converts the response's overall
 * status into a TerminalConfiguration, which is attached to the result together with the terminal
 * id. A failure yields only the state, and both paths log a "status" terminal action.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.response.result.PrinterStatusType;
import eu.elnerex.mapi.core.api.response.result.TerminalConfiguration;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ReaderStatus;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceResponse;

public class StatusStateMachine extends AbstractOpiNlStateMachine<StatusStateMachine, ServiceResponse> {

	/**
	 * Copies the status block of a successful response into a TerminalConfiguration; hardware and
	 * serial number are set only when an identification is present, and reader statuses only for a
	 * non-null, non-empty reader list.
	 */
	private TerminalConfiguration terminalConfiguration(ServiceResponse serviceResponse) {
		TerminalConfiguration.TerminalConfigurationBuilder builder = TerminalConfiguration.builder();
		if (serviceResponse.overallStatus().identification() != null) {
			builder.hardware(serviceResponse.overallStatus().identification().hardware())
					.serialNumber(serviceResponse.overallStatus().identification().serialNumber());
		}
		if (serviceResponse.overallStatus().readerStatusList() != null
				&& serviceResponse.overallStatus().readerStatusList().size() != 0) {
			for (ReaderStatus rs : serviceResponse.overallStatus()
					.readerStatusList()) {
				// Reader names match case-insensitively, so "ICC" and "icc" both set the ICC
				// status; any other reader name is ignored, and a later entry for the same reader
				// overwrites an earlier one.
				switch (rs.getReader().toLowerCase()) {
					case "magstripe" :
						builder.magstripeReaderStatus(
								eu.elnerex.mapi.core.api.response.result.ReaderStatus.findByValue(rs.getValue()));
						break;
					case "ctls" :
						builder.ctlsReaderStatus(
								eu.elnerex.mapi.core.api.response.result.ReaderStatus.findByValue(rs.getValue()));
						break;
					case "icc" :
						builder.iccReaderStatus(
								eu.elnerex.mapi.core.api.response.result.ReaderStatus.findByValue(rs.getValue()));
						break;
				}
			}
		}
		// Configuration name, version, terminal state, terminal action and local printer status
		// are copied for every response, whether or not identification or readers were present.
		return builder.configurationName(serviceResponse.overallStatus().configurationName())
				.configurationVersion(serviceResponse.overallStatus().configurationVersion())
				.terminalState(serviceResponse.overallStatus().terminalState())
				.terminalAction(serviceResponse.overallStatus().terminalAction())
				.localPrinterStatus(PrinterStatusType.findByValue(serviceResponse.overallStatus().localPrinterStatus())
						.get())
				.build();
	}

	@Override
	protected Result convertServiceResponseToFailureResult(ServiceResponse serviceResponse) {
		// The failure path never reads overallStatus, so its result carries neither a terminal
		// configuration nor a terminal id.
		ElkLogger.instance()
				.log(LogRequest.builder().terminal_action_type("status")
						.protocol(context().terminal().terminalType().toString())
						.terminal_action_result(serviceResponse.overallResultType().value())
						.terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
		return Result.builder().initialiseAsAdministrationResult()
				.withState(serviceResponse.overallResultType().value()).build();
	}

	@Override
	protected Result convertServiceResponseToSuccessResult(ServiceResponse serviceResponse) {
		ElkLogger.instance()
				.log(LogRequest.builder().terminal_action_type("status")
						.protocol(context().terminal().terminalType().toString())
						.terminal_action_result(serviceResponse.overallResultType().value())
						.terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
		return Result.builder().initialiseAsAdministrationResult()
				.withState(serviceResponse.overallResultType().value())
				.terminalConfiguration(terminalConfiguration(serviceResponse))
				.terminalId(serviceResponse.overallStatus().identification() != null
						? serviceResponse.overallStatus().identification().identification()
						: null)
				.build();
	}

	@Override
	protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext ctx) {
		// Unlike the two menu requests, this status request sets no target.
		return ServiceRequest.builder().requestType(RequestType.GET_STATUS.value()).workstationId(ctx.workstationId())
				.posData(ctx.posData()).build();
	}

	@Override
	protected Class<ServiceResponse> getServiceResponseClass() {
		return ServiceResponse.class;
	}

	@Override
	protected boolean requestCustomerIdentification(ServiceResponse serviceResponse) {
		return false;
	}

	@Override
	protected boolean requestCustomerSignature(ServiceResponse serviceResponse) {
		return false;
	}

	@Override
	protected boolean requestMerchantSignature(ServiceResponse serviceResponse) {
		return false;
	}

	public static class Builder
			extends
				AbstractAdministrationFlowBuilder<StatusStateMachine, Builder, ServiceResponse> {
		/**
		 * Provides the concrete instance for the administration flow builder to configure.
		 */
		@Override
		protected StatusStateMachine createConstruction() {
			return new StatusStateMachine();
		}
	}
}
