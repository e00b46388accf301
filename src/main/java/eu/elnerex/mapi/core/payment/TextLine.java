/*
 * Holds one line of text with height and width formatting and an optional menu item, and cannot be
 * changed after construction. The get-prefixed and bare accessors return the same fields.
 */
package eu.elnerex.mapi.core.payment;

public class TextLine {

    private String text;
    private TextlineFormatting height;
    private TextlineFormatting width;
    private String menuItem;

    /**
     * Leaves menuItem null; PaymentReceipt's builder creates plain lines this way.
     */
    public TextLine(String text, TextlineFormatting height, TextlineFormatting width) {
        this.text = text;
        this.height = height;
        this.width = width;
    }

    public TextLine(String text, TextlineFormatting height, TextlineFormatting width, String menuItem) {
        this.text = text;
        this.height = height;
        this.width = width;
        this.menuItem = menuItem;
    }

    public TextlineFormatting getHeight() {
        return height;
    }

    public String getMenuItem() {
        return menuItem;
    }

    public String getText() {
        return text;
    }

    public TextlineFormatting getWidth() {
        return width;
    }

    public TextlineFormatting height() {
        return this.height;
    }

    public String menuItem() {
        return this.menuItem;
    }

    public String text() {
        return this.text;
    }

    public TextlineFormatting width() {
        return this.width;
    }

}
