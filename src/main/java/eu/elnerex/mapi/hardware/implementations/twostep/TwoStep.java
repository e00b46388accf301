package eu.elnerex.mapi.hardware.implementations.twostep;

import android.content.Context;
import android.os.Handler;

import eu.elnerex.mapi.hardware.implementations.issuer.EIssuerInfo;
import eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialParity;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPortModule;
import eu.elnerex.mapi.hardware.interfaces.twostep.IDatalink;
import eu.elnerex.mapi.hardware.interfaces.twostep.ITwoStep;

import java.io.IOException;

/**
 * Connects a serial-attached terminal to a listener: open configures the port, wraps it in a
 * TwoStepDatalink and installs a callback that decodes each received frame as a
 * TransactionRequest. Valid requests are posted to the listener through handler. A request that
 * fails to decode is answered at once with an error response carrying the parse result code, and
 * the listener is then told. The app answers valid requests through sendResponse, and the ACK or
 * delivery failure of a sent frame comes back as listener events. initialize or handler() must
 * supply a handler before frames arrive, and open must come before sendResponse and close, which
 * use the fields it sets.
 */
public class TwoStep extends ModuleAbstract implements ITwoStep, eu.elnerex.mapi.hardware.interfaces.module.Module {
    private ISerialPort serialPort;
    private IDatalink twoStepDatalink;
    private Context context;
    private Handler handler;
    private ITwoStep.ITwoStepListener listener;

    public TwoStep(Context context) {
        this.context = context;
    }

    /**
     * Lets the caller choose the thread that runs listener callbacks; when set, initialize keeps
     * it.
     */
    public TwoStep handler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Optional; with no listener, requests are still decoded and errors still answered, but no
     * events are delivered.
     */
    public ITwoStep listener(ITwoStep.ITwoStepListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void initialize() {
        if(handler == null) {
            // new Handler() binds to the calling thread's Looper, so initialize must run on a
            // Looper thread, and listener callbacks then run there.
            handler = new Handler();
        }
    }

    @Override
    public synchronized void open(ISerialPortModule serialPortModule, ESerialPort serialPortAssociation) throws IOException {
        // 9600 baud, 7 data bits, even parity and 1 stop bit.
        serialPort = serialPortModule.openSerialPort(serialPortAssociation, 9600, 7, ESerialParity.EVEN, 1);

        // Each open builds a new datalink over the newly opened port.
        twoStepDatalink = new TwoStepDatalink(serialPort);
        twoStepDatalink.setDatalinkCallback(new IDatalink.IDatalinkCallback() {
            @Override
            public void onMessageReceived(byte[] message) {
                TransactionRequest transactionRequest;

                try {
                    // Decoding runs on the datalink's receive path; only the listener call is
                    // moved to handler.
                    transactionRequest = TransactionRequest.deserialize(message);
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTransactionRequestReceived(transactionRequest.TerminalNumber, transactionRequest.AmountCurrency, transactionRequest.AmountInCents, transactionRequest.TransactionType);
                            }
                        });
                    }
                } catch (InvalidMessageException e) {
                    // The reply carries no request data: zero terminal and amount, NoCardSwipe,
                    // and the result code chosen by the parser, for example AmountTooHigh for an
                    // amount above 9999999.
                    final TransactionResponse transactionResponse = new TransactionResponse();
                    transactionResponse.TerminalNumber = 0;
                    transactionResponse.AmountInCents = 0;
                    transactionResponse.IssuerInfo = EIssuerInfo.NoCardSwipe;
                    transactionResponse.TransactionResult = e.TransactionResult;
                    byte[] serializedResponse = transactionResponse.serialize();
                    // The error reply is sent before the listener is told, so it does not wait on
                    // the app.
                    twoStepDatalink.sendMessage(serializedResponse);

                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTransactionRequestErrorResponseSent(transactionResponse.TransactionResult);
                            }
                        });
                    }
                }
            }

            // Fires on the ACK for whichever frame went out last, error replies included.
            @Override
            public void onLastMessageSent() {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTransactionResponseDelivered();
                        }
                    });
                }
            }

            // Fires when the datalink gives up after its resends.
            @Override
            public void onLastMessageError() {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTransactionResponseDeliveryError();
                        }
                    });
                }
            }
        });
    }

    @Override
    public synchronized void sendResponse(final long terminalNumber, final long amountInCents, final EIssuerInfo issuerInfo, final boolean transactionSuccessful) {
        final TransactionResponse transactionResponse = new TransactionResponse();
        transactionResponse.TerminalNumber = terminalNumber;
        transactionResponse.AmountInCents = amountInCents;
        transactionResponse.IssuerInfo = issuerInfo;
        // This path yields only OK or NotOK; the detailed codes are sent only on parse failures.
        transactionResponse.TransactionResult = transactionSuccessful ? ETransactionResult.OK : ETransactionResult.NotOK;
        byte[] serializedResponse = transactionResponse.serialize();
        twoStepDatalink.sendMessage(serializedResponse);
    }

    @Override
    public synchronized void close() throws IOException {
        // Closes only the port; the datalink object remains until the next open replaces it.
        serialPort.close();
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public String name() {
        return "Two Step Module";
    }
}
