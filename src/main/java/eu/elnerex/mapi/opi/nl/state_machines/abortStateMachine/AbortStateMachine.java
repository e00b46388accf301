/*
 * Abstract base for abort flows. It builds an abort card-service request from the workstation id
 * and POS data and expects a CardServiceResponse in reply. Success and failure replies both become
 * an administration Result whose state is the reply's overall result value, and each conversion
 * logs a completed terminal action. Abort never asks for customer identification or for any
 * signature.
 */
package eu.elnerex.mapi.opi.nl.state_machines.abortStateMachine;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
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

public abstract class AbortStateMachine extends AbstractOpiNlStateMachine<AbortStateMachine, CardServiceResponse> {

    /**
     * Defaults to false, so the abort request carries no display-suppression data unless a builder
     * sets this flag; the base class never reads it.
     */
    protected boolean silentAbort = false;

    /**
     * Failure replies reuse the success conversion, so both log the same way and build the same
     * Result; the overall result value in the state is what tells them apart.
     */
    @Override
    protected Result convertServiceResponseToFailureResult(CardServiceResponse cardServiceResponse) {
        return convertServiceResponseToSuccessResult(cardServiceResponse);
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(CardServiceResponse cardServiceResponse) {
        final ElkLogger logger = ElkLogger.instance();
        logger.log(
            LogRequest.builder()
                .terminal_action_type("abort")
                .protocol(context().terminal() != null
                    ? context().terminal().terminalType().toString()
                    : ExternalTerminal.TerminalType.ATTENDED_OPI_NL.toString())
                .terminal_action_result(cardServiceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build()
        );

        return Result
            .builder()
            .initialiseAsAdministrationResult()
            .withState(cardServiceResponse.overallResultType().value())
            .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        // The workstation id is read from this machine's own context(), while the POS data comes
        // from the context passed in.
        return CardServiceRequest.builder()
            .requestType(RequestType.ABORT_REQUEST.value())
            .workstationId(context().workstationId())
            .posData(context.posData())
            .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    /**
     * All three customer prompts return false, so an abort reply can never lead into an
     * identification or signature step.
     */
    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        return false;
    }
}
