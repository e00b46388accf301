/*
 * Maps the terminal's ServiceResponse XML onto the PaymentResultConvertible interface. Simple XML
 * fills the Terminal and Reconciliation children, the repeated PrivateData elements and the error
 * and state attributes. Each interface method then derives its result from those fields when
 * called. The private-data accessors share one rule: scan the entries in document order and answer
 * from the first entry holding the wanted part. When no entry has it, they fall back to an empty
 * list, null or an UNKNOWN value.
 */
package eu.elnerex.mapi.opi.de.payment;

import eu.elnerex.mapi.core.RequestType;
import eu.elnerex.mapi.core.api.PasswordCheck;
import eu.elnerex.mapi.core.api.PasswordLevel;
import eu.elnerex.mapi.core.api.response.result.ConfigData;
import eu.elnerex.mapi.core.api.response.result.ReconciliationCardCircuitTotal;
import eu.elnerex.mapi.core.api.response.result.ReconciliationResponse;
import eu.elnerex.mapi.core.api.response.result.TerminalState;
import eu.elnerex.mapi.core.payment.CardCircuits;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.PaymentResultConvertible;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.experimental.Accessors;

@Accessors(fluent = true)
public class ServiceResponse extends Response implements PaymentResultConvertible {

    @Element(name = "Terminal", required = false)
    private Terminal terminal;
    @Element(name = "Reconciliation", required = false)
    private Reconciliation reconciliation;
    /**
     * Inline list: each PrivateData element directly under the response becomes one entry. It is
     * initialized empty so the accessors below can always iterate it.
     */
    @ElementList(entry = "PrivateData", inline = true, required = false, type = DefaultPrivateData.class)
    private List<DefaultPrivateData> privateData = new ArrayList<>();

    @Getter
    @Attribute(name = "ElmeErrorCode", required = false)
    private String elmeErrorCode;
    @Getter
    @Attribute(name = "CardReadingState", required = false)
    private String cardReadingState;
    @Getter
    @Attribute(name = "ElmeErrorText", required = false)
    private String elmeErrorText;
    @Attribute(name = "TerminalState", required = false)
    private String terminalState;

    @Override
    public List<CardCircuits> cardCircuits() {
        // Only the first entry with a card-circuit collection is used. Each of its circuits is
        // wrapped in its own CardCircuits object, so two circuits give a two-element list.
        for (DefaultPrivateData privateDatum : privateData) {
            if (privateDatum.cardCircuitCollection() != null) {
                return privateDatum.cardCircuitCollection().cardCircuits.stream()
                        .map(cardCircuit -> CardCircuits.builder()
                                .cardCircuit(cardCircuit)
                                .build())
                        .collect(Collectors.toList());
            }
        }
        return Collections.emptyList();
    }

    @Override
    public ConfigData configData() {
        for (DefaultPrivateData privateDatum : privateData) {
            // Config data comes only from an entry whose type is exactly GetConfigData. The result
            // is null when none matches, unlike the list accessors, which return empty lists.
            if (privateDatum.type() != null && privateDatum.type().equals("GetConfigData")) {
                return privateDatum.configData();
            }
        }
        return null;
    }

    @Override
    public String errorCode() {
        return elmeErrorCode;
    }

    @Override
    public String errorText() {
        return elmeErrorText;
    }

    @Override
    public List<String> oamServerApplications() {
        for (DefaultPrivateData privateDatum : privateData) {
            if (privateDatum.oamServerApplications() != null) {
                return privateDatum.oamServerApplications();
            }
        }
        return Collections.emptyList();
    }

    @Override
    public PasswordCheck passwordCheck() {
        for (DefaultPrivateData privateDatum : privateData) {
            if (privateDatum.passwordCheck() != null) {
                // The raw value is converted through PasswordCheck.findByValue; UNKNOWN below is
                // the answer when no entry carries a password check.
                return PasswordCheck.findByValue(privateDatum.passwordCheck());
            }
        }
        return PasswordCheck.UNKNOWN;
    }

    @Override
    public PasswordLevel passwordLevel() {
        for (DefaultPrivateData privateDatum : privateData) {
            if (privateDatum.passwordLevel() != null) {
                return PasswordLevel.findByValue(privateDatum.passwordLevel());
            }
        }
        return PasswordLevel.UNKNOWN;
    }

    @Override
    public ReconciliationResponse reconciliation() {
        // Returns null when the response has no Reconciliation element, and otherwise one total
        // per TotalAmount entry, so an empty Reconciliation gives an empty but non-null result.
        // Currency.getInstance throws IllegalArgumentException for a currency string that is not
        // an ISO 4217 code.
        List<ReconciliationCardCircuitTotal> reconciliationCardCircuitTotals = new ArrayList<>();

        ReconciliationResponse reconciliationResponse = null;
        if (reconciliation != null) {
            for (TotalAmount totalAmount : reconciliation.totalAmount()) {
                Money money = new Money(totalAmount.amount(), Currency.getInstance(totalAmount.currency()));
                ReconciliationCardCircuitTotal reconciliationCardCircuitTotal = new ReconciliationCardCircuitTotal(money, totalAmount.cardCircuit(), totalAmount.paymentType(), totalAmount.numberPayments());
                reconciliationCardCircuitTotals.add(reconciliationCardCircuitTotal);
            }

            reconciliationResponse = new ReconciliationResponse(reconciliationCardCircuitTotals);
        }

        return reconciliationResponse;
    }

    @Override
    public List<RequestType> requestTypes() {
        for (DefaultPrivateData privateDatum : privateData) {
            if (privateDatum.requestTypes() != null) {
                return privateDatum.requestTypes().requestTypes;
            }
        }
        return Collections.emptyList();
    }

    @Override
    public String terminalId() {
        // Requires a Terminal element in the response; the returned id may still be null, since
        // TerminalID is optional.
        return terminal.terminalID();
    }

    public TerminalState terminalState() {
        // The raw TerminalState attribute string is converted on each call, not at parse time.
        return TerminalState.findByValue(terminalState);
    }

}
