/*
 * Starts a card read on a CardReadStateMachine from a Runnable. Unlike the other tasks here, it
 * keeps the service, because the token delegate must be converted by
 * service.proxyReadMifareUIDDelegate before the state machine can use it.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.api.response.delegate.TokenDelegate;
import eu.elnerex.mapi.opi.de.payment.CardReadStateMachine;

final class ReadCardTask implements Runnable {
  private PaymentAdministrationService service;

  private CardReadStateMachine stateMachine;

  private TokenDelegate tokenDelegate;

  ReadCardTask(PaymentAdministrationService service, CardReadStateMachine stateMachine,
      TokenDelegate tokenDelegate) {
    super();
    this.service = service;
    this.stateMachine = stateMachine;
    this.tokenDelegate = tokenDelegate;
  }

  @Override
  public void run() {
    // The token delegate is wrapped at run time, not at construction, so the proxy is built each
    // time run is called.
    stateMachine.readCard(service.proxyReadMifareUIDDelegate(tokenDelegate));
  }
}
