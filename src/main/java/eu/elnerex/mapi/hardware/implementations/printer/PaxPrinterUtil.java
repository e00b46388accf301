/*
 * Translates between the printer enums and the device's integer codes. A paper cut mode becomes
 * the int sent to the device, and a status int from the device becomes an EPrinterStatus. Both
 * methods are package-private static helpers that keep no state.
 */
package eu.elnerex.mapi.hardware.implementations.printer;

import eu.elnerex.mapi.hardware.interfaces.printer.EPaperCutMode;
import eu.elnerex.mapi.hardware.interfaces.printer.EPrinterStatus;

/**
 * Maps between the printer enums and the integer codes of the PAX DAL printer.
 */
public class PaxPrinterUtil {
    static int translatePaperCutMode(EPaperCutMode paperCutMode) {
        switch (paperCutMode) {
            case Full:
                // DAL cut mode 0 is a full cut
                return 0;
        }
        // Only a constant without a case gets here. Full is the sole constant of EPaperCutMode
        // today, so a new constant added to it throws here until it gets a case.
        throw new IllegalArgumentException("Paper cut mode not supported");
    }

    static EPrinterStatus translatePrinterStatus(int status) {
        switch (status) {
            case 0:
                return EPrinterStatus.Success;
            case 1:
                return EPrinterStatus.Busy;
            case 2:
                return EPrinterStatus.OutOfPaper;
            case 3:
                return EPrinterStatus.FormatError;
            case 4:
                return EPrinterStatus.Malfunction;
            case 8:
                return EPrinterStatus.Overheated;
            case 9:
                return EPrinterStatus.VoltageTooLow;
            case 240:
                return EPrinterStatus.Unfinished;
            case 252:
                return EPrinterStatus.NoFontLibrary;
            case 254:
                return EPrinterStatus.DataTooLong;
            // Codes with no case, such as 5, 7 or any negative value, map to Unknown instead of
            // throwing. The cut-mode translation throws instead.
            default:
                return EPrinterStatus.Unknown;
        }
    }
}
