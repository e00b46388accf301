/*
 * Administration flow that asks the terminal for its supported card circuits. It sends a
 * GET_CARD_CIRCUITS service request carrying the workstation ID and POS data, expects a plain
 * ServiceResponse, and converts the reply into an administration Result whose state is the overall
 * result value. Both outcomes write the same terminal-action log record. Identification and
 * signature prompts are never requested for this flow.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.payment.CardCircuits;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceResponse;

import java.util.stream.Collectors;

public class CardCircuitStateMachine extends AbstractOpiNlStateMachine<CardCircuitStateMachine, ServiceResponse>
{

    /**
     * Logs status COMPLETED even on failure; the outcome is carried in terminal_action_result, and
     * the returned result holds no card circuits.
     */
    @Override
    protected Result convertServiceResponseToFailureResult(ServiceResponse response) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("card circuit")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());
        return Result.builder()
                .initialiseAsAdministrationResult()
                .withState(response.overallResultType().value())
                .build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(ServiceResponse response) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("card circuit")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION).build());
        // Each circuit in the response collection becomes a core CardCircuits with its display
        // name, its module and the circuit value converted through CardCircuit.from, in the
        // response's order.
        return Result.builder()
                .initialiseAsAdministrationResult()
                .withState(response.overallResultType().value())
                .cardCircuits(response.cardCircuitCollection().cardCircuits().stream()
                        .map(cardCircuit -> new CardCircuits(cardCircuit.displayName(), cardCircuit.module(), eu.elnerex.mapi.core.payment.CardCircuit.from(cardCircuit.cardCircuit())))
                        .collect(Collectors.toList()))
                .build();
    }

    /**
     * Uses the context passed in, not context(), for both the workstation ID and the POS data.
     */
    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        return ServiceRequest.builder()
                .requestType(RequestType.GET_CARD_CIRCUITS.value())
                .workstationId(context.workstationId())
                .posData(context.posData())
                .build();
    }

    @Override
    protected Class<ServiceResponse> getServiceResponseClass() {
        return ServiceResponse.class;
    }

    /**
     * All three prompt checks return false regardless of the response.
     */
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

    /**
     * Reuses the administration flow builder from the base class and only supplies a fresh,
     * unconfigured machine instance.
     */
    public static class Builder extends AbstractOpiNlStateMachine.AbstractAdministrationFlowBuilder<CardCircuitStateMachine, Builder, ServiceResponse>
    {

        @Override
        protected CardCircuitStateMachine createConstruction() {
            return new CardCircuitStateMachine();
        }

    }

}
