/*
 * Encodes and decodes the 27-character ASCII transaction response frame with command "00D1". The
 * frame holds the command, an 8-digit terminal number, a 12-digit amount, a 2-character issuer
 * code from Issuers and a single result character. deserialize checks the command and the numeric
 * fields and applies the same 1 to 9999999 amount range as the request. It then maps the issuer
 * and the result back to enums, reporting problems as InvalidMessageException with a result code.
 * The private translateTransactionResult overloads are inverse maps between ETransactionResult and
 * the characters '0'-'9' and 'A'.
 */
package eu.elnerex.mapi.hardware.implementations.twostep;

import eu.elnerex.mapi.hardware.implementations.issuer.EIssuerInfo;
import eu.elnerex.mapi.hardware.implementations.issuer.Issuers;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class TransactionResponse
{
    long TerminalNumber;
    long AmountInCents;
    EIssuerInfo IssuerInfo;
    ETransactionResult TransactionResult;

    static byte[] serialize(TransactionResponse transactionResponse) {
        // The offsets are: command 0-3, terminal 4-11, amount 12-23 (12 digits here against 11 in
        // the request), issuer 24-25 and result 26.
        String message = "" +
                // Command
                "00D1" +
                // TerminalNumber, format fixed
                String.format(Locale.ROOT, "%08d", transactionResponse.TerminalNumber) +
                // Amount, format fixed
                String.format(Locale.ROOT, "%012d", transactionResponse.AmountInCents) +
                // Issuer information
                String.format(Locale.ROOT, "%2s", Issuers.translateIssuerInfo(transactionResponse.IssuerInfo)) +
                // Transaction result is a single char
                translateTransactionResult(transactionResponse.TransactionResult);
        return message.getBytes(StandardCharsets.US_ASCII);
    }

    byte[] serialize() {
        return TransactionResponse.serialize(this);
    }

    static TransactionResponse deserialize(byte[] data) throws InvalidMessageException {
        TransactionResponse transactionResponse = new TransactionResponse();
        String message = new String(data, StandardCharsets.US_ASCII);

        // 27 is the full frame length; anything after offset 26 is ignored.
        if(message.length() < 27) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        if(!message.substring(0,4).equals("00D1")) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        try {
            transactionResponse.TerminalNumber = Long.parseLong(message.substring(4,12));   // length is 8
        }
        catch (NumberFormatException e) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        try {
            transactionResponse.AmountInCents = Long.parseLong(message.substring(12,24));
        }
        catch (NumberFormatException e) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        // Same bounds as for requests: 0 gives AmountNotAllowed, and 10000000 or more gives
        // AmountTooHigh.
        if (transactionResponse.AmountInCents < 1) {
            throw new InvalidMessageException(ETransactionResult.AmountNotAllowed);
        } else if (transactionResponse.AmountInCents > 9999999) {
            throw new InvalidMessageException(ETransactionResult.AmountTooHigh);
        }

        // The two characters at offsets 24-25 are passed on as they are, including any leading
        // space added by %2s on the sending side.
        transactionResponse.IssuerInfo = Issuers.translateShortBrandCircuit(message.substring(24,26));

        try {
            // Lowercase 'a', or any character outside '0'-'9' and 'A', throws here and becomes
            // SyntaxError.
            transactionResponse.TransactionResult = translateTransactionResult(message.charAt(26));
        }
        catch (IllegalArgumentException e) {
            throw new InvalidMessageException(ETransactionResult.SyntaxError);
        }
        return transactionResponse;
    }

    /**
     * Maps a wire character to an enum; this method and the one below must stay mirror images so
     * that a serialized response decodes to the same result.
     */
    private static ETransactionResult translateTransactionResult(char transactionResult) throws IllegalArgumentException {
        switch (transactionResult) {
            case '0':
                return ETransactionResult.OK;
            case '1':
                return ETransactionResult.NotOK;
            case '2':
                return ETransactionResult.ValutaWrong;
            case '3':
                return ETransactionResult.ProductInfoWrong;
            case '4':
                return ETransactionResult.PriceLitreRateCheckFailed;
            case '5':
                return ETransactionResult.TotalAmountNotEqualToSumOfSubTotals;
            case '6':
                return ETransactionResult.SyntaxError;
            case '7':
                return ETransactionResult.AmountNotAllowed;
            case '8':
                return ETransactionResult.AmountTooHigh;
            case '9':
                return ETransactionResult.InvalidMessageVersionNumber;
            case 'A':
                return ETransactionResult.TransactionStillBusy;
            default:
                throw new IllegalArgumentException("Unsupported transaction result");
        }
    }

    /**
     * Maps an enum to a wire character; a constant missing from this switch makes serialize throw
     * IllegalArgumentException.
     */
    private static char translateTransactionResult(ETransactionResult transactionResult) throws IllegalArgumentException {
        switch (transactionResult) {
            case OK:
                return '0';
            case NotOK:
                return '1';
            case ValutaWrong:
                return '2';
            case ProductInfoWrong:
                return '3';
            case PriceLitreRateCheckFailed:
                return '4';
            case TotalAmountNotEqualToSumOfSubTotals:
                return '5';
            case SyntaxError:
                return '6';
            case AmountNotAllowed:
                return '7';
            case AmountTooHigh:
                return '8';
            case InvalidMessageVersionNumber:
                return '9';
            case TransactionStillBusy:
                return 'A';
            default:
                throw new IllegalArgumentException("Unsupported transaction result");
        }
    }
}
