/*
 * Runs a ticket reprint administration flow. It sends a card service request of type
 * TICKET_REPRINT for the context's workstation and expects a CardServiceResponse back. Success and
 * failure alike log the same terminal action and give an administration result whose state is the
 * response's overall result value. Instances come from the nested Builder.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

public class TicketReprintOpiNlStateMachine extends AbstractOpiNlStateMachine<TicketReprintOpiNlStateMachine, CardServiceResponse> {

    /**
     * Private, so createConstruction in the nested Builder is the only way shown to make an
     * instance.
     */
    private TicketReprintOpiNlStateMachine() {
    }

    @Override
    protected Result convertServiceResponseToFailureResult(CardServiceResponse response) {

        // The log marks the action completed on both paths, using the terminal type as protocol
        // and the overall result value as outcome.
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("retrieve last ticket")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        // The failure result's state is the same raw overall result value used on success, so only
        // that value tells the two outcomes apart.
        return Result.builder().initialiseAsAdministrationResult()
                .withState(response.overallResultType().value())
                .build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(CardServiceResponse response) {

        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("retrieve last ticket")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());

        return Result.builder().initialiseAsAdministrationResult()
                .withState(response.overallResultType().value())
                .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        // Only the request type and the workstation id, taken from the machine's own context, are
        // set on the request.
        return CardServiceRequest.builder()
                .requestType(RequestType.TICKET_REPRINT.value())
                .workstationId(this.context().workstationId())
                .build();
    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        // Class token that tells the base class which type of response to expect.
        return CardServiceResponse.class;
    }

    /**
     * A reprint never requests a merchant signature, a customer signature or customer
     * identification, whatever the response holds.
     */
    @Override
    protected boolean requestMerchantSignature(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(CardServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestCustomerIdentification(CardServiceResponse response) {
        return false;
    }

    /**
     * Administration-flow builder whose only specific step is creating a new
     * TicketReprintOpiNlStateMachine.
     */
    public static class Builder extends AbstractOpiNlStateMachine.AbstractAdministrationFlowBuilder<TicketReprintOpiNlStateMachine, Builder, CardServiceResponse> {

        @Override
        protected TicketReprintOpiNlStateMachine createConstruction() {
            return new TicketReprintOpiNlStateMachine();
        }
    }
}
