/*
 * Receives either the entered input string or an abort signal.
 */
package eu.elnerex.mapi.core.machine;

public interface InputCommandCallback {
    void abort();

    void input(String input);
}
