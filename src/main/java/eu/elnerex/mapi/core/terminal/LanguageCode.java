/*
 * Lists supported languages, each with a two-letter value and a three-letter ISO 639 code, plus
 * UNKNOWN, whose two codes are both "unknown". Lookup is provided only by the three-letter code;
 * nothing here resolves a two-letter value.
 */
package eu.elnerex.mapi.core.terminal;

import java.util.Arrays;

public enum LanguageCode {
    CS("cs", "ces"),
    DA("da", "dan"),
    DE("de", "deu"),
    EL("el", "ell"),
    EN("en", "eng"),
    ES("es", "spa"),
    FI("fi", "fin"),
    FR("fr", "fra"),
    HU("hu", "hun"),
    IT("it", "ita"),
    NL("nl", "nld"),
    NO("no", "nor"),
    PL("pl", "pol"),
    PT("pt", "por"),
    SK("sk", "slk"),
    SL("sl", "slv"),
    SV("sv", "swe"),
    TR("tr", "tur"),
    UNKNOWN("unknown", "unknown");

    private String value;
    private String iso639Value;

    LanguageCode(String value, String iso639Value) {
        this.value = value;
        this.iso639Value = iso639Value;
    }

    /**
     * Case-insensitive match on the three-letter code only: "DEU" gives DE, but "de" matches
     * nothing and gives UNKNOWN, as do null and any unlisted code.
     */
    public static LanguageCode fromIso639Value(String iso639Value) {
        if (iso639Value != null) {
            return Arrays.stream(values())
                    .filter(it -> it.iso639Value.equalsIgnoreCase(iso639Value))
                    .findFirst()
                    .orElse(UNKNOWN);
        }
        return UNKNOWN;
    }

    public final String iso639Value() {
        return iso639Value;
    }

    public final String value() {
        return value;
    }
}
