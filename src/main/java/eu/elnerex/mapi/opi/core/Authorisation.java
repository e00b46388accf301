/*
 * Carries the authorisation attributes of an OPI message: approval code, masked card number,
 * batch, circuit, receipt copies, reference number, and signature and print flags. Each field is
 * bound both for JAXB (@XmlAttribute) and for Simple XML (@Attribute), so either serializer can
 * read or write the same attributes. The serializers create instances through the no-argument
 * constructor and fill the fields reflectively, while code builds instances through the Lombok
 * builder on the full constructor. The accessors return fields as stored, except receiptCopies(),
 * which converts its text to a number.
 */
package eu.elnerex.mapi.opi.core;

import eu.elnerex.mapi.opi.core.util.UsefulMethods;

import javax.xml.bind.annotation.XmlAttribute;
import org.simpleframework.xml.Attribute;
import lombok.Builder;

public class Authorisation {

	@XmlAttribute(name = "TimeStamp")
	@Attribute(name = "TimeStamp", required = false)
    private String timestamp;
	
	@XmlAttribute(name = "ApprovalCode")
	@Attribute(name = "ApprovalCode", required = false)
    private String approvalCode;
	
	@XmlAttribute(name = "MaskedCardNumber")
	@Attribute(name = "MaskedCardNumber", required = false)
    private String maskedCardNumber;
	
	@XmlAttribute(name = "AcquirerBatch")
	@Attribute(name = "AcquirerBatch", required = false)
    private String acquirerBatch;
	
	@XmlAttribute(name = "CardCircuit")
	@Attribute(name = "CardCircuit", required = false)
    private String cardCircuit;
	
	@XmlAttribute(name = "ReceiptCopies")
	@Attribute(name = "ReceiptCopies", required = false)
    private String receiptCopies;
	
	/**
	 * The XML name RequestSignature differs from the field name. Because the flags are primitives,
	 * any flag attribute missing from the message leaves its field false.
	 */
	@XmlAttribute(name = "RequestSignature")
	@Attribute(name = "RequestSignature", required = false)
    private boolean requestCustomerSignature;
	
	@XmlAttribute(name = "RequestMerchantSignature")
	@Attribute(name = "RequestMerchantSignature", required = false)
    private boolean requestMerchantSignature;
	
	@XmlAttribute(name = "RequestIdentification")
	@Attribute(name = "RequestIdentification", required = false)
    private boolean requestCustomerIdentification;
	
	@XmlAttribute(name = "SuppressPrintVat")
	@Attribute(name = "SuppressPrintVat", required = false)
    private boolean suppressPrintVat;
	
	@XmlAttribute(name = "SuppressPrintAmount")
	@Attribute(name = "SuppressPrintAmount", required = false)
    private boolean suppressPrintAmount;
	
	@XmlAttribute(name = "TrxReferenceNumber")
	@Attribute(name = "TrxReferenceNumber", required = false)
	private String trxReferenceNumber;
	
	/**
	 * Needed by the XML binders, which instantiate the class before setting attributes.
	 */
	public Authorisation() {

	}
	
	/**
	 * Lombok generates an AuthorisationBuilder with one setter per parameter. Setters left
	 * uncalled pass null for strings and false for flags.
	 */
	@Builder
	public Authorisation(String timestamp, String approvalCode, String maskedCardNumber, 
			String acquirerBatch, String cardCircuit, String receiptCopies, 
			boolean requestCustomerSignature, boolean requestMerchantSignature, 
			boolean requestCustomerIdentification, boolean suppressPrintVat, 
			boolean suppressPrintAmount, String trxReferenceNumber) {
		
		this.timestamp = timestamp;
		this.approvalCode = approvalCode;
		this.maskedCardNumber = maskedCardNumber;
		this.acquirerBatch = acquirerBatch;
		this.cardCircuit = cardCircuit;
		this.receiptCopies = receiptCopies;
		this.requestCustomerSignature = requestCustomerSignature;
		this.requestMerchantSignature = requestMerchantSignature;
		this.requestCustomerIdentification = requestCustomerIdentification;
		this.suppressPrintVat = suppressPrintVat;
		this.suppressPrintAmount = suppressPrintAmount;
		this.trxReferenceNumber = trxReferenceNumber;
	}
	
	public String acquirerBatch() {
		return acquirerBatch;
	}

	public String approvalCode() {
		return approvalCode;
	}

	public String cardCircuit() {
		return cardCircuit;
	}

	public String maskedCardNumber() {
		return maskedCardNumber;
	}

	/**
	 * Parses the stored text on each call. For example, "2" gives 2, and a value that
	 * UsefulMethods.notAnEmptyString rejects gives -1. Non-numeric text such as "two" makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public int receiptCopies() {
		if(UsefulMethods.notAnEmptyString(receiptCopies)) {
			return Integer.parseInt(receiptCopies);
		} else {
			return -1;
		}
		
	}

	public boolean requestCustomerIdentification() {
		return requestCustomerIdentification;
	}

	public boolean requestCustomerSignature() {
		return requestCustomerSignature;
	}

	public boolean requestMerchantSignature() {
		return requestMerchantSignature;
	}

	public boolean suppressPrintAmount() {
		return suppressPrintAmount;
	}

	public boolean suppressPrintVat() {
		return suppressPrintVat;
	}

	public String timestamp() {
		return timestamp;
	}

	public String trxReferenceNumber() {
		return trxReferenceNumber;
	}
	
}
