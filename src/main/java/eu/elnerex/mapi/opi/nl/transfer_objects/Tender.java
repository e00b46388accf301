/*
 * Holds the Tender part of a message: a LanguageCode attribute, a TotalAmount element that Simple
 * XML reads and writes through TotalAmountConverter, and an optional Authorisation. Both
 * constructors are private, so code gets instances from the builder or from a deserializer. The
 * authorisation has no getter; authorisationResponse() copies it into the core
 * AuthorisationResponse type instead.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.core.payment.AuthorisationResponse;
import eu.elnerex.mapi.opi.core.Authorisation;
import eu.elnerex.mapi.opi.nl.util.TotalAmountConverter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.convert.Convert;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Builder
public class Tender {
    @XmlAttribute(name = "LanguageCode")
    @Attribute(required = false, name = "LanguageCode")
    @Getter
    @Accessors(fluent = true)
    private String languageCode;

    @XmlElement(name = "TotalAmount")
    @Element(required = false, name = "TotalAmount")
    @Convert(TotalAmountConverter.class)
    @Getter
    @Accessors(fluent = true)
    private TotalAmount totalAmount;

    @XmlElement(name = "Authorisation")
    @Element(required = false, name = "Authorisation")
    private Authorisation authorisation;

    /**
     * Passes the twelve Authorisation values by position, so their order must match the
     * AuthorisationResponse constructor's parameters. Returns null when the message had no
     * Authorisation element, so callers must check before use.
     */
    public AuthorisationResponse authorisationResponse() {
        if (this.authorisation != null) {
            return new AuthorisationResponse(authorisation.timestamp(), authorisation.approvalCode(),
                    authorisation.maskedCardNumber(), authorisation.acquirerBatch(),
                    authorisation.cardCircuit(), authorisation.receiptCopies(),
                    authorisation.requestCustomerSignature(), authorisation.requestMerchantSignature(),
                    authorisation.requestCustomerIdentification(), authorisation.suppressPrintVat(),
                    authorisation.suppressPrintAmount(), authorisation.trxReferenceNumber());
        }
        return null;
    }
}
