/*
 * Lists the output device targets with the exact strings used for them in messages, and maps such
 * a string back to its constant.
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import java.util.Arrays;
import java.util.Optional;

public enum OutDeviceTargetType {
    CASHIER_DISPLAY("CashierDisplay"),
    PRINTER("Printer"),
    JOURNAL_PRINTER("JournalPrinter"),
    E_JOURNAL("E-Journal"),
    DELIVERY_BOX("DeliveryBox"),
    CUSTOMER_DISPLAY("CustomerDisplay");

    private String value;

    OutDeviceTargetType(String value) {
        this.value = value;
    }

    public final String value() {
        return this.value;
    }

    /**
     * Compares case-sensitively against each constant in declaration order. For example,
     * "E-Journal" gives E_JOURNAL, while "e-journal" or null gives an empty Optional.
     */
    public static Optional<OutDeviceTargetType> findByValue(String value) {
        return Arrays
                .stream(values())
                .filter(requestType -> requestType.value().equals(value))
                .findFirst();
    }
}
