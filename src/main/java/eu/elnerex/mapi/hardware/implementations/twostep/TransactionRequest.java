/*
 * Encodes and decodes the fixed-width ASCII transaction request frame whose command code is
 * "00C1". serialize lays out 52 characters: the command, an 8-digit terminal number, a currency
 * flag, an 11-digit amount, 20 blank id characters, 6 zero digits and a 2-digit type. When a
 * currency is set, it also appends one length-prefixed subfield holding the currency's ISO code.
 * deserialize walks the same offsets and turns format and range problems into an
 * InvalidMessageException with the result code to send back, and it reads subfields only when the
 * flag is '1'. The two private translateTransactionType overloads map in each direction between
 * wire codes 0 and 6 and the Sale and Refund types.
 */
package eu.elnerex.mapi.hardware.implementations.twostep;

import java.nio.charset.StandardCharsets;
import java.util.Currency;
import java.util.Locale;

public class TransactionRequest
{
    /**
     * Read from and written as 8 zero-padded digits at offsets 4-11.
     */
    long TerminalNumber;
    /**
     * Null means no currency subfield; a non-null value sets the flag digit to 1 and adds the
     * subfield after the fixed part.
     */
    Currency AmountCurrency;
    /**
     * Written as 11 digits; deserialize accepts only 1 to 9999999.
     */
    long AmountInCents;
    ETransactionType TransactionType;

    static byte[] serialize(TransactionRequest transactionRequest) {
        // The base layout totals 4 + 8 + 1 + 11 + 20 + 6 + 2 = 52 characters, so the type ends at
        // offset 52, which deserialize relies on.
        String message = "" +
                // Command
                "00C1" +
                // TerminalNumber, length 8
                String.format(Locale.ROOT, "%08d", transactionRequest.TerminalNumber) +
                // Presence of flag indication
                String.format(Locale.ROOT, "%01d", transactionRequest.AmountCurrency == null ? 0 : 1) +
                // Amount
                String.format(Locale.ROOT, "%011d", transactionRequest.AmountInCents) +
                // TxId - not used
                String.format(Locale.ROOT, "%20s", "") +
                // currency exponent, not used
                String.format(Locale.ROOT, "%06d", 0) +
                // Transaction Type
                String.format(Locale.ROOT, "%02d", translateTransactionType(transactionRequest.TransactionType));
        if(transactionRequest.AmountCurrency != null) {
            String currencyCode = transactionRequest.AmountCurrency.getCurrencyCode();
            // The length counts the 2-digit type plus the value, so EUR gives 2 + 3 = 5 and the
            // subfield reads "005" "01" "EUR".
            int length = 2 + currencyCode.length();
            // Subfield length
            message += String.format(Locale.ROOT, "%03d", length) +
                    // Subfield type
                    String.format(Locale.ROOT, "%02d", 1) +
                    // Currency value
                    currencyCode;
        }
        return message.getBytes(StandardCharsets.US_ASCII);
    }

    byte[] serialize() {
        return TransactionRequest.serialize(this);
    }

