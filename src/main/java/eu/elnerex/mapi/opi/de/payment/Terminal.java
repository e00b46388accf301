/*
 * Holds the optional TerminalID attribute of a response's Terminal element; the no-args
 * constructor lets the XML reader instantiate it.
 */
package eu.elnerex.mapi.opi.de.payment;

import org.simpleframework.xml.Attribute;

public class Terminal {

    @Attribute(name = "TerminalID", required = false)
    private String terminalID;

    public Terminal() {
    }

    public Terminal(String terminalID) {
        this.terminalID = terminalID;
    }

    public String terminalID() {
        return terminalID;
    }

}
