/*
 * Runs a Flexo administration request against the terminal. getServiceRequest sends an online
 * agent service request with the context's workstation id and the application id Flexo. The two
 * convert methods turn the ServiceResponse into a Result. Both log a completed terminal action
 * with the overall result value and return an administration result whose state is that same
 * value, so the returned results do not differ between the paths. No identification or signature
 * is ever requested.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.nl.domain.Result;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.ServiceResponse;

public class FlexoStateMachine extends AbstractOpiNlStateMachine<FlexoStateMachine, ServiceResponse> {

    @Override
    protected Result convertServiceResponseToFailureResult(ServiceResponse response) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("flexo")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // As on the success path, the state is taken directly from the overall result value.
        return Result.builder()
                .initialiseAsAdministrationResult()
                .withState(response.overallResultType().value())
                .build();
    }

    @Override
    protected Result convertServiceResponseToSuccessResult(ServiceResponse response) {
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("flexo")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        return Result.builder()
                .initialiseAsAdministrationResult()
                .withState(response.overallResultType().value())
                .build();
    }

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        // Carries no amount or POS data, only the request type, workstation id and application id.
        return ServiceRequest.builder()
                .requestType(RequestType.ONLINE_AGENT.toString())
                .workstationId(context.workstationId())
                .applicationID("Flexo")
                .build();
    }

    @Override
    protected Class<ServiceResponse> getServiceResponseClass() {
        return ServiceResponse.class;
    }

    /**
     * All three prompt checks return false for any response.
     */
    @Override
    protected boolean requestCustomerIdentification(ServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestCustomerSignature(ServiceResponse response) {
        return false;
    }

    @Override
    protected boolean requestMerchantSignature(ServiceResponse response) {
        return false;
    }

    /**
     * Adds no settings beyond those of the administration flow builder.
     */
    public static class Builder extends AbstractAdministrationFlowBuilder<FlexoStateMachine, Builder, ServiceResponse> {

        @Override
        protected FlexoStateMachine createConstruction() {
            return new FlexoStateMachine();
        }
    }
}
