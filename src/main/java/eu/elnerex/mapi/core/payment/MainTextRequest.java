/*
 * Adds a text ID and a language code to a display text. The one-argument constructor leaves both
 * of them null.
 */
package eu.elnerex.mapi.core.payment;

public class MainTextRequest extends DisplayTextRequest {

    private String textID;
    private String languageCode;

    public MainTextRequest(String text) {
        super(text);
    }

    public MainTextRequest(String text, String textID, String languageCode) {
        super(text);
        this.textID = textID;
        this.languageCode = languageCode;
    }

    public String languageCode() {
        return languageCode;
    }

    public String textID() {
        return textID;
    }
}
