package eu.elnerex.mapi.opi.core.terminal;

public enum DeviceTarget {
    CASHIER_DISPLAY("CashierDisplay"),
    CASHIER_KEYBOARD("CashierKeyboard"),
    PRINTER("Printer"),
    PRINTER_RECEIPT("PrinterReceipt"),
    E_RECEIPT_SERVER("E-ReceiptServer");

    private String name;

    DeviceTarget(final String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }

    /**
     * Fetches a device target for the given name, ignoring case
     *
     * @param name the name of the device target
     * @return the matching device target, or null if there is none
     * @see DeviceTarget#name
     */
    public static DeviceTarget from(final String name) {
        if (name != null) {
            final DeviceTarget[] values = DeviceTarget.values();
            for (final DeviceTarget value : values) {
                if (name.equalsIgnoreCase(value.name)) {
                    return value;
                }
            }
        }
        return null;
    }
}
