// Stands in for the payment app's smartconnect SDK (an outside AIDL library that is not part of this project).
package cn.dorvovan.smartconnect.model;

/**
 * The app picks a constant with valueOf(spinner text), so R.array.preferable_receipt_methods holds
 * exactly these names.
 */
public enum ReceiptType {
    PRINT,
    EMAIL,
    SMS
}
