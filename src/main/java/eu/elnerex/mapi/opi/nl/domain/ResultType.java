package eu.elnerex.mapi.opi.nl.domain;

/**
 * Whether a Result comes from a payment flow or an administration flow.
 */
public enum ResultType {
  PAYMENT,
  ADMINISTRATION
}
