package eu.elnerex.mapi.hardware.implementations.printer;

import android.content.Context;

import eu.elnerex.mapi.hardware.interfaces.printer.EPrinter;
import eu.elnerex.mapi.hardware.interfaces.printer.IPrinter;
import eu.elnerex.mapi.hardware.interfaces.printer.IPrinterManager;
import eu.elnerex.mapi.hardware.interfaces.printer.PrinterException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out one lazily created printer per EPrinter kind and reuses it on later calls.
 */
public class PrinterManager implements IPrinterManager {

    private Context context;
    private List<EPrinter> printers;
    private PaxPrinterModule paxPrinter;
    private AndroidPrinter androidPrinter;

    public PrinterManager(Context context) {
        this.context = context;

        // Both kinds are listed without checking that the hardware is present.
        printers = new ArrayList<>();
        printers.add(EPrinter.BUILTIN);
        printers.add(EPrinter.ANDROID);

    }

    @Override
    public List<EPrinter> getPrinterList() {
        // Returns the internal list itself, so changes a caller makes show up in later calls.
        return printers;
    }

    @Override
    public IPrinter getPrinter(EPrinter printer) throws PrinterException {

        // If we already have instance, return it
        switch (printer) {
            case BUILTIN:
                // We may already have instance created here and we do not need a new one
                if (paxPrinter == null) {
                    // Returned uninitialized; its initialize() must run before printing.
                    paxPrinter = new PaxPrinterModule(context);
                }
                return paxPrinter;
                
            case ANDROID:
                // We may already have instance created here and we do not need a new one
                if (androidPrinter == null) {
                    // If the constructor throws, the field stays null and the next call tries
                    // again.
                    androidPrinter = new AndroidPrinter(context);
                }
                return androidPrinter;
        }

        // Looks like we have an unknown kind of printer
        throw new PrinterException("Unknown printer");
    }
}
