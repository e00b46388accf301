/*
 * Converts CardReadDelegate callbacks into TokenDelegate callbacks. The card UID and ready-made
 * errors pass straight through. A failure state becomes a READ_MIFARE_UID_FAILED error that
 * carries a TokenResult with that state. A successful read becomes onTokenSuccess with a
 * TokenResult built from the read result's state.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.core.api.response.result.TokenResult;
import eu.elnerex.mapi.core.payment.CardReadDelegate;
import eu.elnerex.mapi.core.payment.CardReadResult;
import eu.elnerex.mapi.core.requests.ResultState;

final class TokenCardReadAdapter implements CardReadDelegate {

  private TokenDelegate tokenDelegate;

  TokenCardReadAdapter(PaymentAdministrationService service, TokenDelegate tokenDelegate) {
    this.tokenDelegate = tokenDelegate;
  }

  @Override
  public void cardUID(String cardUID) {
    this.tokenDelegate.cardUID(cardUID);
  }

  @Override
  public void onError(eu.elnerex.mapi.core.api.response.result.Error error) {
    this.tokenDelegate.onError(error);
  }

  @Override
  public void onFailure(ResultState result) {
    // The failure state is kept inside the error's TokenResult, so the token delegate can still
    // see which state the read ended in.
    this.tokenDelegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(
        MAPIError.READ_MIFARE_UID_FAILED,
        TokenResult.builder().state(result).build()));
  }

  @Override
  public void onSuccess(CardReadResult result) {
    // Only the state is copied into the TokenResult; no other field of the CardReadResult is
    // passed on here.
    this.tokenDelegate
        .onTokenSuccess(TokenResult.builder().state(result.state()).build());
  }
}
