package eu.elnerex.mapi.opi.de.payment.machine;

/**
 * @deprecated use {@link eu.elnerex.mapi.core.machine.InputCommandCallback}
 */
@Deprecated
public interface InputCommandCallback extends eu.elnerex.mapi.core.machine.InputCommandCallback {
}
