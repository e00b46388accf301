package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.property_resolver.PropertyExpression;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

/** total amount. */
final class TotalAmountExpression implements PropertyExpression {

  private CardServiceResponse response;

  /** @param response response */
  TotalAmountExpression(PaymentCardHelper paymentCardHelper, CardServiceResponse response) {
    this.response = response;
  }

  /** @return total amount */
  @Override
  public final Object execute() {
    // Yields only the numeric amount. The currency comes separately from TotalCurrencyExpression
    // on the same totalAmount node.
    return response.tender().totalAmount().amount();
  }
}
