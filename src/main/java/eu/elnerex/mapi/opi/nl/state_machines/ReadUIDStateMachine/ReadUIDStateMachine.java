/*
 * Base flow for reading a card's UID through the card service. It builds a card detection request,
 * expects a CardServiceResponse back, logs the result and reports it to the token service
 * delegate. It overrides hooks of AbstractOpiNlStateMachine: the request, the response class, the
 * result handling and three flags. Each of those flags is read from the tender's authorisation
 * response through a property expression. Result handling ends by moving to the stopping state
 * whatever the outcome. Subclasses supply terminal-specific behaviour and their own Builder.
 */
package eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
import eu.elnerex.mapi.opi.nl.property_resolver.PropertyResolver;
import eu.elnerex.mapi.opi.nl.state_machines.AbstractOpiNlStateMachine;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineContext;
import eu.elnerex.mapi.opi.nl.state_machines.OpiNlStateMachineStateType;
import eu.elnerex.mapi.opi.nl.transfer_objects.AbstractServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceRequest;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;
import eu.elnerex.mapi.opi.nl.transfer_objects.OverallResultType;
import eu.elnerex.mapi.opi.nl.transfer_objects.PosData;
import eu.elnerex.mapi.opi.nl.transfer_objects.Tender;
import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import java.math.BigDecimal;

public abstract class ReadUIDStateMachine
    extends AbstractOpiNlStateMachine<ReadUIDStateMachine, CardServiceResponse> {

  @Override
  protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
    final PosData posData = context.posData();
    // Requests flexo data, which carries the card UID, and transaction information in the reply.
    posData.includeFlexo(Boolean.TRUE);
    posData.requestTransactionInformation(Boolean.TRUE);

    // A card detection request for a zero amount; the attended subclass replaces it with a 0.01
    // EUR card payment.
    return CardServiceRequest.builder()
        .requestType(RequestType.CARD_DETECTION.value())
        .totalAmount(new TotalAmount("EUR", new BigDecimal("0.00")))
        .workstationId(context().workstationId())
        .posData(posData)
        .build();
  }

  @Override
  protected Class<CardServiceResponse> getServiceResponseClass() {
    // Must match the CardServiceResponse type argument given to the superclass.
    return CardServiceResponse.class;
  }

  @Override
  protected void handleReturningResult() {
    final CardServiceResponse serviceResponse = context().serviceResponse();

    // Logging runs before any branching, so failed reads are logged too, with the overall result
    // text as the action result.
    ElkLogger.instance()
        .log(
            LogRequest.builder()
                .terminal_action_type("read mifare uid")
                .protocol(context().terminal().terminalType().toString())
                .terminal_action_result(serviceResponse.overallResultType().value())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());

    // The state comes from the overall result text and, unlike in the attended subclass, is not
    // overridden on success.
    final TokenResult.TokenResultBuilder tokenResultBuilder =
        TokenResult.builder()
            .state(ResultState.from(serviceResponse.overallResultType().value()))
            .requestID(serviceResponse.requestId());

    // Only SUCCESS counts as a token success; any other result goes to the error branch, including
    // a FAILURE that carried flexo data.
    if (OverallResultType.SUCCESS.equals(serviceResponse.overallResultType())) {
      final Tender tender = serviceResponse.tender();
      final TokenResult tokenResult =
          tokenResultBuilder
              .authorisationResponse(tender.authorisationResponse())
              .cardLanguageCode(tender.languageCode())
              .build();
      // The UID is handed to the delegate before onTokenSuccess, so the delegate already holds it
      // when the success arrives.
      if (context().serviceResponse().flexo() != null)
        context()
            .tokenServiceDelegate()
            .cardUID(context().serviceResponse().flexo().param().cardUID());
      // Called directly on the current thread, whereas the attended subclass posts to the main
      // loop.
      context().tokenServiceDelegate().onTokenSuccess(tokenResult);
    } else {
      tokenResultBuilder.build();
      if (context().tokenServiceDelegate()
          instanceof eu.elnerex.mapi.opi.core.token.TokenServiceDelegate) {
        ((TokenServiceDelegate) context().tokenServiceDelegate())
            .onTokenError(
                eu.elnerex.mapi.opi.core.token.TokenResult.builder()
                    .state(ResultState.from(serviceResponse.overallResultType().value()))
                    .requestID(serviceResponse.requestId())
                    .build());
      }
      // Sent in every non-success case, after the optional onTokenError.
      context()
          .tokenServiceDelegate()
          .onError(new eu.elnerex.mapi.core.api.response.result.Error(MAPIError.TOKEN_ERROR));
    }

    nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
  }

  /**
   * The flag is resolved through a property expression over the tender's authorisation response in
   * the given reply.
   */
  @Override
  protected boolean requestCustomerIdentification(CardServiceResponse serviceResponse) {
    // Absent values default to FALSE.
    return
        PropertyResolver.resolve(
                new ReadUidCustomerIdentificationExpression(this, serviceResponse))
            .orElse(Boolean.FALSE);
  }

  @Override
  protected boolean requestCustomerSignature(CardServiceResponse serviceResponse) {
    // Same pattern as above: a missing customer signature flag resolves to FALSE.
    return
        PropertyResolver.resolve(
                new ReadUidCustomerSignatureExpression(this, serviceResponse))
            .orElse(Boolean.FALSE);
  }

  @Override
  protected boolean requestMerchantSignature(CardServiceResponse serviceResponse) {
    // Same pattern as above: a missing merchant signature flag resolves to FALSE.
    return
        PropertyResolver.resolve(
                new ReadUidMerchantSignatureExpression(this, serviceResponse))
            .orElse(Boolean.FALSE);
  }

  /**
   * Subclass builders extend this one and override createConstruction to supply their concrete
   * machine.
   */
  public static class Builder
      extends AbstractOpiNlStateMachine.AbstractTokenFlowBuilder<
          ReadUIDStateMachine, ReadUIDStateMachine.Builder, CardServiceResponse> {

    /** Creates the construction for the Machine. */
    @Override
    protected ReadUIDStateMachine createConstruction() {
      return null;
    }
  }
}
