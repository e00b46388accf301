/*
 * Wraps this package's CardCircuit entries, bound as repeated inline CardCircuit elements. The
 * no-argument constructor leaves the list null. The other constructor stores the given list, and
 * the getter returns that same list without copying.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.ElementList;

import java.util.List;

public class ResponseCardCircuitCollection {

    @XmlElement(name = "CardCircuit")
    @ElementList(required = false, inline = true, entry = "CardCircuit")
    private List<CardCircuit> cardCircuits;

    /**
     * Constructor for JAXB
     */
    public ResponseCardCircuitCollection() {
    }

    /**
     * Constructor
     * @param cardCircuits
     */
    public ResponseCardCircuitCollection( List<CardCircuit> cardCircuits ) {
        this.cardCircuits = cardCircuits;
    }

    /**
     * 
     * @return A list of card circuits
     */
    public List<CardCircuit> cardCircuits() {
        return cardCircuits;
    }
}
