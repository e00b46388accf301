/*
 * Wraps a list of the core payment CardCircuit type for a request, bound as repeated inline
 * CardCircuit elements. The fully qualified type keeps it apart from this package's CardCircuit,
 * which the response collection uses.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.ElementList;

import java.util.List;

public class RequestCardCircuitCollection {

    @XmlElement(name = "CardCircuit")
    @ElementList(required = false, inline = true, entry = "CardCircuit")
    private List<eu.elnerex.mapi.core.payment.CardCircuit> cardCircuits;

    /**
     * 
     * @param cardCircuits A collection of card circuits
     */
    public RequestCardCircuitCollection( List<eu.elnerex.mapi.core.payment.CardCircuit> cardCircuits ) {
        this.cardCircuits = cardCircuits;
    }

    /**
     * 
     * @return A list of card circuits
     */
    public List<eu.elnerex.mapi.core.payment.CardCircuit> cardCircuits() {
        return this.cardCircuits;
    }

}
