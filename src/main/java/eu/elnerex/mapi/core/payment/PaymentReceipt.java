/*
 * Holds a receipt to be printed or shown: formatted text lines, an optional signature as bytes, a
 * logo, a barcode and a printing-required flag. PaymentReceiptBuilder collects these, and build()
 * passes them to the public five-argument constructor. Text can be supplied as TextLine objects or
 * as plain strings, which the builder turns into single-height, single-width lines;
 * plainTextLines() goes the other way and keeps only the text. The bare accessors hand out a
 * read-only view or a copy, while the get-prefixed ones return the stored list and array
 * themselves.
 */
package eu.elnerex.mapi.core.payment;

import eu.elnerex.mapi.core.payment.receipt.Barcode;
import eu.elnerex.mapi.core.payment.receipt.Logo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PaymentReceipt {

    private List<TextLine> formattedTextLines;
    private byte[] signature;
    private Logo logo;
    private Barcode barcode;
    /**
     * Boxed Boolean, so null means "not specified", which is distinct from false.
     */
    private Boolean printingRequired;

    public static PaymentReceipt.PaymentReceiptBuilder builder() {
        return new PaymentReceipt.PaymentReceiptBuilder();
    }

    private PaymentReceipt() {
    }

    private PaymentReceipt(List<TextLine> formattedTextLines, byte[] signature) {
        this.formattedTextLines = formattedTextLines;
        this.signature = signature;
    }

    public PaymentReceipt(List<TextLine> formattedTextLines, byte[] signature, Logo logo, Barcode barcode, Boolean printingRequired) {
        this.formattedTextLines = formattedTextLines;
        this.signature = signature;
        this.logo = logo;
        this.barcode = barcode;
        this.printingRequired = printingRequired;
    }

    public List<TextLine> formattedTextLines() {
        // Returns an unmodifiable view of the stored list. Callers cannot alter it, but changes
        // made through the original list still show through. A null list stays null rather than
        // becoming an empty list.
        return formattedTextLines != null ? Collections.unmodifiableList(formattedTextLines) : null;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    /**
     * Returns the stored list itself, so any change the caller makes alters this receipt.
     */
    public List<TextLine> getFormattedTextLines() {
        return formattedTextLines;
    }

    public Logo getLogo() {
        return logo;
    }

    public Boolean getPrintingRequired() {
        return printingRequired;
    }

    /**
     * Returns the stored array itself; use signature() to get a copy.
     */
    public byte[] getSignature() {
        return signature;
    }

    /**
     * Returns an empty list when no formatted lines were set. toString() relies on this too.
     */
    public List<String> plainTextLines() {
        List<String> retVal = new ArrayList<>();
        if (formattedTextLines == null) {
            return retVal;
        }
        // Drops each line's height, width and menu item and keeps only its text, in the original
        // order.
        for (TextLine rl : formattedTextLines) {
            retVal.add(rl.text());
        }
        return retVal;
    }

    public byte[] signature() {
        // Returns a copy so callers cannot change the stored signature; a null signature is passed
        // through as null.
        return signature == null ? signature : Arrays.copyOf(signature, signature.length);
    }

    @Override
    public String toString() {
        return "PaymentReceipt{" +
               "lines=" + plainTextLines() +
               ", customerSignature=" + Arrays.toString(signature) +
               '}';
    }

    public static class PaymentReceiptBuilder {
        private Barcode barcode;
        private List<TextLine> formattedTextLines;
        private Logo logo;
        private Boolean printingRequired;
        private byte[] signature;

        PaymentReceiptBuilder() {
        }

        public PaymentReceipt.PaymentReceiptBuilder barcode(Barcode barcode) {
            this.barcode = barcode;
            return this;
        }

        public PaymentReceipt build() {
            // Unset values stay null, and nothing is validated here.
            return new PaymentReceipt(formattedTextLines, signature, logo, barcode, printingRequired);
        }

        public PaymentReceipt.PaymentReceiptBuilder formattedTextLines(List<TextLine> formattedTextLines) {
            this.formattedTextLines = formattedTextLines;
            return this;
        }

        public PaymentReceipt.PaymentReceiptBuilder logo(Logo logo) {
            this.logo = logo;
            return this;
        }

        /**
         * Each string becomes a line with SINGLE height and width; for example, ["Total", "12.00"]
         * yields two such lines. This call and formattedTextLines write the same field, so
         * whichever is called last wins. A null list throws NullPointerException in the loop.
         */
        public PaymentReceipt.PaymentReceiptBuilder plainTextLines(List<String> lines) {
            List<TextLine> condensedLines = new ArrayList<>();
            for (String line : lines) {
                condensedLines.add(new TextLine(line, TextlineFormatting.SINGLE, TextlineFormatting.SINGLE));
            }
            this.formattedTextLines = condensedLines;
            return this;
        }

        public PaymentReceipt.PaymentReceiptBuilder printingRequired(Boolean printingRequired) {
            this.printingRequired = printingRequired;
            return this;
        }

        /**
         * Stores the given array without copying it.
         */
        public PaymentReceipt.PaymentReceiptBuilder signature(byte[] signature) {
            this.signature = signature;
            return this;
        }

        public String toString() {
            return "PaymentReceipt.PaymentReceiptBuilder(formattedTextLines=" + this.formattedTextLines + ", signature=" + Arrays.toString(this.signature) + ", logo=" + this.logo + ", barcode=" + this.barcode + ", printingRequired=" + this.printingRequired + ")";
        }
    }
}
