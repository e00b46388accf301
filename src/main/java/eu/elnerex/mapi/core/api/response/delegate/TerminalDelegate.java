package eu.elnerex.mapi.core.api.response.delegate;

import eu.elnerex.mapi.core.api.response.result.ConfigData;
import eu.elnerex.mapi.core.machine.InputCommandCallback;
import eu.elnerex.mapi.core.payment.BasePaymentAdministrationDelegate;
import eu.elnerex.mapi.core.payment.EJournalDelegate;
import eu.elnerex.mapi.core.payment.PrinterOutputDelegate;
import eu.elnerex.mapi.core.payment.TerminalOutputDelegate;

import java.util.List;

/**
 * Administration counterpart of PaymentDelegate. It has no signature delegate and adds configData.
 * Both defaults are no-ops. inputCommand never calls its callback, and configData discards its
 * argument unless overridden.
 */
public interface TerminalDelegate extends BasePaymentAdministrationDelegate, EJournalDelegate, PrinterOutputDelegate,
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
     * Called with the configuration data of the terminal. Does nothing by
     * default.
     *
     * @param configData
     *                          the configuration data
     */
    default void configData(ConfigData configData) {

    }
}
