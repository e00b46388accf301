package eu.elnerex.mapi.opi.de.payment;

/**
 * Marker for the content of a request's PrivateData element; Simple XML writes the runtime class.
 */
public interface PrivateData {
}
