/*
 * Two-step transaction module that opens on a serial port module at a given port position and
 * closes with IOException on failure. A listener is given incoming transaction requests with a
 * process ID, currency, amount and type, and the module answers them through sendResponse. The
 * listener also has callbacks for error responses sent, for delivery failures and for successful
 * delivery.
 */
package eu.elnerex.mapi.hardware.interfaces.twostep;

import eu.elnerex.mapi.hardware.implementations.issuer.EIssuerInfo;
import eu.elnerex.mapi.hardware.implementations.twostep.ETransactionResult;
import eu.elnerex.mapi.hardware.implementations.twostep.ETransactionType;
import eu.elnerex.mapi.hardware.interfaces.module.Module;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPortModule;

import java.io.IOException;
import java.util.Currency;

public interface ITwoStep extends Module {
    void open(ISerialPortModule serialPort, ESerialPort serialPortPosition) throws IOException;
    void close() throws IOException;
    /**
     * Returns an ITwoStep, so the call can sit in a chain.
     */
    ITwoStep listener(ITwoStepListener listener);
    /**
     * Takes a long processID, the same type the listener receives in onTransactionRequestReceived,
     * with an amount, issuer info and an acceptance flag.
     */
    void sendResponse(long processID, long amount, EIssuerInfo eIssuerInfo, boolean announceAcceptance);

    interface ITwoStepListener {
        void onTransactionRequestReceived(long processID, Currency currency, long amount, ETransactionType eTransactionType);
        void onTransactionRequestErrorResponseSent(ETransactionResult eTransactionResult);
        void onTransactionResponseDeliveryError();
        void onTransactionResponseDelivered();
    }
}
