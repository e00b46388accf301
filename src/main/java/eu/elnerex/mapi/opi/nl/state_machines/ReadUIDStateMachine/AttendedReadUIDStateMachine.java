/*
 * Reads a card's UID at an attended terminal by sending a card payment request for a token amount
 * and reporting the outcome to the token service delegate. It keeps the parent read-UID flow but
 * overrides two hooks: getServiceRequest builds the request from the context's POS data, and
 * handleReturningResult turns the stored service response into a token success or an error. Both
 * of those delegate outcomes are posted to the Android main loop, and the machine then moves to
 * the stopping state. The nested Builder produces instances of this class.
 */
package eu.elnerex.mapi.opi.nl.state_machines.ReadUIDStateMachine;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.opi.core.token.TokenServiceDelegate;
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

public class AttendedReadUIDStateMachine extends ReadUIDStateMachine {

  @Override
  protected AbstractServiceRequest getServiceRequest(OpiNlStateMachineContext context) {
    final PosData posData = context.posData();
    // Asks the terminal to include flexo data in its reply, because the card UID is read from it
    // later.
    posData.includeFlexo(Boolean.TRUE);

    // Unlike the parent, which sends a card detection request for 0.00 EUR, this sends a card
    // payment request of 0.01 EUR.
    return CardServiceRequest.builder()
        .requestType(RequestType.CARD_PAYMENT.value())
        .totalAmount(new TotalAmount("EUR", new BigDecimal("0.01")))
        .workstationId(context().workstationId())
        .posData(posData)
        .build();
  }

  @Override
  protected void handleReturningResult() {

    final CardServiceResponse serviceResponse = context().serviceResponse();
    final TokenResult.TokenResultBuilder<?, ?> tokenResultBuilder =
        TokenResult.builder()
            .state(ResultState.from(serviceResponse.overallResultType().value()))
            .requestID(serviceResponse.requestId());

    // A failed payment that still delivered flexo data counts as a successful UID read
    if (OverallResultType.SUCCESS.equals(serviceResponse.overallResultType())
        || (OverallResultType.FAILURE.equals(serviceResponse.overallResultType())
            && context().serviceResponse().flexo() != null)) {
      final Tender tender = serviceResponse.tender();
      // The state is forced to SUCCESS, replacing the one derived from the overall result, so that
      // a FAILURE that still carried flexo data is also reported as a success.
      final TokenResult tokenResult =
          tokenResultBuilder
              .state(ResultState.SUCCESS)
              .authorisationResponse(tender.authorisationResponse())
              .cardLanguageCode(tender.languageCode())
              .build();
      // A SUCCESS response may lack flexo data; in that case no UID is passed on, but token
      // success is still reported.
      if (context().serviceResponse().flexo() != null)
        context()
            .tokenServiceDelegate()
            .cardUID(context().serviceResponse().flexo().param().cardUID());

      // The success callback is posted to the Android main loop instead of being called on the
      // current thread, as the parent does.
      AndroidMainLoopScheduler.instance()
          .execute(
              () -> {
                context().tokenServiceDelegate().onTokenSuccess(tokenResult);
              });
    } else {
      tokenResultBuilder.build();
      // The detailed error token result is sent only when the delegate is the opi core
      // TokenServiceDelegate; the generic onError below is posted in every failure case.
      if (context().tokenServiceDelegate()
          instanceof eu.elnerex.mapi.opi.core.token.TokenServiceDelegate) {
        ((TokenServiceDelegate) context().tokenServiceDelegate())
            .onTokenError(
                eu.elnerex.mapi.opi.core.token.TokenResult.builder()
                    .state(ResultState.from(serviceResponse.overallResultType().value()))
                    .requestID(serviceResponse.requestId())
                    .build());
      }
      AndroidMainLoopScheduler.instance()
          .execute(
              () -> {
                context()
                    .tokenServiceDelegate()
                    .onError(
                        new eu.elnerex.mapi.core.api.response.result.Error(
                            MAPIError.TOKEN_ERROR));
              });
    }
    // The state change happens on this thread, not inside the scheduled callbacks, and it is
    // reached on both branches.
    nextState(OpiNlStateMachineStateType.STOPPING_STATE_MACHINE);
  }

  public static class Builder extends ReadUIDStateMachine.Builder {

    /** Creates the construction for the Machine. */
    @Override
    protected AttendedReadUIDStateMachine createConstruction() {
      return new AttendedReadUIDStateMachine();
    }
  }
}
