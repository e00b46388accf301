/*
 * Simple XML mapping for a group of card circuits, with CardCircuit elements placed directly under
 * the parent and an optional CardCircuitState attribute.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.payment.CardCircuit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

public class CardCircuitCollection {
    /**
     * inline = true places entries without a wrapping list element, and required = false lets a
     * message omit them.
     */
    @ElementList(entry = "CardCircuit", required = false, inline = true)
    public List<CardCircuit> cardCircuits = new ArrayList<>();
    @Attribute(name = "CardCircuitState", required = false)
    public String cardCircuitState;

    public CardCircuitCollection() {
    }

    /**
     * Stores the given list as passed, so a null argument replaces the empty default.
     */
    public CardCircuitCollection(List<CardCircuit> cardCircuits, String cardCircuitState) {
        this.cardCircuits = cardCircuits;
        this.cardCircuitState = cardCircuitState;
    }
}
