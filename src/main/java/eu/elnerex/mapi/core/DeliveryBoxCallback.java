package eu.elnerex.mapi.core;

/**
 * Tells the flow whether the goods or services were delivered (true) or not (false).
 */
public interface DeliveryBoxCallback {
    void proceed(boolean proceed);
}
