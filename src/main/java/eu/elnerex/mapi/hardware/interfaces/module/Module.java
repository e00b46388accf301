/*
 * Minimal module contract: a name, an initialisation step and a check for it.
 */
package eu.elnerex.mapi.hardware.interfaces.module;

public interface Module {
    String name();
    void initialize();
    boolean isInitialized();
}
