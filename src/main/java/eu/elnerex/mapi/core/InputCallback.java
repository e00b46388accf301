/*
 * Callback through which cashier input is passed on or aborted.
 */
package eu.elnerex.mapi.core;

public interface InputCallback {

    void passInput(CashierInputCallback input);
    void abort();
}
