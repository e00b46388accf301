package eu.elnerex.mapi.core;

/**
 * Called once the asked step (identification or signature) is done, so the flow continues.
 */
public interface Callback {
    void proceed();
}
