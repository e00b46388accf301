/*
 * Declares an empty package-private class with no fields or methods.
 */
package eu.elnerex.mapi.core.payment;

class PaymentPlaceholder {
}
