/*
 * Wraps a card service response as a BigDecimal property expression that returns the amount from
 * the tender's total amount. The currency of that amount is read separately by
 * TotalCurrencyExpression.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

import java.math.BigDecimal;

/** total amount. */
final class TotalAmountExpression implements PropertyExpression<BigDecimal> {

  private CardServiceResponse response;

  /** @param response response */
  TotalAmountExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return total amount */
  @Override
  public final BigDecimal execute() {
    return response.tender().totalAmount().amount();
  }
}
