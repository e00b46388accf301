/*
 * Lists the ticket kinds a message may name, customer receipt, merchant receipt and DCC offer, and
 * maps their exact XML text back to a constant.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import java.util.Optional;

public enum TicketType {
    CUSTOMER_RECEIPT("CustomerReceipt"),
    MERCHANT_RECEIPT("MerchantReceipt"),
    DCC_OFFER("DccOffer")
    ;

    private String value;

    TicketType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }

    /**
     * Matches case-sensitively, so null or an unknown name, such as "customerreceipt", yields an
     * empty Optional.
     */
    public static Optional<TicketType> findByValue(String aValue) {
        for (TicketType v : values()) {
            if (v.value().equals(aValue)) {
                return Optional.of(v);
            }
        }
        return Optional.empty();
    }

}
