/*
 * Runs an abort on a terminal by sending a card service request of type ABORT_REQUEST. The
 * response is turned into an administration result whose state is the response's overall result
 * value. Failure and success responses go through the same conversion, so an abort is reported and
 * logged the same way whatever outcome the terminal returns. The flow never asks for customer or
 * merchant signatures or identification. The nested Builder supplies the instance that the
 * administration-flow builder configures.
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

public class AbortStateMachine extends AbstractOpiNlStateMachine<AbortStateMachine, CardServiceResponse>  {
    @Override
    protected Result convertServiceResponseToFailureResult(final CardServiceResponse cardServiceResponse) {
        // Reusing the success conversion means a failed abort still produces an administration
        // result and a COMPLETED log entry, not an error.
        return convertServiceResponseToSuccessResult(cardServiceResponse);
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(final CardServiceResponse cardServiceResponse) {
        // Logs the action as COMPLETED even on failure responses, with the terminal type as
        // protocol and the overall result value as outcome.
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("abort").protocol(context().terminal().terminalType().toString()).terminal_action_result(cardServiceResponse.overallResultType().value()).terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
        return Result.builder().initialiseAsAdministrationResult().withState(cardServiceResponse.overallResultType().value()).build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(final OpiNlStateMachineContext context) {
        // The workstation id comes from the machine's own context(), and the POS data comes from
        // the context passed in.
        return CardServiceRequest.builder().requestType(RequestType.ABORT_REQUEST.value()).workstationId(context().workstationId()).posData(context.posData()).build();
    }

    @Override
    protected boolean requestCustomerSignature(final CardServiceResponse cardServiceResponse) {
        return false;
    }

    @Override
    protected boolean requestCustomerIdentification(final CardServiceResponse cardServiceResponse) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(final CardServiceResponse cardServiceResponse) {
        return false;
    }

    @Override
    public void handleSuccessDeviceResponse() {

    }

    @Override
    protected Class<CardServiceResponse> getServiceResponseClass() {
        return CardServiceResponse.class;
    }

    /**
     * createConstruction gives the builder a new, unconfigured machine to fill in before build().
     */
    public static class Builder extends AbstractAdministrationFlowBuilder<AbortStateMachine, Builder, CardServiceResponse> {
        @Override
        protected AbortStateMachine createConstruction() {
            return new AbortStateMachine();
        }
    }
}
