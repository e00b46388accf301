/*
 * Gives each of ReconciliationStateMachine.ReconciliationState's twelve constants a number from 1
 * to 12 in a static table, filled once when the class loads. The numbers follow the order of the
 * cases in ReconciliationStateMachine.runState, not the enum's declaration order. Because the
 * table is indexed by ordinal, it translates one order into the other.
 */
package eu.elnerex.mapi.opi.de.payment.administration.reconciliation;

final class ReconciliationStateSwitchMap {
    /**
     * The length equals the constant count, twelve, so each ordinal from 0 to 11 has a slot. All
     * twelve are assigned below, so a slot still at 0 means its assignment failed.
     */
    static final int[] $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState = new int[ReconciliationStateMachine.ReconciliationState.values().length];

    static {
        // Each entry sits in its own try. A NoSuchFieldError for one constant leaves only that
        // slot at 0 and does not stop the static initializer or the entries after it.
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.CONNECT_TO_TERMINAL.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.REQUEST_RECONCILIATION.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError2) {
        }
        try {
            // COMMUNICATE_ERROR_STATE is declared fourth (ordinal 3) but handled third. Slot 3
            // therefore gets 3, not the 4 that declaration order would give.
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.COMMUNICATE_ERROR_STATE.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError3) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.DISPLAY_OUTPUT.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError4) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.PRINTER_OUT.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError5) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.PRINTER_RECEIPT_OUT.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError6) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.DEVICE_REQUEST_RECEIVED.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError7) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.SEND_DEVICE_RESPONSE.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError8) {
        }
        try {
            // SERVICE_RESPONSE_RECEIVED is declared third (ordinal 2) but is ninth among
            // runState's cases, so slot 2 holds 9. FINALISING comes last in both orders, so slot
            // 11 holds 12.
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.SERVICE_RESPONSE_RECEIVED.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError9) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.COMMUNICATE_SUCCESS.ordinal()] = 10;
        } catch (NoSuchFieldError noSuchFieldError10) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.COMMUNICATE_FAILURE.ordinal()] = 11;
        } catch (NoSuchFieldError noSuchFieldError11) {
        }
        try {
            $SwitchMap$eu$elnerex$mapi$opi$de$payment$administration$reconciliation$ReconciliationStateMachine$ReconciliationState[ReconciliationStateMachine.ReconciliationState.FINALISING.ordinal()] = 12;
        } catch (NoSuchFieldError noSuchFieldError12) {
        }
    }
}