    static TransactionRequest deserialize(byte[] data) throws InvalidMessageException {
        TransactionRequest transactionRequest = new TransactionRequest();
        boolean currencyFlagPresent;
        String message = new String(data, StandardCharsets.US_ASCII);

        // 52 is the fixed part; shorter input cannot hold the type field at offsets 50-51.
        if(message.length() < 52) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        if(!message.substring(0,4).equals("00C1")) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        try {
            transactionRequest.TerminalNumber = Long.parseLong(message.substring(4,12));   // length is 8
        }
        catch (NumberFormatException e) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        {
            // The flag must be exactly '0' or '1'; any other character is reported as
            // InvalidMessageVersionNumber rather than SyntaxError.
            char temp = message.charAt(12);
            switch (temp) {
                case '0':
                    currencyFlagPresent = false;
                    break;
                case '1':
                    currencyFlagPresent = true;
                    break;
                default:
                    throw new InvalidMessageException(ETransactionResult.InvalidMessageVersionNumber);
            }
        }
        try {
            // Offsets 13-23 hold the 11-digit amount; the 26 characters after it (blank id and
            // currency exponent) are never read.
            transactionRequest.AmountInCents = Long.parseLong(message.substring(13,24));
        }
        catch (NumberFormatException e) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        // An amount of 0 gives AmountNotAllowed, and 10000000 or more gives AmountTooHigh.
        if (transactionRequest.AmountInCents < 1) {
            throw new InvalidMessageException(ETransactionResult.AmountNotAllowed);
        } else if (transactionRequest.AmountInCents > 9999999) {
            throw new InvalidMessageException(ETransactionResult.AmountTooHigh);
        }

        // Parse the transaction type too
        int temp = 0;
        try {
            temp = Integer.parseInt(message.substring(50, 52));
        }
        catch (NumberFormatException e) {
            // silently ignored, the type then defaults to 0 (Sale)
        }
        try {
            // A numeric code other than 0 or 6, for example 5, makes translateTransactionType
            // throw, and that is reported as SyntaxError.
            transactionRequest.TransactionType = translateTransactionType(temp);
        }
        catch (IllegalArgumentException e) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }

        // here after we have optional data fields so need to care with checking the length
        int processedLength = 52;
        // With the flag at '0', anything after offset 52 is ignored.
        if(currencyFlagPresent) {
            while(message.length() > processedLength) {
                if(message.length() < processedLength + 5) {
                    // minimum subfield length is 5 = 3 for length indicator, 2 for type
                    throw new InvalidMessageException(ETransactionResult.SyntaxError);
                }
                // Subfield length and type
                try {
                    // The 3-digit length includes the 2 type digits, so subtracting 2 leaves the
                    // value length; "005" gives 3.
                    int subfieldLength = Integer.parseInt(message.substring(processedLength, processedLength + 3)) -2;
                    int subfieldType = Integer.parseInt(message.substring(processedLength + 3, processedLength + 5));
                    processedLength = processedLength + 5;
                    // A declared length below 2, or one running past the end of the message, is a
                    // syntax error; this InvalidMessageException passes through the
                    // NumberFormatException handler below.
                    if(subfieldLength < 0 || message.length() < processedLength + subfieldLength) {
                        throw new InvalidMessageException(ETransactionResult.SyntaxError);
                    }
                    // Subfield value
                    if (subfieldType == 1) {
                        String currencyCode = message.substring(processedLength, processedLength + subfieldLength);
                        try {
                            // Currency.getInstance rejects codes that are not ISO 4217 currencies,
                            // and that surfaces as SyntaxError.
                            transactionRequest.AmountCurrency = Currency.getInstance(currencyCode);
                        }
                        catch (Exception e) {
                            throw new InvalidMessageException(ETransactionResult.SyntaxError);
                        }
                    }
                    // Each pass advances by at least the 5 header characters, even for a
                    // zero-length value, so the loop always ends or throws.
                    processedLength = processedLength + subfieldLength;
                }
                catch (NumberFormatException e) {
                    throw new InvalidMessageException(ETransactionResult.SyntaxError);
                }
            }
        }
        return transactionRequest;
    }

    /**
     * Inverse of the overload below: 0 is Sale, 6 is Refund, and every other code throws.
     */
    private static ETransactionType translateTransactionType(int transactionType) throws IllegalArgumentException {
        switch (transactionType) {
            case 0: // Sale
                return ETransactionType.Sale;
            case 6:
                return ETransactionType.Refund;
            default:
                throw new IllegalArgumentException("Unsupported transaction type");
        }
    }

    /**
     * Used by serialize, where an unsupported type throws IllegalArgumentException out of
     * serialize itself, not InvalidMessageException.
     */
    private static int translateTransactionType(ETransactionType transactionType) throws IllegalArgumentException {
        switch (transactionType) {
            case Sale: // Sale
                return 0;
            case Refund:
                return 6;
            default:
                throw new IllegalArgumentException("Unsupported transaction type");
        }
    }
}
