/*
 * Asks the terminal to reprint its last ticket with a TICKET_REPRINT request that carries only the
 * workstation id. Success and failure responses are logged as "retrieve last ticket" and turned
 * into an administration Result holding just the overall state. No identification or signature
 * step is ever requested.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.state_machines.AbstractOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineContext;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

public class TicketReprintOpiChStateMachine extends AbstractOpiNlStateMachine<TicketReprintOpiChStateMachine, CardServiceResponse> {
	/**
	 * The Builder's createConstruction is the only way to get an instance, because the constructor
	 * below is private.
	 */
	public static class Builder extends AbstractAdministrationFlowBuilder<TicketReprintOpiChStateMachine, Builder, CardServiceResponse> {
        @Override
        protected TicketReprintOpiChStateMachine createConstruction() {
            return new TicketReprintOpiChStateMachine();
        }
    }

    private TicketReprintOpiChStateMachine() {}

    /**
     * The failure path is identical to the success path: both log the terminal action and return
     * only the overall result state, with no payment details.
     */
    @Override
    protected Result convertServiceResponseToFailureResult(final CardServiceResponse cardServiceResponse) {
        ElkLogger
        		.instance()
        		.log(LogRequest.builder()
        			.terminal_action_type("retrieve last ticket")
        			.protocol(context().terminal().terminalType().toString())
        			.terminal_action_result(cardServiceResponse.overallResultType().value())
        			.terminal_action_status(LogStatus.COMPLETED)
        			.type(LogType.TERMINAL_ACTION)
        			.build());

        return Result.builder()
            .initialiseAsAdministrationResult()
            .withState(cardServiceResponse.overallResultType().value())
            .build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(final CardServiceResponse cardServiceResponse) {
    	ElkLogger
    			.instance()
    			.log(LogRequest.builder()
    				.terminal_action_type("retrieve last ticket")
    				.protocol(context().terminal().terminalType().toString())
    				.terminal_action_result(cardServiceResponse.overallResultType().value())
    				.terminal_action_status(LogStatus.COMPLETED)
    				.type(LogType.TERMINAL_ACTION)
    				.build());

        return Result.builder()
            .initialiseAsAdministrationResult()
            .withState(cardServiceResponse.overallResultType().value())
            .build();
    }

    /**
     * The request sets no amount and no request id; only the type and workstation id are sent.
     */
    @Override
    protected AbstractServiceRequest getServiceRequest(final OpiNlStateMachineContext context) {
        return CardServiceRequest.builder()
            .requestType(RequestType.TICKET_REPRINT.value())
            .workstationId(context().workstationId())
            .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    /**
     * This method and the two below always return false, so a reprint never triggers
     * identification or signature handling in the base state machine.
     */
    @Override
    protected boolean requestCustomerIdentification(final CardServiceResponse cardServiceResponse) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(final CardServiceResponse cardServiceResponse) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(final CardServiceResponse cardServiceResponse) {
        return false;
    }
}
