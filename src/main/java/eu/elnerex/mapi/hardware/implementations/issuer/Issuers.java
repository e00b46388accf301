/*
 * Translates between issuer constants and two string codes using one static table built when the
 * class loads. Each translate method scans the table in insertion order and returns the first
 * entry whose field matches exactly. Null or unmatched input falls back to "??" or Unknown.
 */
package eu.elnerex.mapi.hardware.implementations.issuer;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class Issuers.
 */
public class Issuers {
    
    /** The issuers. */
    static private List<Issuer> issuers = new ArrayList<Issuer>();

    // Initialize issuers list
    static {
        // The table is filled only here and never changed afterwards, and it holds exactly one
        // entry per EIssuerInfo constant, 37 in all. Because lookups return the first match,
        // entries that share a code resolve to the earlier one: the Unknown and TransparentMode
        // entries share "??", and the Visa and VisaElectron entries share "VI".
        issuers.add(new Issuer(EIssuerInfo.NoCardSwipe, "", "00"));
        issuers.add(new Issuer(EIssuerInfo.Unknown, "UNKN", "??"));
        issuers.add(new Issuer(EIssuerInfo.TransparentMode, "TRAN", "??"));

        issuers.add(new Issuer(EIssuerInfo.AmericanExpress, "AMEX", "MX"));
        issuers.add(new Issuer(EIssuerInfo.AtosWorldlineWL, "AWWL", "WG"));
        issuers.add(new Issuer(EIssuerInfo.BasicCard, "BACA", "BA"));

        issuers.add(new Issuer(EIssuerInfo.Bancontact, "BCMC", "  "));
        issuers.add(new Issuer(EIssuerInfo.BuyWay, "BWAY", "BW"));

        issuers.add(new Issuer(EIssuerInfo.CarteBancair, "CB", "CB"));
        issuers.add(new Issuer(EIssuerInfo.CcvCard, "CCV", "CV"));
        issuers.add(new Issuer(EIssuerInfo.ComfortCard, "CMFC", "CC"));
        issuers.add(new Issuer(EIssuerInfo.CompanyCards, "COMP", "PC"));
        issuers.add(new Issuer(EIssuerInfo.ChinaUnionPay, "CUP", "CU"));

        issuers.add(new Issuer(EIssuerInfo.Diners, "DINER", "DC"));

        issuers.add(new Issuer(EIssuerInfo.Edenred, "EDRD", "ER"));
        issuers.add(new Issuer(EIssuerInfo.EquensWorldLine, "EQWL", "WL"));

        issuers.add(new Issuer(EIssuerInfo.GiftCard, "GIFT", "GC"));
        issuers.add(new Issuer(EIssuerInfo.GoodPay, "GOPA", "GP"));

        issuers.add(new Issuer(EIssuerInfo.JapaneseCreditBank, "JCB", "JC"));

        issuers.add(new Issuer(EIssuerInfo.Kadoz, "KADZ", "KD"));

        issuers.add(new Issuer(EIssuerInfo.Maestro, "MAES", "MA"));
        issuers.add(new Issuer(EIssuerInfo.Mastercard, "ECMC", "EC"));

        issuers.add(new Issuer(EIssuerInfo.Payfair, "PAYF", "PF"));
        issuers.add(new Issuer(EIssuerInfo.PetrolDomestic, "PDOM", "PD"));
        issuers.add(new Issuer(EIssuerInfo.PetrolInternational, "PINT", "PI"));
        issuers.add(new Issuer(EIssuerInfo.PrimeLine, "PRLI", "PL"));

        issuers.add(new Issuer(EIssuerInfo.Res, "RES",  "RS"));
        issuers.add(new Issuer(EIssuerInfo.Routex, "RTX",  "RT"));

        issuers.add(new Issuer(EIssuerInfo.SodexoEPass, "SODX", "SE"));

        issuers.add(new Issuer(EIssuerInfo.UTA, "UTA", "UT"));

        issuers.add(new Issuer(EIssuerInfo.Visa, "VISA", "VI"));
        issuers.add(new Issuer(EIssuerInfo.VisaElectron, "VIEL", "VI"));
        issuers.add(new Issuer(EIssuerInfo.VPay, "VPAY", "VP"));

        issuers.add(new Issuer(EIssuerInfo.Payconiq, "MP01", "M1"));
        issuers.add(new Issuer(EIssuerInfo.BancontactQr, "MP02", "M2"));
        issuers.add(new Issuer(EIssuerInfo.OKit, "MP03", "M3"));
        issuers.add(new Issuer(EIssuerInfo.Alipay, "MP04", "M4"));
    }

    /**
     * Translate from EIssuerInfo to the Issuer short BrandCircuit.
     *
     * @param issuerInfo the issuer info
     * @return the short BrandCircuit, "??" if there is no correspondence
     */
    public static String translateIssuerInfo(EIssuerInfo issuerInfo) {
        if (null == issuerInfo)
            return "??";

        for (Issuer issuer : issuers) {
            // Compares enum values, and with one entry per constant a non-null argument always
            // matches that constant's own entry.
            if (issuerInfo.equals(issuer.issuerInfo))
                return issuer.shortBrandCircuit;
        }

        return "??";
    }

    /**
     * Translate from Issuer ShortBrandCircuit to EIssuerInfo.
     *
     * @param shortBrandCircuit Short BrandCircuit of an Issuer object
     * @return EIssuerInfo, Unknown if there is no correspondence
     */
    public static EIssuerInfo translateShortBrandCircuit(String shortBrandCircuit) {
        // Null gives Unknown rather than a NullPointerException from the equals call below.
        if (null == shortBrandCircuit)
            return EIssuerInfo.Unknown;

        for (Issuer issuer : issuers) {
            // The match is exact and case-sensitive, with no trimming, so a lowercase or padded
            // code falls through to Unknown; a code shared by several entries always yields the
            // first of them in the table.
            if (shortBrandCircuit.equals(issuer.shortBrandCircuit))
                return issuer.issuerInfo;
        }
        return EIssuerInfo.Unknown;
    }

    /**
     * Translate from Issuer BrandCircuit to EIssuerInfo.
     *
     * @param brandCircuit BrandCircuit of an Issuer object
     * @return EIssuerInfo, Unknown if there is no correspondence
     */
    public static EIssuerInfo translateBrandCircuit(String brandCircuit) {
        if (null == brandCircuit)
            return EIssuerInfo.Unknown;

        for (Issuer issuer : issuers) {
            // Same exact, case-sensitive, first-match rule as the short-code lookup, applied to
            // the brandCircuit field.
            if (brandCircuit.equals(issuer.brandCircuit))
                return issuer.issuerInfo;
        }
        return EIssuerInfo.Unknown;
    }
}
