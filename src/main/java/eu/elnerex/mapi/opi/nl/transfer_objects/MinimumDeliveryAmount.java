/*
 * Represents a minimum delivery amount as a Currency attribute and a decimal text value. For JAXB,
 * the amount passes through CurrencyConverter on read and write. The amount has no Simple XML
 * annotation, so Simple XML maps only Currency. The no-args constructor is private and is left for
 * the mappers.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import eu.elnerex.mapi.opi.nl.util.CurrencyConverter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import org.simpleframework.xml.Attribute;

import java.math.BigDecimal;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class MinimumDeliveryAmount {
    @XmlAttribute(name = "Currency")
    @Attribute(name = "Currency")
    private String currency;

    @XmlValue
    @XmlJavaTypeAdapter(CurrencyConverter.class)
    private BigDecimal amount;

}
