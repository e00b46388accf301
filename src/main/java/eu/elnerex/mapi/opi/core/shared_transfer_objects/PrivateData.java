/*
 * Models the PrivateData XML block as a set of optional elements, annotated for both JAXB and
 * Simple XML, so either library can read or write it. Lombok generates fluent getters (no get
 * prefix), constructors and a builder. The builder gains a hand-written overload that builds the
 * minimum delivery amount from a currency and an amount. preAuthReferenceRequest turns the nested
 * PreAuthReference into the request type used by the payment core.
 */
package eu.elnerex.mapi.opi.core.shared_transfer_objects;

import eu.elnerex.mapi.core.payment.preAuthorisation.PreAuthReferenceRequest;
import eu.elnerex.mapi.opi.core.preAuthorisation.PreAuthReference;
import eu.elnerex.mapi.opi.nl.transfer_objects.EReceiptAdditionalText;
import eu.elnerex.mapi.opi.nl.transfer_objects.MinimumDeliveryAmount;
import eu.elnerex.mapi.opi.nl.transfer_objects.TokenItem;
import eu.elnerex.mapi.opi.nl.transfer_objects.Window;
import eu.elnerex.mapi.opi.nl.util.MinimumDeliveryAmountConverter;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.convert.Convert;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.util.List;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Accessors(fluent = true)
@Builder
public class PrivateData {

    @XmlElement(name = "TokenItem")
    @Element(name = "TokenItem", required = false)
    private TokenItem tokenItem;

    @XmlElement(name = "Silent")
    @Element(name = "Silent", required = false)
    private String silent;

    /**
     * Simple XML reads and writes this element through MinimumDeliveryAmountConverter rather than
     * its default field mapping.
     */
    @XmlElement(name = "MinimumDeliveryAmount")
    @Element(name = "MinimumDeliveryAmount", required = false)
    @Convert(MinimumDeliveryAmountConverter.class)
    private MinimumDeliveryAmount minimumDeliveryAmount;

    @XmlElement(name = "PreAuthReference")
    @Element(name = "PreAuthReference", required = false)
    private PreAuthReference preAuthReference;

    @XmlElement(name = "Environment")
    @Element(name = "Environment", required = false)
    private String environment;

    /**
     * With inline set, each AdditionalText entry sits directly under PrivateData with no wrapping
     * list element, and the same holds for Window below.
     */
    @XmlElement(name = "AdditionalText")
    @ElementList(entry = "AdditionalText", inline = true, required = false)
    private List<EReceiptAdditionalText> additionalText;

    @XmlElement(name = "Window")
    @ElementList(entry = "Window", inline = true, required = false)
    private List<Window> window;

    @XmlElement(name = "ReasonCode")
    @Element(name = "ReasonCode", required = false)
    private String reasonCode;

    @XmlElement(name = "CardToken")
    @Element(name = "CardToken", required = false)
    private String cardToken;

    @XmlElement(name = "CardTokenChecksum")
    @Element(name = "CardTokenChecksum", required = false)
    private String cardTokenChecksum;

    /**
     * Requires preAuthReference to be set, because a null reference is dereferenced here and
     * throws a NullPointerException.
     */
    public PreAuthReferenceRequest preAuthReferenceRequest() {
        return new PreAuthReferenceRequest(preAuthReference.version(), preAuthReference.authReference());
    }

    /**
     * Lombok fills this partly declared builder class with its generated setters, and the overload
     * below writes the same field that the generated minimumDeliveryAmount setter writes.
     */
    public static class PrivateDataBuilder {
        // Builds the minimum delivery amount from its parts instead of taking a ready object
        public PrivateDataBuilder minimumDeliveryAmount(String currency, BigDecimal amount) {
            minimumDeliveryAmount = new MinimumDeliveryAmount(currency, amount);
            return this;
        }
    }
}
