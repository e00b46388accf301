/*
 * Wraps a single text string, fixed at construction.
 */
package eu.elnerex.mapi.core.payment;

public class DisplayTextRequest {

    private String text;

    public DisplayTextRequest(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }
}
