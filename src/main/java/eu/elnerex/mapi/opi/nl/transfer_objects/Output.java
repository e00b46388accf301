package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.core.DisplayText;
import eu.elnerex.mapi.opi.core.MainText;
import eu.elnerex.mapi.opi.core.util.UsefulMethods;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer object for an output device, mapped for both JAXB and Simple XML; every attribute and
 * element is optional. Enum-like fields are held as raw strings and are converted by the typed
 * accessors below.
 */
public class Output {

    @XmlAttribute(name = "OutDeviceTarget")
    @Attribute(required = false, name = "OutDeviceTarget")
    private String outDeviceTarget;
    @XmlAttribute(name = "ReceiptCopies")
    @Attribute(required = false, name = "ReceiptCopies")
    private String receiptCopies;
    @XmlAttribute(name = "TicketType")
    @Attribute(required = false, name = "TicketType")
    private String ticketType;
    @XmlAttribute(name = "OutResult")
    @Attribute(required = false, name = "OutResult")
    private String outResult;

    @XmlElement(name = "TextLine")
    @ElementList(required = false, inline = true, entry = "TextLine")
    private List<TextLine> textLines;
    @XmlElement(name = "MainText")
    @Element(required = false, name = "MainText")
    private MainText mainText;
    @XmlElement(name = "SubText")
    @Element(required = false, name = "SubText")
    private DisplayText subText;
    @XmlElement(name = "E-ReceiptUrl")
    @Element(required = false, name = "E-ReceiptUrl")
    private EReceipt eReceipt;
    @XmlElement(name = "Logo")
    @Element(required = false, name = "Logo")
    private String logo;
    @XmlElement(name = "LogoBitmap")
    @Element(required = false, name = "LogoBitmap")
    private LogoBitmap logoBitmap;
    @XmlElement(name = "BarcodeBitmap")
    @Element(required = false, name = "BarcodeBitmap")
    private BarcodeBitmap barcodeBitmap;
    @XmlElement(name = "BarCode")
    @Element(required = false, name = "BarCode")
    private BarCode barCode;

    /**
     * No-argument constructor left for the XML binding frameworks, which create the instance by
     * reflection and then fill the fields.
     */
    private Output() {
    }

    /**
     * Leaves logo, logoBitmap, barcodeBitmap and barCode null.
     */
    private Output( String outDeviceTarget, String receiptCopies, String ticketType, String outResult, List<TextLine> textLines, MainText mainText, DisplayText subText, EReceipt eReceipt ) {
        this.outDeviceTarget = outDeviceTarget;
        this.receiptCopies = receiptCopies;
        this.ticketType = ticketType;
        this.outResult = outResult;
        this.textLines = textLines;
        this.mainText = mainText;
        this.subText = subText;
        this.eReceipt = eReceipt;
    }

    /**
     * Stores every argument as given, including the textLines list itself rather than a copy.
     */
    public Output( String outDeviceTarget, String receiptCopies, String ticketType, String outResult, List<TextLine> textLines, MainText mainText, DisplayText subText, EReceipt eReceipt, String logo, LogoBitmap logoBitmap, BarcodeBitmap barcodeBitmap, BarCode barCode ) {
        this.outDeviceTarget = outDeviceTarget;
        this.receiptCopies = receiptCopies;
        this.ticketType = ticketType;
        this.outResult = outResult;
        this.textLines = textLines;
        this.mainText = mainText;
        this.subText = subText;
        this.eReceipt = eReceipt;
        this.logo = logo;
        this.logoBitmap = logoBitmap;
        this.barcodeBitmap = barcodeBitmap;
        this.barCode = barCode;
    }

    /**
     * 
     * @return The barcode
     */
    public BarCode barCode() {
        return barCode;
    }

    /**
     * 
     * @return The barcode bitmap
     */
    public BarcodeBitmap barcodeBitmap() {
        return barcodeBitmap;
    }

    /**
     * 
     * @return The electronic receipt
     */
    public EReceipt eReceipt() {
        return eReceipt;
    }

    /**
     * 
     * @return The logo bitmap
     */
    public LogoBitmap logoBitmap() {
        return logoBitmap;
    }

    /**
     * 
     * @return The main text
     */
    public MainText mainText() {
        return mainText;
    }

    /**
     * 
     * @return The sub text
     */
    public DisplayText subText() {
        return subText;
    }

    /**
     * 
     * @return The ticket type
     */
    public TicketType ticketType() {
        // Text that matches no TicketType value reads as CUSTOMER_RECEIPT. The builder relies on
        // this because it never writes CUSTOMER_RECEIPT.
        return TicketType.findByValue(ticketType).orElse( TicketType.CUSTOMER_RECEIPT );
    }

    /**
     * 
     * @return The output device target
     */
    public OutDeviceTargetType outDeviceTarget() {
        // Text that matches no OutDeviceTargetType value gives null, not an exception, so callers
        // must check for null.
        return OutDeviceTargetType.findByValue(outDeviceTarget).orElse(null);
    }

    /**
     * 
     * @return The output result
     */
    public OutResultType outResult() {
        // Text that matches no OutResultType value gives null, so callers must check for null.
        return OutResultType.findByValue(outResult).orElse(null);
    }

    /**
     * 
     * @return the number of receipt copies to print
     */
    public int receiptCopies() {
        // -1 means no copy count was given. Otherwise the text must be a decimal int, for example
        // "2" gives 2; anything else makes Integer.parseInt throw NumberFormatException.
        return UsefulMethods.notAnEmptyString( receiptCopies ) ? Integer.parseInt( receiptCopies ) : -1;
    }

