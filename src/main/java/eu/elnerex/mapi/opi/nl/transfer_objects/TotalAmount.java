/*
 * Pairs a Currency attribute with an amount held as the element's text, which CurrencyConverter
 * converts between text and BigDecimal under JAXB.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.nl.util.CurrencyConverter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigDecimal;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class TotalAmount {

    @XmlAttribute(name = "Currency")
    @Getter
    @Accessors(fluent = true)
    private String currency;

    /**
     * Carries only JAXB annotations; where Tender holds a TotalAmount, Simple XML goes through the
     * converter named on that field.
     */
    @XmlValue
    @XmlJavaTypeAdapter(value = CurrencyConverter.class)
    @Getter
    @Accessors(fluent = true)
    private BigDecimal amount;

    public TotalAmount(final String currency, final BigDecimal amount) {
        this.currency = currency;
        this.amount = amount;
    }
}
