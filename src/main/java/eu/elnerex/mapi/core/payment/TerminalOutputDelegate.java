/*
 * Shows text, menus and customer-display messages, and asks for cashier input; every default is a
 * no-op.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.InputCallback;
import eu.elnerex.mapi.core.Menu;
import eu.elnerex.mapi.core.MenuInputCallback;

import java.util.List;

public interface TerminalOutputDelegate {

    /**
     * The default never invokes the callback, so a flow waiting for cashier input gets no answer
     * unless this method is overridden.
     */
    default void askCashierInput(CashierInput ci, InputCallback callback){
        // do nothing
    }
    default void  showOnCustomerDisplay(MainTextRequest mainTextRequest, DisplayTextRequest displayTextRequest) {
        // do nothing
    }

    default void  showTerminalOutput(List<String> lines) {
        // do nothing
    }

    default void  showTerminalOutputMenu(MenuInputCallback callback, Menu menu) {
        //do nothing
    }

    default void stopMenu() {

    }
}
