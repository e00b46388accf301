/*
 * Relays the merchant's answer about handing over goods back to the payment machine: a refusal
 * sets abort, and either way the device response is sent.
 */
package eu.elnerex.mapi.opi.de.payment.machine;

import eu.elnerex.mapi.core.DeliveryBoxCallback;

final class DeliveryBoxHandler implements DeliveryBoxCallback {

    private PaymentStateMachine machine;

    DeliveryBoxHandler(PaymentStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void proceed(boolean proceed) {
        if (!proceed) {
            machine.abort = true;
        }
        machine.sendDeviceResponse();
    }
}
