/*
 * Formatting for a text line's height or width: single or double.
 */
package eu.elnerex.mapi.core.payment;

import org.apache.commons.lang.StringUtils;

public enum TextlineFormatting {

    DOUBLE("double"),
    SINGLE("single");

    private String value;

    TextlineFormatting(String value) {
        this.value = value;
    }

    /**
     * Null or empty input yields SINGLE. Any other input is upper-cased and matched against the
     * constant names, so "double" gives DOUBLE, while unknown text makes valueOf throw
     * IllegalArgumentException.
     */
    public static TextlineFormatting findByValue(String value) {
        if (StringUtils.isEmpty(value)) {
            return SINGLE;
        }
        return TextlineFormatting.valueOf(value.toUpperCase());
    }

}
