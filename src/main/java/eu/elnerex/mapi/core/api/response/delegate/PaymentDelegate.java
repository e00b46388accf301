package eu.elnerex.mapi.core.api.response.delegate;

import eu.elnerex.mapi.core.DeliveryBoxCallback;
import eu.elnerex.mapi.core.machine.CustomerSignatureCallback;
import eu.elnerex.mapi.core.machine.InputCommandCallback;
import eu.elnerex.mapi.core.payment.BasePaymentDelegate;
import eu.elnerex.mapi.core.payment.EJournalDelegate;
import eu.elnerex.mapi.core.payment.PrinterOutputDelegate;
import eu.elnerex.mapi.core.payment.SignatureDelegate;
import eu.elnerex.mapi.core.payment.TerminalOutputDelegate;

import java.util.List;

/**
 * Combines the payment callbacks with the e-journal, printer, signature and terminal output
 * delegates. The three defaults here are no-ops and never touch their callbacks. Unless
 * inputCommand, onDeliverGoodsOrServices or drawCustomerSignature is overridden, the terminal's
 * request gets no answer from this delegate.
 */
public interface PaymentDelegate extends BasePaymentDelegate, EJournalDelegate, PrinterOutputDelegate, SignatureDelegate,
        TerminalOutputDelegate {

    /**
     * Called when the terminal requests an input. Does nothing by default.
     *
     * @param inputOptions
     *                                 available input options
     * @param text
     *                                 topic of or instruction for this entry
     * @param maxInputLength
     *                                 maximum length of the input
     * @param InputCommandCallback
     *                                 callback to answer the request
     */
    default void inputCommand(List<String> inputOptions, String text, int maxInputLength,
            InputCommandCallback InputCommandCallback) {
    }

    /**
     * Called when goods or services are to be delivered. Does nothing by default.
     *
     * @param deliveryBox
     *                    object holding the relevant DeliveryBoxCallback methods
     */
    default void onDeliverGoodsOrServices(DeliveryBoxCallback deliveryBox) {
    }

    /**
     * Called when the signature of the customer is to be drawn. Does nothing by
     * default.
     *
     * @param customerSignatureCallback
     *                                  callback to answer the request
     */
    default void drawCustomerSignature(CustomerSignatureCallback customerSignatureCallback) {

    }
}
