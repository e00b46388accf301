/*
 * Copies single values out of a card service response into payment-detail and payment-card
 * builders. Each method wraps the helper and the response in a named expression and lets
 * PropertyResolver evaluate it. It calls the matching builder setter only when the resulting
 * Optional holds a value, so a missing value leaves the builder's field as it was. The helper has
 * no fields and its methods do not depend on each other, so they can be called in any order on the
 * same builders.
 */
package eu.elnerex.mapi.opi.nl.state_machines;

import eu.elnerex.mapi.opi.nl.domain.PaymentCard;
import eu.elnerex.mapi.opi.nl.domain.PaymentDetails;
import eu.elnerex.mapi.opi.nl.property_resolver.PropertyResolver;
import eu.elnerex.mapi.opi.nl.transfer_objects.CardServiceResponse;

public class PaymentCardHelper {

    /**
     * Sets acquirerBatch from PaymentCardBatchExpression. Nothing is set when the expression
     * resolves to empty.
     */
    public void convertAcquirerBatch(CardServiceResponse response,
                                     PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new PaymentCardBatchExpression(this, response))
                .ifPresent(paymentDetailsBuilder::acquirerBatch);
    }

    public void convertAmount(CardServiceResponse response,
                              PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new TotalAmountExpression(this, response))
                .ifPresent(paymentDetailsBuilder::amount);
    }

    public void convertApprovalCode(CardServiceResponse response,
                                    PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new ApprovalCodeExpression(this, response))
                .ifPresent(paymentDetailsBuilder::approvalCode);
    }

    /**
     * Three methods write to PaymentCard.PaymentCardBuilder: card circuit, card UID and masked
     * number. The rest write to PaymentDetails.PaymentDetailsBuilder, so a caller needs both
     * builders to use every method.
     */
    public void convertCardCircuit(CardServiceResponse response,
                                   PaymentCard.PaymentCardBuilder paymentCardBuilder) {
        PropertyResolver.resolve(new PaymentCardCircuitExpression(this, response))
                .ifPresent(paymentCardBuilder::cardCircuit);
    }

    public void convertCardUID(CardServiceResponse response,
                               PaymentCard.PaymentCardBuilder paymentCardBuilder) {
        PropertyResolver.resolve(new CardUidExpression(this, response))
                .ifPresent(paymentCardBuilder::cardUID);
    }

    public void convertCurrency(CardServiceResponse response,
                                PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new TotalCurrencyExpression(this, response))
                .ifPresent(paymentDetailsBuilder::currency);
    }

    /**
     * The masked card number is passed to the card builder's pan setter.
     */
    public void convertMaskedCardNumber(CardServiceResponse response,
                                        PaymentCard.PaymentCardBuilder paymentCardBuilder) {
        PropertyResolver.resolve(new MaskedCardNumberExpression(this, response))
                .ifPresent(paymentCardBuilder::pan);
    }

    /**
     * The request ID resolved by RequestIdExpression becomes the payment details' requestId.
     */
    public void convertOriginalHeaderRequestId(CardServiceResponse response,
                                               PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new RequestIdExpression(this, response))
                .ifPresent(paymentDetailsBuilder::requestId);
    }

    public void convertStan(CardServiceResponse response,
                            PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new StanExpression(this, response))
                .ifPresent(paymentDetailsBuilder::stan);
    }

    public void convertTerminalId(CardServiceResponse response,
                                  PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new TerminalIdExpression(this, response))
                .ifPresent(paymentDetailsBuilder::terminalId);
    }

    /**
     * Resolves the authorisation timestamp and stores it in the details' timestamp field.
     */
    public void convertTimeStamp(CardServiceResponse response,
                                 PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new AuthorisationTimestampExpression(this, response))
                .ifPresent(paymentDetailsBuilder::timestamp);
    }

    public void convertTrxReferenceNumber(CardServiceResponse response,
                                          PaymentDetails.PaymentDetailsBuilder paymentDetailsBuilder) {
        PropertyResolver.resolve(new TrxReferenceNumberExpression(this, response))
                .ifPresent(paymentDetailsBuilder::trxReferenceNumber);
    }

}
