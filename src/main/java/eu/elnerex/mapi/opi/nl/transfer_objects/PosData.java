/*
 * Carries point-of-sale data for a request, bound to a mix of XML attributes and elements through
 * JAXB and Simple annotations. Fields are set through fluent setters that return the same
 * instance, so calls chain. Getters return raw values, except that the three printer statuses are
 * converted to PrinterStatusType on read and the timestamp string is parsed back into a Date. A
 * new instance starts with every printer status set to AVAILABLE and the timestamp set to the
 * moment of construction.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.api.response.result.PrinterStatusType;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PosData
{
	/**
	 * One formatter is shared by every instance, and SimpleDateFormat keeps mutable state, so each
	 * format and parse locks on it. Without the lock, concurrent calls could corrupt each other.
	 * The pattern uses the JVM default time zone, has millisecond precision and carries no zone
	 * suffix.
	 */
	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS" );

	private static String formatNow()
	{
		synchronized ( simpleDateFormat )
		{
			return simpleDateFormat.format( new Date() );
		}
	}

	@XmlElement(name = "Adjustment")
	@Element( required = false, name = "Adjustment" )
	private Boolean adjustment;
	@XmlAttribute(name = "ApprovalCode")
	@Attribute( required = false, name = "ApprovalCode" )
	private String approvalCode;
	@XmlAttribute(name = "IncludeFlexo", required = false)
	@Attribute( required = false, name = "IncludeFlexo" )
	private Boolean includeFlexo;
	@XmlAttribute(name = "LanguageCode")
	@Attribute( required = false, name = "LanguageCode" )
	private String languageCode;
	@XmlAttribute(name = "RequestTransactionInformation")
	@Attribute( required = false, name = "RequestTransactionInformation" )
	private Boolean requestTransactionInformation;
	@XmlElement(name = "ShiftNumber")
	@Element( required = false, name = "ShiftNumber" )
	private String shiftNumber;
	@XmlElement(name = "PrinterStatus")
	@Element( required = false, name = "PrinterStatus" )
	private String printerStatus = PrinterStatusType.AVAILABLE.value();
	@XmlElement(name = "JournalPrinterStatus")
	@Element( required = false, name = "JournalPrinterStatus" )
	private String journalPrinterStatus = PrinterStatusType.AVAILABLE.value();
	@XmlElement(name = "E-JournalStatus")
	@Element( required = false, name = "E-JournalStatus" )
	private String eJournalStatus = PrinterStatusType.AVAILABLE.value();
	/**
	 * Set when the object is constructed, so an object bound from XML that lacks POSTimeStamp
	 * keeps its construction time.
	 */
	@XmlElement(name = "POSTimeStamp")
	@Element( required = false, name = "POSTimeStamp" )
	private String posTimeStamp = formatNow();
	@XmlElement(name = "MerchantReference")
	@Element( required = false, name = "MerchantReference")
	private String merchantReference;


	public PosData()
	{
		// Constructor used by Simple framework
	}

	public PosData( String reference )
	{
		this();
		this.merchantReference = reference;
	}

	public PosData adjustment( Boolean adjustment )
	{
		this.adjustment = adjustment;
		return this;
	}

	public Boolean adjustment()
	{
		return adjustment;
	}

	public PosData approvalCode( String approvalCode )
	{
		this.approvalCode = approvalCode;
		return this;
	}

	public String approvalCode()
	{
		return approvalCode;
	}

	public PrinterStatusType eJournalStatus()
	{
		// Any string that PrinterStatusType does not recognise, including one stored through the
		// String setter, comes back as null rather than an error.
		return PrinterStatusType.findByValue( eJournalStatus ).orElse( null );
	}

	/**
	 * Stores the string without checking it; an invalid value only shows when the getter converts
	 * it.
	 */
	public PosData eJournalStatus( String journalStatus )
	{
		this.eJournalStatus = journalStatus;
		return this;
	}

	public PosData includeFlexo( Boolean flexo )
	{
		this.includeFlexo = flexo;
		return this;
	}

	public Boolean includeFlexo()
	{
		return includeFlexo;
	}

	public PrinterStatusType journalPrinterStatus()
	{
		return PrinterStatusType.findByValue( journalPrinterStatus ).orElse( null );
	}

	public PosData journalPrinterStatus( String status )
	{
		this.journalPrinterStatus = status;
		return this;
	}

	public PosData languageCode( String code )
	{
		this.languageCode = code;
		return this;
	}

	public String languageCode()
	{
		return this.languageCode;
	}

	public PosData merchantReference( String reference )
	{
		this.merchantReference = reference;
		return this;
	}

	public String merchantReference()
	{
		return this.merchantReference;
	}

	public PosData posTimeStamp( String timeStamp )
	{
		this.posTimeStamp = timeStamp;
		return this;
	}

	public Date posTimeStamp() throws ParseException
	{
		synchronized ( simpleDateFormat )
		{
			// Parses with the same pattern used for formatting. A value set through
			// posTimeStamp(String) in any other layout therefore throws ParseException here, not
			// when it was set.
			return simpleDateFormat.parse( posTimeStamp );
		}
	}

	public PrinterStatusType printerStatus()
	{
		return PrinterStatusType.findByValue( printerStatus ).orElse( null );
	}

	public PosData printerStatus( String status )
	{
		this.printerStatus = status;
		return this;
	}

	public PosData requestTransactionInformation( Boolean request )
	{
		this.requestTransactionInformation = request;
		return this;
	}

	public Boolean requestTransactionInformation()
	{
		return this.requestTransactionInformation;
	}

	public PosData shiftNumber( String shiftNumber )
	{
		this.shiftNumber = shiftNumber;
		return this;
	}

	public String shiftNumber()
	{
		return this.shiftNumber;
	}
}
