/*
 * Asks the terminal to show its own start menu and reports the outcome. getServiceRequest sends a
 * START_MENU service request aimed at the LOCAL target, with the context's workstation id and
 * PosData. The ServiceResponse is logged as a "display start menu" terminal action and turned into
 * an administration Result whose state is the overall result. No identification or signature is
 * ever requested.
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
import eu.elnerex.mapi.opi.nl.transfer_objects.TargetType;

public class StartMenuStateMachine extends AbstractOpiNlStateMachine<StartMenuStateMachine, ServiceResponse> {

  @Override
  protected Result convertServiceResponseToFailureResult(ServiceResponse serviceResponse) {
    // Failure and success are handled the same way, so a refused start menu still yields an
    // administration result with the terminal's overall result as its state.
    return convertServiceResponseToSuccessResult(serviceResponse);
  }

  @Override
  protected Result convertServiceResponseToSuccessResult(ServiceResponse serviceResponse) {
    ElkLogger.instance()
        .log(
            LogRequest.builder()
                .terminal_action_type("display start menu")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
    return Result.builder()
        .initialiseAsAdministrationResult()
        .withState(serviceResponse.overallResultType().value())
        .build();
  }

  @Override
  protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext ctx) {
    // The LOCAL target is what separates this request from the sub-menu flow, which sends the same
    // request type to the EXTERN target.
    return ServiceRequest.builder()
        .requestType(RequestType.START_MENU.value())
        .target(TargetType.LOCAL.value())
        .workstationId(ctx.workstationId())
        .posData(ctx.posData())
        .build();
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
      extends AbstractAdministrationFlowBuilder<
          StartMenuStateMachine, Builder, ServiceResponse> {
    /**
     * Supplies the concrete machine instance that the administration flow builder then configures.
     */
    @Override
    protected StartMenuStateMachine createConstruction() {
      return new StartMenuStateMachine();
    }
  }
}
