package eu.elnerex.mapi.core;

import java.util.Optional;

/**
 * Each constant carries the string used on the wire. toString() and value() return that string,
 * not the constant name, so valueOf() and findByValue() take different inputs.
 */
public enum RequestType {
    CARD_PAYMENT("CardPayment"),
    PAYMENT_REFUND("PaymentRefund"),
    PAYMENT_REVERSAL("PaymentReversal"),
    CARD_PREAUTHORIZATION("CardPreAuthorisation"),
    CARD_EXTENDED_PREAUTHORIZATION("ExtendedCardPreAuthorisation"),
    FINANCIAL_ADVICE("CardFinancialAdvice"),
    EXTENDED_FINANCIAL_ADVICE("ExtendedCardFinancialAdvice"),
    TICKET_REPRINT("TicketReprint"),
    REPEAT_LAST_MESSAGE("RepeatLastMessage"),
    /**
     * The constant name and its string differ here: STATUS is sent as "Login".
     */
    STATUS("Login"),
    LOGOFF("Logoff"),
    ABORT_REQUEST("AbortRequest"),
    RECONCILIATION_WITH_CLOSURE("ReconciliationWithClosure"),
    TICKET_REPRINT_RECONCILIATION_WITH_CLOSURE("TicketReprintReconciliationWithClosure"),
    RECONCILIATION("Reconciliation"),
    INITIALISATION("Initialisation"),
    CARD_READ("CardRead"),
    STATUS_QUERY("StatusQuery"),
    OUTPUT("Output"),
    ADMINISTRATION("Administration"),
    INPUT("Input"),
    SERVICE_MENU("ServiceMenu"),
    DISPENSER("Dispenser"),
    DIAGNOSIS("Diagnosis"),
    EMV_DIAGNOSIS("EmvDiagnosis"),
    CONFIGURATION_DIAGNOSIS("ConfigurationDiagnosis"),
    GET_STATUS("GetStatus"),
    START_MENU("StartMenu"),
    CARD_DETECTION("CardDetection"),
    CARD_VALIDATION("CardValidation"),
    /**
     * This shares "CardPreAuthorisation" with CARD_PREAUTHORIZATION, so
     * findByValue("CardPreAuthorisation") always returns CARD_PREAUTHORIZATION, which is declared
     * first.
     */
    CARD_PRE_AUTHORISATION("CardPreAuthorisation"),
    /**
     * This shares "CardFinancialAdvice" with FINANCIAL_ADVICE, which findByValue returns because
     * it is declared first.
     */
    CARD_FINANCIAL_ADVICE("CardFinancialAdvice"),
    CARD_RESERVATION("CardReservation"),
    GET_CARD_CIRCUITS("GetCardCircuits"),
    AUTHORISATION_BY_VOICE("AuthorisationByVoice"),
    ONLINE_AGENT("OnlineAgent"),
    FACTORY_RESET("FactoryReset"),
    CHECK_PASSWORD("CheckPassword");

    private final String value;

    RequestType(String value) {
        this.value = value;
    }

    /**
     * Finds the {@code RequestType} enumeration value that corresponds to the given string.
     * For example, the String {@code CardPayment} in the enum value {@code CARD_PAYMENT},
     * {@code PaymentReversal} in {@code PAYMENT_REVERSAL}.
     *
     * @param value a {@code String} representation of the enumeration value.
     * @return if one of the values of {@code RequestType} match the given value then that
     * value is returned, otherwise {@code Optional<>.empty()}.
     */
    public static Optional<RequestType> findByValue(String value) {
        // Scans in declaration order and returns the first match. A null argument matches nothing
        // and gives Optional.empty().
        for (RequestType t : values()) {
            if(t.value().equals(value)) {
                return Optional.of(t);
            }
        }

        return Optional.empty();
    }

    @Override
    public final String toString() {
        return value;
    }

    public final String value() {
        return value;
    }
}
