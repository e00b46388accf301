/*
 * Pairs a BigDecimal amount with a java.util.Currency. The EUR factories round to two decimal
 * places, half up. USD and the public constructor keep the value as given. equals and hashCode
 * both strip trailing zeros, so amounts that differ only in scale count as equal.
 */
package eu.elnerex.mapi.core.payment;

import net.jcip.annotations.Immutable;

import java.math.BigDecimal;
import java.util.Currency;

@Immutable
public class Money {

    private final BigDecimal value;
    private final Currency currency;

    public Money(final BigDecimal value, final Currency currency) {

        this.value = value;
        this.currency = currency;
    }

    public static Money EUR(BigDecimal value) {

        // Example: EUR(new BigDecimal("1.005")) stores 1.01, and EUR(2) stores 2.00.
        return new Money(scalify(value), Currency.getInstance("EUR"));
    }

    public static Money EUR(double value) {

        // new BigDecimal(double) takes the exact binary value of the double, and that exact value
        // is what the two-place rounding then works on.
        return EUR(new BigDecimal(value));
    }

    public static Money EUR(int value) {

        return EUR(new BigDecimal(value));
    }

    public static Money USD(BigDecimal value) {

        return new Money(value, Currency.getInstance("USD"));
    }

    private static BigDecimal scalify(BigDecimal value) {

        return value.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public Currency currency() {
        return currency;
    }

    @Override public boolean equals(Object o) {

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Money money = (Money) o;

            // Example: 1.0 EUR and 1.00 EUR are equal here, although BigDecimal.equals alone would
            // reject them because their scales differ.
            if (value != null ?
                    (money.value == null || !value.stripTrailingZeros().equals(money.value.stripTrailingZeros())) :
                    money.value != null) {
                return false;
            }
            return currency != null ? currency.equals(money.currency) : money.currency == null;
        }

        return true;
    }

    public Currency getCurrency() {
        return currency;
    }

    public BigDecimal getValue() {
        return value;
    }

    @Override public int hashCode() {

        // Hashes the stripped value so that amounts that are equal under equals, such as 1.0 and
        // 1.00, get the same hash.
        int result = 31 * (value != null ? value.stripTrailingZeros().hashCode() : 0);
        return result + (currency != null ? currency.hashCode() : 0);
    }

    @Override public String toString() {
        return "Money{" + "value=" + value + ", currency=" + currency + '}';
    }

    public BigDecimal value() {
        return value;
    }
}
