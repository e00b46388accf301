/*
 * Exception carrying the ETransactionResult code that a failed message parse should report back to
 * the sender.
 */
package eu.elnerex.mapi.hardware.implementations.twostep;

public class InvalidMessageException extends Exception
{
    ETransactionResult TransactionResult;

    InvalidMessageException(ETransactionResult transactionResult)
    {
        TransactionResult = transactionResult;
    }
}
