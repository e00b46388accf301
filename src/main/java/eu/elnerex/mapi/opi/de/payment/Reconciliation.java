/*
 * Wraps the TotalAmount entries of a reconciliation, listed inline without an enclosing element.
 * Lombok adds a fluent totalAmount() getter and setter and a toString.
 */
package eu.elnerex.mapi.opi.de.payment;

import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@ToString
@Accessors(fluent = true)
public class Reconciliation {

	/**
	 * Starts as an empty list, so a freshly constructed object returns no entries rather than
	 * null.
	 */
	@ElementList(entry = "TotalAmount", inline = true, required = false)
	@Getter
	@Setter
	private List<TotalAmount> totalAmount = new ArrayList<>();

}
