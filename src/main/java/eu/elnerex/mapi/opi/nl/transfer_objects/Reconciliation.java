package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.List;

/**
 * Shift reconciliation as sent. Dates, status and shift number stay strings and are never parsed
 * here.
 */
public class Reconciliation {

    @XmlElement(name = "DateOfShift")
    @Element(required = false, name="DateOfShift")
    private String dateOfShift;
    @XmlElement(name = "ShiftNumber")
    @Element(required = false, name="ShiftNumber")
    private String shiftNumber;
    @XmlElement(name = "Status")
    @Element(required = false, name="Status")
    private String status;
    @XmlElement(name = "ClerkID")
    @Element(required = false, name="ClerkID")
    private String clerkID;
    @XmlElement(name = "FirstTransactionDate")
    @Element(required = false, name="FirstTransactionDate")
    private String firstTransactionDate;
    @XmlElement(name = "LastTransactionDate")
    @Element(required = false, name="LastTransactionDate")
    private String lastTransactionDate;
    /**
     * Not inline, unlike the other lists in this package, so Simple expects a wrapping
     * CircuitTotals element around the entries.
     */
    @XmlElement(name = "CircuitTotals")
    @ElementList( required = false, name = "CircuitTotals" )
    private List<CircuitTotal> circuitTotals;

    /**
     * Constructor for JAXB
     */
    public Reconciliation() {
    }

    /**
     * Main constructor
     * @param dateOfShift
     * @param shiftNumber
     * @param status
     * @param clerkID
     * @param firstTransactionDate
     * @param lastTransactionDate
     * @param circuitTotals
     */
    public Reconciliation(String dateOfShift, String shiftNumber, String status, String clerkID, String firstTransactionDate, String lastTransactionDate, List<CircuitTotal> circuitTotals) {
        // The list is stored as given, not copied, so later changes by the caller show through.
        this.dateOfShift = dateOfShift;
        this.shiftNumber = shiftNumber;
        this.status = status;
        this.clerkID = clerkID;
        this.firstTransactionDate = firstTransactionDate;
        this.lastTransactionDate = lastTransactionDate;
        this.circuitTotals = circuitTotals;
    }

    /**
     * Fluent setter
     * @param circuitTotals
     * @return this object
     */
    public Reconciliation circuitTotals(List<CircuitTotal> circuitTotals ) {

        // Fluent setters return this, so they can be chained after either constructor.
        this.circuitTotals = circuitTotals;
        return this;
    }

    /**
     * Getter
     * @return circuit totals
     */
    public List<CircuitTotal> circuitTotals() {

        // Returns the stored list itself, or null when the element was absent.
        return circuitTotals;
    }

    /**
     * Fluent setter
     * @param clerkID
     * @return this object
     */
    public Reconciliation clerkID(String clerkID ) {

        this.clerkID = clerkID;
        return this;
    }

    /**
     * Getter
     * @return clerk id
     */
    public String clerkID() {

        return clerkID;
    }

    /**
     * Fluent setter
     * @param dateOfShift
     * @return this object
     */
    public Reconciliation dateOfShift(String dateOfShift ) {

        this.dateOfShift = dateOfShift;
        return this;
    }

    /**
     * Getter
     * @return date of shift
     */
    public String dateOfShift() {

        return dateOfShift;
    }

    /**
     * Fluent setter
     * @param firstTransactionDate
     * @return this object
     */
    public Reconciliation firstTransactionDate(String firstTransactionDate ) {

        this.firstTransactionDate = firstTransactionDate;
        return this;
    }

    /**
     * Getter
     * @return first transaction date
     */
    public String firstTransactionDate() {

        return firstTransactionDate;
    }

    /**
     * Fluent setter
     * @param lastTransactionDate
     * @return this object
     */
    public Reconciliation lastTransactionDate(String lastTransactionDate ) {

        this.lastTransactionDate = lastTransactionDate;
        return this;
    }

    /**
     * Getter
     * @return last transaction date
     */
    public String lastTransactionDate() {

        return lastTransactionDate;
    }

    /**
     * Fluent setter
     * @param shiftNumber
     * @return this object
     */
    public Reconciliation shiftNumber(String shiftNumber ) {

        this.shiftNumber = shiftNumber;
        return this;
    }

    /**
     * Getter
     * @return shift number
     */
    public String shiftNumber() {

        return shiftNumber;
    }

    /**
     * Fluent setter
     * @param status
     * @return this object
     */
    public Reconciliation status(String status ) {

        this.status = status;
        return this;
    }

    /**
     * Getter
     * @return status
     */
    public String status() {

        return status;
    }

}
