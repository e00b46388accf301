/*
 * Wraps a caller's TerminalDelegate during payment recovery and stores the first administration
 * result in a one-element array. When that first result's request id matches the expected one, a
 * ReturnTicketTask is scheduled 2000 ms later to ask the service for the last ticket, with this
 * object as the delegate. The next success then passes the stored first result on to the caller. A
 * mismatched id is reported as an error instead. Errors are logged and forwarded, and receipt and
 * journal callbacks pass straight through.
 */
package eu.elnerex.mapi.opi.nl.payment.administration;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.requests.ResultState;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.util.ElkLogger;
import eu.elnerex.mapi.core.util.OneShotTimer;
import eu.elnerex.mapi.core.util.LogRequest;
import eu.elnerex.mapi.core.util.LogStatus;
import eu.elnerex.mapi.core.util.LogType;


final class RecoverPaymentDelegate implements TerminalDelegate {

    final PaymentAdministrationService service;
    final ExternalTerminal terminal;
    /**
     * Element 0 stays null until the first success arrives; the array comes from the constructor's
     * caller, so the stored result is visible to it too.
     */
    private PaymentAdministrationResult[] results;
    private String requestId;
    private TerminalDelegate delegate;

    RecoverPaymentDelegate(PaymentAdministrationService service, PaymentAdministrationResult[] store, String requestId, ExternalTerminal terminal, TerminalDelegate delegate) {
        this.service = service;
        this.results = store;
        this.requestId = requestId;
        this.terminal = terminal;
        this.delegate = delegate;
    }

    @Override
    public final void onError(Error error) {
        // The logged outcome is the error's result state, or FAILURE when the error carries no
        // result.
        ElkLogger.instance().log(LogRequest.builder()
                .terminal_action_type("recover payment")
                .protocol(terminal.terminalType().toString())
                .terminal_action_result((error.result() != null) ? error.result().state().toString() : ResultState.FAILURE.toString())
                .terminal_action_status(LogStatus.COMPLETED)
                .type(LogType.TERMINAL_ACTION)
                .build());
        // When a result is already stored and the error carries an administration result, the
        // stored result's payment is attached, so the caller still sees the recovered payment.
        if (error.result() != null && results[0] != null && error.result() instanceof PaymentAdministrationResult) {
            ((PaymentAdministrationResult) error.result()).result(results[0].result());
        }
        delegate.onError(error);
    }

    @Override
    public final void onPaymentAdministrationSuccess(PaymentAdministrationResult result) {
        // Example: a first success with a matching id is stored and waits for the ticket reply; a
        // second success logs its own state but forwards the first result.
        if (results[0] == null) {
            results[0] = result;
            if (service.areRequestIdsEqual(result, requestId)) {
                OneShotTimer.schedule(new ReturnTicketTask(this), 2000);
            } else {
                ElkLogger.instance()
                        .log(LogRequest.builder()
                        .terminal_action_type("recover payment")
                        .protocol(terminal.terminalType().toString())
                        .terminal_action_result(MAPIError.REQUEST_ID_NOT_EQUAL.toString())
                        .terminal_action_status(LogStatus.COMPLETED)
                        .type(LogType.TERMINAL_ACTION).build());
                delegate.onError(new Error(MAPIError.REQUEST_ID_NOT_EQUAL));
            }
        } else {
            ElkLogger.instance()
                    .log(LogRequest.builder()
                    .terminal_action_type("recover payment")
                    .protocol(terminal.terminalType().toString())
                    .terminal_action_result(result.state().toString())
                    .terminal_action_status(LogStatus.COMPLETED)
                    .type(LogType.TERMINAL_ACTION)
                    .build());
            // The result passed to this call is used only for its logged state; the caller
            // receives the stored first result.
            delegate.onPaymentAdministrationSuccess(results[0]);
        }
    }

    @Override
    public final void printCustomerReceiptAndSignature(PaymentReceipt data) {
        // Receipt, DCC offer and e-journal callbacks reach the wrapped delegate unchanged.
        delegate.printCustomerReceiptAndSignature(data);
    }

    @Override
    public final void printDccOffer(PaymentReceipt data) {
        delegate.printDccOffer(data);
    }

    @Override
    public final void printJournalReceipt(PaymentReceipt data) {
        delegate.printJournalReceipt(data);
    }

    @Override
    public final void storeEJournal(String eJournal) {
        delegate.storeEJournal(eJournal);
    }

}
