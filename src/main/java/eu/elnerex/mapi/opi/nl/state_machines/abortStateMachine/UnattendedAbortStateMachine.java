/*
 * Unattended abort flow used by the token service. It sends the abort request, adding private data
 * that suppresses the display when silentAbort is set. It may show text on the customer display.
 * It reports the outcome to the token delegate rather than as an administration Result. After
 * logging the completed action, a successful overall result goes to onTokenSuccess, and any other
 * result goes to onError wrapped as ABORT_ERROR. The machine then moves to the stopping state.
 */
package eu.elnerex.mapi.opi.nl.state_machines.abortStateMachine;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.core.shared_transfer_objects.PrivateData;
import eu.elnerex.mapi.opi.core.token.TokenResult;
import eu.elnerex.mapi.opi.nl.state_machines.AbstractOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineContext;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineStateType;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;

public class UnattendedAbortStateMachine extends AbortStateMachine {

    @Override
    protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
        final CardServiceRequest.CardServiceRequestBuilder builder =
            CardServiceRequest.builder()
                .requestType(RequestType.ABORT_REQUEST.value())
                .workstationId(context().workstationId())
                .posData(context.posData());

        // A silent abort attaches private data marked "DoNotDisplay". Otherwise the request
        // matches the base class's abort request.
        if (silentAbort) {
            return builder.privateData(PrivateData.builder().silent("DoNotDisplay").build())
                          .build();
        } else {
            return builder.build();
        }
    }

    @Override
    protected void handleCustomerDisplay() {
        // Display text is pushed only when the device request actually has customer display
        // output.
        if (context().deviceRequest().hasCustomerDisplayOutput()) {
            context().tokenServiceDelegate().showOnCustomerDisplay(customerDisplayMainText(), customerDisplaySubText());
        }
    }

    @Override
    protected void handleReturningResult() {
        // Reads the reply stored in the context; this step relies on a terminal being set, because
        // the protocol below dereferences it without a fallback.
        final CardServiceResponse response = context().serviceResponse();

        // Logging
        final ElkLogger logger = ElkLogger.instance();
        logger.log(
            LogRequest.builder()
                .terminal_action_type((silentAbort ? "silent " : "").concat("abort"))
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(response.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build()
        );

        // Both outcomes carry the same TokenResult, whose state is parsed from the overall result
        // value and whose request id is echoed from the reply.
        TokenResult result = TokenResult.builder()
            .state(ResultState.from(response.overallResultType().value()))
            .requestID(response.requestId())
            .build();

        // Only an exact SUCCESS counts as success; any other result type, for example a failure,
        // is reported as ABORT_ERROR with the result attached.
        if (OverallResultType.SUCCESS.equals(response.overallResultType())) {
            context().tokenServiceDelegate().onTokenSuccess(result);
        } else {
           context().tokenServiceDelegate().onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.ABORT_ERROR, result));
        }
    
        // Stopping follows either outcome, so the delegate is notified exactly once before the
        // machine shuts down.
        nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
    }

    public static class Builder extends AbstractOpiNlStateMachine.AbstractTokenFlowBuilder<AbortStateMachine, Builder, CardServiceResponse> {

        @Override
        protected UnattendedAbortStateMachine createConstruction() {
            return new UnattendedAbortStateMachine();
        }

        /**
         * Writes straight into the instance under construction; the Boolean is unboxed, so passing
         * null would throw here.
         */
        public Builder silentAbort(Boolean silentAbort) {
            construction.silentAbort = silentAbort;
            return this;
        }
    }
}
