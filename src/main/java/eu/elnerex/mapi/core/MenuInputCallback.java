package eu.elnerex.mapi.core;

/**
 * Gives back the cashier's answer to a terminal menu.
 */
public interface MenuInputCallback {
    void execute(Menu menu, boolean finished, boolean aborted);
}
