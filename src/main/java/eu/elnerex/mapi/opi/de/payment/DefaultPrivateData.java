/*
 * Maps the PrivateData XML element of a terminal message onto fields through Simple XML
 * annotations and a custom converter class, and exposes every field through chained setters and
 * plain getters. configData() derives a ConfigData from three of these fields: the language
 * string, the processing unit list and the terminal configuration map. The nested Builder fills
 * one instance and creates the CardRead and MerchandiseDataContainer children the first time one
 * of their values is set. build() hands that instance out and drops the builder's reference to it,
 * so each builder yields one object.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.api.response.result.ConfigData;
import eu.elnerex.mapi.core.payment.HashAlgorithm;
import eu.elnerex.mapi.opi.de.payment.administration.NFCData;
import eu.elnerex.mapi.opi.de.payment.convert.DefaultPrivateDataConverter;
import eu.elnerex.mapi.opi.de.payment.machine.AdditionalReceiptText;

import javax.xml.bind.annotation.XmlElement;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.convert.Convert;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

@Root(name = "PrivateData")
@Convert(DefaultPrivateDataConverter.class)
public class DefaultPrivateData implements PrivateData {

    @Element(name = "AdditionalHostData", required = false)
    private String additionalHostData;
    /**
     * Carries both a JAXB and a Simple annotation. Inline means each entry is its own
     * AdditionalText element directly under PrivateData, with no wrapper element. The field has no
     * initializer, so it stays null when no entry is present.
     */
    @XmlElement(name = "AdditionalText")
    @ElementList(
            entry = "AdditionalText",
            inline = true,
            required = false
    )
    private List<AdditionalReceiptText> additionalText;
    @Element(name = "AvailableLanguages", required = false)
    private String availableLanguages;
    @Element(name = "CallTMS", required = false)
    private String callTMS;
    @Element(name = "CardCircuitCollection", required = false)
    public CardCircuitCollection cardCircuitCollection;
    @Element(name = "CardRead", required = false)
    private CardRead cardRead;
    @Element(name = "FactorySettings", required = false)
    private String factorySettings;
    @Element(name = "LastReceiptNumber", required = false)
    private String lastReceiptNumber;
    @Element(name = "MerchandiseDataContainer", required = false)
    private MerchandiseDataContainer merchandiseDataContainer;
    @Element(name = "MerchantEmailAddress", required = false)
    private String merchantEmailAddress;
    @Element(name = "NFCData", required = false)
    private NFCData nfcData;
    /**
     * Inline list of OAMApplication elements. It starts as an empty list, so it is non-null unless
     * a setter stores null.
     */
    @ElementList(
            entry = "OAMApplication",
            inline = true,
            required = false
    )
    private List<String> oamServerApplications = new ArrayList<>();
    @Element(name = "PasswordCheck", required = false)
    private String passwordCheck;
    @Element(name = "PasswordLevel", required = false)
    private String passwordLevel;
    @Element(name = "PaymentCorrelationId", required = false)
    private String paymentCorrelationId;
    @Element(name = "PrepaidCard", required = false)
    private String prepaidCard;
    /**
     * Inline ProcessingUnit entries. configData() turns this list into its number-to-name map and
     * treats null or empty as having no configuration.
     */
    @ElementList(
            entry = "ProcessingUnit",
            inline = true,
            required = false
    )
    private List<ProcessingUnit> processingUnits = new ArrayList<>();
    /**
     * The value is the text content of a ReducedTaxAmount child element, parsed into a BigDecimal.
     * It stays null when that element is absent.
     */
    @Path("ReducedTaxAmount")
    @Text(required = false)
    protected BigDecimal reducedTaxAmount;
    @Element(name = "RequestTypes", required = false)
    public RequestTypes requestTypes;
    @Element(name = "SerialNumber", required = false)
    private String serialNumber;
    /**
     * Has no mapping annotation, so it is filled through addConfigurationData or the map setter.
     * configData() passes this map on as the same object, not a copy.
     */
    private Map<String, String> terminalConfigurationData =
            new HashMap<>();

    @Element(name = "TerminalID", required = false)
    private String terminalID;
    /**
     * Written as a type attribute on the PrivateData element itself, not as a child element.
     */
    @Attribute(name = "type", required = false)
    private String type;
    @Element(name = "VoiceReferralAID", required = false)
    private String voiceReferralAID;

    /**
     * Each call returns a new Builder with its own new DefaultPrivateData. Despite the method's
     * name, the builder sets more than the card-read values.
     */
    public static Builder cardReadBuilder() {
        return new Builder();
    }

    /**
     * Writes into whichever map is current at the time, including one supplied through
     * terminalConfigurationData(Map). Putting the same key again overwrites the earlier value.
     */
    public void addConfigurationData(
            String key,
            String value
    ) {
        terminalConfigurationData.put(key, value);
    }

    /**
     * This and the other chained setters store the argument as given, so lists and maps are shared
     * with the caller.
     */
    public DefaultPrivateData additionalHostData(String additionalHostData) {
        this.additionalHostData = additionalHostData;
        return this;
    }

    public String additionalHostData() {
        return additionalHostData;
    }

    public DefaultPrivateData additionalText(List<AdditionalReceiptText> additionalText) {
        this.additionalText = additionalText;
        return this;
    }

    public List<AdditionalReceiptText> additionalText() {
        return additionalText;
    }

    public DefaultPrivateData availableLanguages(String availableLanguages) {
        this.availableLanguages = availableLanguages;
        return this;
    }

    public String availableLanguages() {
        return availableLanguages;
    }

    public DefaultPrivateData callTMS(String callTMS) {
        this.callTMS = callTMS;
        return this;
    }

    public String callTMS() {
        return callTMS;
    }

    public CardCircuitCollection cardCircuitCollection() {
        return cardCircuitCollection;
    }

    public DefaultPrivateData cardCircuitCollection(CardCircuitCollection cardCircuitCollection) {
        this.cardCircuitCollection = cardCircuitCollection;
        return this;
    }

    public CardRead cardRead() {
        return cardRead;
    }

    public DefaultPrivateData cardRead(CardRead cardRead) {
        this.cardRead = cardRead;
        return this;
    }

    /**
     * When there are no processing units, an empty ConfigData is returned and the languages and
     * configuration map are ignored, even if they are set.
     */
    public ConfigData configData() {
        if (processingUnits == null || processingUnits.isEmpty()) {
            return new ConfigData();
        }
        // Languages are split on exactly a comma followed by a space: "de-DE, en-GB" gives two
        // locales, while "de-DE,en-GB" reaches forLanguageTag as one tag. Units become a map from
        // number to name, and the TreeMap orders it by the number type's natural order.
        // Collectors.toMap throws IllegalStateException when two units share a number.
        return new ConfigData(
                availableLanguages == null ? new ArrayList<Locale>() :
                Arrays.stream(availableLanguages.split(", "))
                        .map(Locale::forLanguageTag)
                        .collect(Collectors.toList()),
                new TreeMap<>(processingUnits.stream().collect(Collectors.toMap(
                        ProcessingUnit::processingUnitNumber,
                        ProcessingUnit::processingUnitName
                ))),
                terminalConfigurationData
        );
    }

    public DefaultPrivateData factorySettings(String factorySettings) {
        this.factorySettings = factorySettings;
        return this;
    }

    public String factorySettings() {
        return factorySettings;
    }

    public DefaultPrivateData lastReceiptNumber(String lastReceiptNumber) {
        this.lastReceiptNumber = lastReceiptNumber;
        return this;
    }

    public String lastReceiptNumber() {
        return lastReceiptNumber;
    }

    public MerchandiseDataContainer merchandiseDataContainer() {
        return merchandiseDataContainer;
    }

    public DefaultPrivateData merchandiseDataContainer(
            MerchandiseDataContainer merchandiseDataContainer
    ) {
        this.merchandiseDataContainer = merchandiseDataContainer;
        return this;
    }

    public DefaultPrivateData merchantEmailAddress(String merchantEmailAddress) {
        this.merchantEmailAddress = merchantEmailAddress;
        return this;
    }

    public String merchantEmailAddress() {
        return merchantEmailAddress;
    }

    public DefaultPrivateData nfcData(NFCData nfcData) {
        this.nfcData = nfcData;
        return this;
    }

    public NFCData nfcData() {
        return nfcData;
    }

    public DefaultPrivateData oamServerApplications(List<String> oamServerApplications) {
        this.oamServerApplications = oamServerApplications;
        return this;
    }

    public List<String> oamServerApplications() {
        return oamServerApplications;
    }

    public DefaultPrivateData passwordCheck(String passwordCheck) {
        this.passwordCheck = passwordCheck;
        return this;
    }

    public String passwordCheck() {
        return passwordCheck;
    }

    public DefaultPrivateData passwordLevel(String passwordLevel) {
        this.passwordLevel = passwordLevel;
        return this;
    }

    public String passwordLevel() {
        return passwordLevel;
    }

    public DefaultPrivateData paymentCorrelationId(String paymentCorrelationId) {
        this.paymentCorrelationId = paymentCorrelationId;
        return this;
    }

    public String paymentCorrelationId() {
        return paymentCorrelationId;
    }

    public DefaultPrivateData prepaidCard(String prepaidCard) {
        this.prepaidCard = prepaidCard;
        return this;
    }

    public String prepaidCard() {
        return prepaidCard;
    }

    /**
     * A null list is accepted here, and configData() treats it the same as an empty list.
     */
    public DefaultPrivateData processingUnits(List<ProcessingUnit> processingUnits) {
        this.processingUnits = processingUnits;
        return this;
    }

    public List<ProcessingUnit> processingUnits() {
        return processingUnits;
    }

    public DefaultPrivateData reducedTaxAmount(BigDecimal reducedTaxAmount) {
        this.reducedTaxAmount = reducedTaxAmount;
        return this;
    }

    public BigDecimal reducedTaxAmount() {
        return reducedTaxAmount;
    }

    public DefaultPrivateData requestTypes(RequestTypes requestTypes) {
        this.requestTypes = requestTypes;
        return this;
    }

    public RequestTypes requestTypes() {
        return requestTypes;
    }

    public DefaultPrivateData serialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public String serialNumber() {
        return serialNumber;
    }

    /**
     * Replaces the map object itself, so later addConfigurationData calls write into the map
     * passed here.
     */
    public DefaultPrivateData terminalConfigurationData(Map<String, String> terminalConfigurationData) {
        this.terminalConfigurationData = terminalConfigurationData;
        return this;
    }

    public Map<String, String> terminalConfigurationData() {
        return terminalConfigurationData;
    }

    public DefaultPrivateData terminalID(String terminalID) {
        this.terminalID = terminalID;
        return this;
    }

    public String terminalID() {
        return terminalID;
    }

    public DefaultPrivateData type(String type) {
        this.type = type;
        return this;
    }

    public String type() {
        return type;
    }

    public DefaultPrivateData voiceReferralAID(String voiceReferralAID) {
        this.voiceReferralAID = voiceReferralAID;
        return this;
    }

    public String voiceReferralAID() {
        return voiceReferralAID;
    }

    /**
     * Optional child element holding MerchandiseData and MerchandiseTag. The Builder creates it
     * when either of those values is first set.
     */
    public static class MerchandiseDataContainer {
        @Element(name = "MerchandiseData", required = false)
        public String merchandiseData;
        @Element(name = "MerchandiseTag", required = false)
        public String merchandiseTag;
    }

    /**
     * Uses Boolean wrappers, so a flag never set stays null and, being optional, can be left out
     * rather than written as false. hashAlgorithm holds the string form that the Builder takes
     * from HashAlgorithm.value().
     */
    public static class CardRead {
        @Element(name = "Chip", required = false)
        public Boolean chip;
        @Element(name = "Contactless", required = false)
        public Boolean contactless;
        @Element(name = "CustomerSaltIndex", required = false)
        public String customerSaltIndex;
        @Element(name = "HashAlgorithm", required = false)
        public String hashAlgorithm;
        @Element(name = "MagneticStripe", required = false)
        public Boolean magneticStripe;

    }

    /**
     * build() sets instance to null. After that, any setter on the same builder throws
     * NullPointerException and a second build() returns null.
     */
    public static class Builder {

        private DefaultPrivateData instance = new DefaultPrivateData();

        /**
         * Creates CardRead only once, so card-read setters called in any order share it. For
         * example, chip(true) followed by contactless(false) fills both flags of one CardRead.
         */
        private void initCardReadInstanceIfNotExist() {
            if (instance.cardRead == null) {
                instance.cardRead = new CardRead();
            }
        }

        public Builder additionalHostData(String additionalHostData) {
            instance.additionalHostData = additionalHostData;
            return this;
        }

        public Builder additionalText(List<AdditionalReceiptText> additionalText) {
            instance.additionalText = additionalText;
            return this;
        }

        /**
         * The local copy lets the builder clear its own reference while still returning the
         * finished object.
         */
        public DefaultPrivateData build() {
            DefaultPrivateData instance = this.instance;
            this.instance = null;
            return instance;
        }


        public Builder callTMS(String callTMS) {
            instance.callTMS = callTMS;
            return this;
        }

        /**
         * The primitive argument is boxed into the Boolean field, so a flag set through the
         * builder is never null.
         */
        public Builder chip(boolean chip) {
            initCardReadInstanceIfNotExist();
            instance.cardRead.chip = chip;
            return this;
        }

        public Builder contactless(boolean contactless) {
            initCardReadInstanceIfNotExist();
            instance.cardRead.contactless = contactless;
            return this;
        }

        public Builder customerSaltIndex(String customerSaltIndex) {
            initCardReadInstanceIfNotExist();
            instance.cardRead.customerSaltIndex = customerSaltIndex;
            return this;
        }

        public Builder factorySettings(String factorySettings) {
            instance.factorySettings = factorySettings;
            return this;
        }

        /**
         * Dereferences the algorithm to take its value(), so a null argument throws
         * NullPointerException.
         */
        public Builder hashAlgorithm(HashAlgorithm algorithm) {
            initCardReadInstanceIfNotExist();
            instance.cardRead.hashAlgorithm = algorithm.value();
            return this;
        }

        public Builder lastReceiptNumber(String lastReceiptNumber) {
            instance.lastReceiptNumber = lastReceiptNumber;
            return this;
        }

        public Builder magneticStripe(boolean magneticStripe) {
            initCardReadInstanceIfNotExist();
            instance.cardRead.magneticStripe = magneticStripe;
            return this;
        }

        /**
         * Shares its lazy container creation with merchandiseTag, so setting both values fills one
         * container.
         */
        public Builder merchandiseData(String merchandiseData) {
            if (instance.merchandiseDataContainer == null) {
                instance.merchandiseDataContainer = new MerchandiseDataContainer();
            }
            instance.merchandiseDataContainer.merchandiseData = merchandiseData;
            return this;
        }

        public Builder merchandiseTag(String merchandiseTag) {
            if (instance.merchandiseDataContainer == null) {
                instance.merchandiseDataContainer = new MerchandiseDataContainer();
            }
            instance.merchandiseDataContainer.merchandiseTag = merchandiseTag;
            return this;
        }

        public Builder merchantEmailAddress(String merchantEmailAddress) {
            instance.merchantEmailAddress = merchantEmailAddress;
            return this;
        }

        public Builder nfcData(NFCData nfcData) {
            instance.nfcData = nfcData;
            return this;
        }

        public Builder oamServerApplications(List<String> oamServerApplications) {
            instance.oamServerApplications = oamServerApplications;
            return this;
        }

        public Builder passwordLevel(String passwordLevel) {
            instance.passwordLevel = passwordLevel;
            return this;
        }

        public Builder paymentCorrelationId(String paymentCorrelationId) {
            instance.paymentCorrelationId = paymentCorrelationId;
            return this;
        }

        public Builder prepaidCard(String prepaidCard) {
            instance.prepaidCard = prepaidCard;
            return this;
        }

        public Builder reducedTaxAmount(BigDecimal reducedTaxAmount) {
            instance.reducedTaxAmount = reducedTaxAmount;
            return this;
        }

        public Builder serialNumber(String serialNumber) {
            instance.serialNumber = serialNumber;
            return this;
        }

        public Builder type(String type) {
            instance.type = type;
            return this;
        }

        public Builder voiceReferralAID(String voiceReferralAID) {
            instance.voiceReferralAID = voiceReferralAID;
            return this;
        }
    }

}
