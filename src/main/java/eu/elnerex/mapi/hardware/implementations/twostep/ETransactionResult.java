package eu.elnerex.mapi.hardware.implementations.twostep;

/**
 * Result codes of a two-step transaction response; TransactionResponse maps them to '0'-'9' and 'A'.
 */
public enum ETransactionResult {
    OK,
    NotOK,
    ValutaWrong,
    ProductInfoWrong,
    PriceLitreRateCheckFailed,
    TotalAmountNotEqualToSumOfSubTotals,
    SyntaxError,
    AmountNotAllowed,
    AmountTooHigh,
    InvalidMessageVersionNumber,
    TransactionStillBusy
}
