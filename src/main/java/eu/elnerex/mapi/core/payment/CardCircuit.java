/*
 * Lists card schemes and payment methods, each paired with a string used both for output and for
 * matching. from() turns incoming text into a constant by a case-insensitive comparison with these
 * strings and falls back to UNKNOWN. toString() returns the same string, so a constant's printed
 * form parses back to it, except where two constants share a string.
 */
package eu.elnerex.mapi.core.payment;

import org.simpleframework.xml.Root;

/**
 * Marks the type for the Simple XML framework under the element name CardCircuit.
 */
@Root(name = "CardCircuit")
public enum CardCircuit {
    GERMAN_DEBIT_ELV("GermanDebitELV"),
    GERMAN_DEBIT_OLV("GermanDebitOLV"), GERMAN_DEBIT_POZ("GermanDebitPOZ"),
    GERMAN_DEBIT_EC_CASH("GermanDebitEcCash"), NATIONAL_DEBIT("NationalDebit"),
    GIRO_CARD_ELV("girocardELV"), GIRO_CARD_OLV("girocardOLV"), GIRO_CARD("girocard"),
    GELDKARTE("Geldkarte"), EURO_CARD("EuroCard"), MASTER_CARD("MasterCard"), AMEX("Amex"),
    VISA("VISA"), VPAY("VPAY"), DINERS("Diners"), JCB("JCB"), CUP("CUP"), MAESTRO("Maestro"),
    PAYBACK("Payback"), COMFORT_CARD("ComfortCard"), YAPTIAL("Yapital"), CASH("Cash"),
    ALIPAY("Alipay"), BAR("Bar"), PBPAY("PBPAY"), MY_CARD_4U("MyCard4u"),
    PONTOS_GIFT_CARD("PontosGiftCard"), TELE_CASH_GIFT_CARD("TeleCashGiftCard"),
    EPAY_GIFT_CARD("EpayGiftCard"), DKV("DKV"), NOVOFLEET("Novofleet"), UTA("UTA"),
    UTA_FULL_SELECT("UTA Ful Select"), ROUTEX("Routex"), LOG_PAY("LogPay"),
    ROADRUNNER("Roadrunner"), VIEL("viel"), MAES("maes"), ECMC("ecmc"), DC("dc"),
    /**
     * GELD_KARTE shares "Geldkarte" with GELDKARTE, which is declared earlier, so
     * from("Geldkarte") always returns GELDKARTE and never this constant.
     */
    GERMAN_EC_CARD("GermanECcard"), GELD_KARTE("Geldkarte"), AKZENTA("Akzenta"),
    ALL_CASH("Allcash"), ALLIANZCARD("Allianzcard"), BAY_WA("BayWa"), BOECKER("Boecker"),
    BREUNINGER_EXTERN("BreuningerExtern"), BREUNINGER("Breuninger"), BSW("BSW"), BWE("BWE"),
    CARD_PAY_BONUS("CardPayBonus"), CARD_TECH("CardTech"), CAST("CAST"),
    CAST_BONUS("CASTBonus"), CONRAD("Conrad"), DANKORT("Dankort"), DOUGLAS("Douglas"),
    /**
     * Strings with spaces, such as "euroShell CRT", only match when the space is present;
     * "euroShellCRT" gives UNKNOWN.
     */
    DRESDNER_PLUS("DresdnerPlus"), EAPS("EAPS"), EURO_SHELL_CRT("euroShell CRT"),
    EURO_SHELL_PRIVAT("euroShell Privat"), E_VOUCHER("EVoucher"), FAMILY_DENT("Family dent"),
    FRAENKY_NORIS("Fraenky-Noris"), GDP("GDP"), HAGEBAU("Hagebau"), HAPPY_DIGIT("HappyDigit"),
    HEM("HEM"), HERKULES("Herkules"), HORNBACH("Hornbach"),
    HORNBACH_GUTSCHEINKARTE("HornbachGutscheinkarte"),
    HORNBACH_PROFI_CARD("HornbachProfiCard"),
    HORNBACH_PROJEKT_WELTKARTE("HornbachProjektWeltkarte"), IKEA_FAMILY_PLUS("IKEAFamilyPlus"),
    INTERNETCARD_CARD("IntercardCard"), POLO("Polo"), PRAESENTCARD("Praesentcard"),
    RATENZ("RATENZ"), RUEFACH("RUEFACH"), SG_CARD("SGCard"), SHOPPING_PLUS("ShoppingPlus"),
    S_OLIVER("SOliver"), TAX_FREE("TaxFree"), VISA_ELEKTRON("VISAElektron"),
    VW_KUNDENCLUB("VWKundenclub"), WESTFALEN("Westfalen"),
    BANK_TRANSFER("BankTransfer"),
    GERMAN_DEBIT_ELV_FALLBACK("GermanDebitELVFallback"), GIRO_CARD_ELV_FALLBACK("girocardELVFallback"),
    EURO_CARD_FALLBACK("EuroCardFallback"), MASTER_CARD_FALLBACK("MasterCardFallback"),
    AMEX_FALLBACK("AmexFallback"), VISA_FALLBACK("VISAFallback"), DINERS_FALLBACK("DinersFallback"),
    JCB_FALLBACK("JCBFallback"),
    /**
     * Returned by from() for null or unmatched text, and also for "unknown" itself; OTHER is
     * returned only for the text "Other" in some letter case.
     */
    UNKNOWN("Unknown"),
    OTHER("Other");

    /**
     * Separate from the built-in name(): name() and valueOf() use the Java constant name, e.g.
     * MASTER_CARD, while this field holds "MasterCard".
     */
    private String name;

    CardCircuit(String name) {
        this.name = name;
    }

    /**
     * Scans the constants in declaration order and returns the first match. Case is ignored, so
     * "visa" and "Visa" both give VISA, but nothing is trimmed, so " VISA" gives UNKNOWN. The
     * result is never null.
     */
    public static CardCircuit from(String cardCircuit) {
        if (cardCircuit != null) {
            for (CardCircuit type : CardCircuit.values()) {
                if (cardCircuit.equalsIgnoreCase(type.name)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public final String toString() {
        return name;
    }
}
