/*
 * Wraps a card service response as a string property expression that returns the currency from the
 * tender's total amount. It is the counterpart to TotalAmountExpression, which reads the amount.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** Expression that resolves TotalCurrency. */
final class TotalCurrencyExpression implements PropertyExpression<String> {

  private CardServiceResponse response;

  /** @param response response */
  TotalCurrencyExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return Total currency */
  @Override
  public final String execute() {
    return response.tender().totalAmount().currency();
  }
}
