/*
 * Maps free-form issuer names onto these constants: from removes spaces and hyphens from the input
 * and compares it case-insensitively with each constant name in declaration order, so "Visa
 * Electron" gives VisaElectron and "v-pay" gives VPay; null or unmatched input gives Unknown.
 */
package eu.elnerex.mapi.hardware.implementations.issuer;

public enum EIssuerInfo {

	NoCardSwipe,
	Unknown,
	TransparentMode,
	Maestro,
	VPay,
	Mastercard,
	Visa,
	VisaElectron,
	AmericanExpress,
	PrimeLine,
	CcvCard,
	ComfortCard,
	JapaneseCreditBank,
	Diners,
	ChinaUnionPay,
	BasicCard,
	Payfair,
	SodexoEPass,
	Edenred,
	Kadoz,
	Res,
	CarteBancair,
	BuyWay,
	Payconiq,
	Bancontact,
	BancontactQr,
	OKit,
	Alipay,
	AtosWorldlineWL,
	CompanyCards,
	EquensWorldLine,
	GiftCard,
	GoodPay,
	PetrolDomestic,
	PetrolInternational,
	Routex,
	UTA;

	public static EIssuerInfo from(String issuer) {
		if (null == issuer)
			return Unknown;

		for (EIssuerInfo issuerInfo : EIssuerInfo.values()) {
			if (issuerInfo.toString().equalsIgnoreCase(issuer.replace(" ", "").replace("-", "")))
				return issuerInfo;
		}

		return Unknown;
	}
}
