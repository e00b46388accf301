/*
 * JAXB adapter that writes a BigDecimal as text with exactly two decimals and a dot separator, and
 * parses such text back into a BigDecimal.
 */
package eu.elnerex.mapi.opi.nl.util;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyConverter extends XmlAdapter<String, BigDecimal> {

    @Override
    public String marshal(BigDecimal bigDecimal) {

        DecimalFormat decimalFormat = new DecimalFormat("########.##", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounding half up before formatting fixes the text, e.g. 12.345 becomes 12.35 and 5
        // becomes 5.00.
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);

        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);

        return decimalFormat.format(bigDecimal);
    }

    @Override
    public BigDecimal unmarshal(String text) {
        // Text that is not a valid decimal number makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(text);
    }
}
