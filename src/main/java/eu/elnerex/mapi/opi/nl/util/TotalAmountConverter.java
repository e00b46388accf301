/*
 * Simple XML converter for TotalAmount, built like MinimumDeliveryAmountConverter. Reading takes
 * the Currency attribute, and the element text as a BigDecimal. Writing sets the attribute and the
 * amount rounded half up to two decimals.
 */
package eu.elnerex.mapi.opi.nl.util;

import eu.elnerex.mapi.opi.nl.transfer_objects.TotalAmount;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TotalAmountConverter implements Converter<TotalAmount> {

    private final DecimalFormat decimalFormat = new DecimalFormat("########.##", DecimalFormatSymbols.getInstance(Locale.US));

    public TotalAmountConverter() {
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
    }

    @Override
    public TotalAmount read(InputNode node) throws Exception {
        String currency = node.getAttribute("Currency").getValue();
        String value = node.getValue();

        return new TotalAmount(currency, new BigDecimal(value));
    }

    @Override
    public void write(OutputNode node, TotalAmount totalAmount) {
        node.setAttribute("Currency", totalAmount.currency());

        // Rounding before formatting gives a fixed two-decimal text, e.g. 9.999 becomes 10.00; the
        // US symbols in the formatter keep the separator a dot.
        BigDecimal amount = totalAmount.amount().setScale(2, RoundingMode.HALF_UP);
        node.setValue(decimalFormat.format(amount));
    }

}