    /**
     * 
     * @return The text lines
     */
    public List<TextLine> textLines() {
        // Callers get the list through UsefulMethods.unmodifiableList, never the field itself.
        return UsefulMethods.unmodifiableList( textLines );
    }

    /**
     * Mirrors Output's fields in the same raw form. Enum setters store value() strings so that
     * build() can pass everything to the constructor unchanged.
     */
    public static class OutputBuilder {

        private String outDeviceTarget;
        private String receiptCopies;
        private String ticketType;
        private String outResult;

        private List<TextLine> textLines;
        private MainText mainText;
        private DisplayText subText;
        private EReceipt eReceipt;
        private String logo;
        private LogoBitmap logoBitmap;
        private BarcodeBitmap barcodeBitmap;
        private BarCode barCode;

        /**
         * Package-private; outside code obtains a builder through Output.builder().
         */
        OutputBuilder() {}

        /**
         * 
         * @param barCode The optional barcode to print
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder barCode( BarCode barCode ) {
            this.barCode = barCode;
            return this;
        }

        /**
         * 
         * @param barcodeBitmap The optional barcode bitmap to print
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder barcodeBitmap( BarcodeBitmap barcodeBitmap ) {
            this.barcodeBitmap = barcodeBitmap;
            return this;
        }

        /**
         * 
         * @return The {@link Output} object
         */
        public Output build() {
            // The argument order must match the twelve-argument constructor. Five of the arguments
            // are Strings, so swapping two of them still compiles and silently writes the wrong
            // attributes.
            return new Output( 
                    this.outDeviceTarget, 
                    this.receiptCopies, 
                    this.ticketType, 
                    this.outResult, 
                    this.textLines, 
                    this.mainText, 
                    this.subText, 
                    this.eReceipt,
                    this.logo,
                    this.logoBitmap,
                    this.barcodeBitmap,
                    this.barCode );
        }

        /**
         * 
         * @param eReceipt The optional electronic receipt to send
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder eReceipt( EReceipt eReceipt ) {
            this.eReceipt = eReceipt;
            return this;
        }

        /**
         * 
         * @param logo The optional vendor logo to print
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder logo( String logo ) {
            this.logo = logo;
            return this;
        }

        /**
         * 
         * @param logoBitmap The optional bitmap logo to print
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder logoBitmap( LogoBitmap logoBitmap ) {
            this.logoBitmap = logoBitmap;
            return this;
        }

        /**
         * 
         * @param mainText The optional main text to print
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder mainText( MainText mainText ) {
            this.mainText = mainText;
            return this;
        }

        /**
         * 
         * @param outDeviceTarget The optional device output target
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder outDeviceTarget( OutDeviceTargetType outDeviceTarget ) {
            // A null argument throws NullPointerException from value(). If this setter is not
            // called, the attribute stays absent.
            this.outDeviceTarget = outDeviceTarget.value();
            return this;
        }

        /**
         * 
         * @param outResult The output result
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder outResult( OutResultType outResult ) {
            // A null argument throws NullPointerException from value().
            this.outResult = outResult.value();
            return this;
        }

        /**
         * 
         * @param receiptCopies Number of copies of the receipt to print to the printer
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder receiptCopies( int receiptCopies ) {
            // Stored as decimal text, for example 3 becomes "3", which receiptCopies() on Output
            // parses back to 3. The number is not range-checked.
            this.receiptCopies = String.valueOf( receiptCopies );
            return this;
        }

        /**
         * 
         * @param subText The optional subtext to print
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder subText( DisplayText subText ) {
            this.subText = subText;
            return this;
        }

        /**
         * 
         * @param lines The text line of the receipt to print
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder textLines( String[] lines ) {
            // Replaces any lines set earlier and keeps the array order, one TextLine per string.
            // An empty array gives an empty list, not null; a null array throws
            // NullPointerException.
            this.textLines = new ArrayList<>();
            for (String s : lines) {
                this.textLines.add(new TextLine(s));
            }
            return this;
        }

        /**
         * 
         * @param ticketType The type of ticket (card holder's receipt/merchant's receipt)
         * @return The builder of the {@link Output} object
         */
        public OutputBuilder ticketType( TicketType ticketType ) {
            // CUSTOMER_RECEIPT is expressed by leaving the attribute absent, and
            // Output.ticketType() maps that back to CUSTOMER_RECEIPT. Passing CUSTOMER_RECEIPT
            // after another type keeps the earlier value. A null argument throws
            // NullPointerException.
            if (ticketType != TicketType.CUSTOMER_RECEIPT) {
                this.ticketType = ticketType.value();
            }
            return this;
        }

        /**
         * Shows the stored strings, not the enum constants.
         */
        @Override
        public String toString() {
            return "Output.OutputBuilder(outDeviceTarget=" 
                    + this.outDeviceTarget 
                    + ", receiptCopies=" 
                    + this.receiptCopies 
                    + ", ticketType=" 
                    + this.ticketType 
                    + ", outResult=" 
                    + this.outResult 
                    + ", textLines=" 
                    + this.textLines 
                    + ", mainText=" 
                    + this.mainText 
                    + ", subText=" 
                    + this.subText 
                    + ", eReceipt=" 
                    + this.eReceipt 
                    + ", logo=" 
                    + this.logo 
                    + ", logoBitmap=" 
                    + this.logoBitmap 
                    + ", barcodeBitmap=" 
                    + this.barcodeBitmap 
                    + ", barCode=" 
                    + this.barCode 
                    + ")";
        }

    }

    /**
     * Implementation of the OutputBuilder
     * @return The builder of the {@link Output} object
     */
    public static OutputBuilder builder() {
        return new  OutputBuilder();
    }
}
