/*
 * Holds request types written or read as repeated RequestType elements placed directly in the
 * enclosing element, with no wrapper element.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;

import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

public class RequestTypes {

    @ElementList(entry = "RequestType", required = false, inline = true)
    public List<RequestType> requestTypes = new ArrayList<>();

}
