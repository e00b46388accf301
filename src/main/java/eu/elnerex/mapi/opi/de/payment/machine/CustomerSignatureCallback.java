package eu.elnerex.mapi.opi.de.payment.machine;

/**
 * @deprecated use {@link eu.elnerex.mapi.core.machine.CustomerSignatureCallback}
 */
@Deprecated
public interface CustomerSignatureCallback extends eu.elnerex.mapi.core.machine.CustomerSignatureCallback {
}
