/*
 * Passes the outcome of a delivery-box step back to the sale state machine. A successful outcome
 * calls its success handler, and any other outcome calls its failure handler.
 */
package eu.elnerex.mapi.opi.ch;

import eu.elnerex.mapi.core.DeliveryBoxCallback;

final class DeliveryBoxProceedCallback implements DeliveryBoxCallback {
    private SaleOpiChStateMachine machine;

    DeliveryBoxProceedCallback(final SaleOpiChStateMachine stateMachine) {
        this.machine = stateMachine;
    }

    @Override
    public final void proceed(boolean successful) {
        if (successful){
            machine.handleSuccessDeviceResponse();
        }
        else {
            machine.handleFailureDeviceResponse();
        }
    }
}
