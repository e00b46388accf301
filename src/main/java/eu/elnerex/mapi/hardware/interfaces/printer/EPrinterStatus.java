/*
 * Printer states: Success, busy and fault conditions, and an Unknown catch-all.
 */
package eu.elnerex.mapi.hardware.interfaces.printer;

public enum EPrinterStatus {
    Success,
    Busy,
    OutOfPaper,
    FormatError,
    Malfunction,
    Overheated,
    VoltageTooLow,
    Unfinished,
    NoFontLibrary,
    DataTooLong,
    Unknown
}
