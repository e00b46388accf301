package eu.elnerex.mapi.hardware.implementations.hardware;

/**
 * Hardware parts whose presence a Hardware module reports.
 */
public enum HardwareModuleType {
    MAGSTRIPE,
    KEYBOARD,
    PRINTER,
    BLUETOOTH,
    CASH_BOX,
    CUSTOMER_DISPLAY,
    ETHERNET
}
