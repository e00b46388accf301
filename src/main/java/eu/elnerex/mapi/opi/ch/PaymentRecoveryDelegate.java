/*
 * Wraps another TerminalDelegate while a payment is recovered. The first administration success is
 * stored in results[0]. If its request id matches, a ReturnLastTicketTask is scheduled 2000 ms
 * later and calls service.returnLastTicket with this same delegate. The next success therefore
 * takes the else branch, logs the reprint's state and forwards the stored first result. A mismatch
 * ends in a REQUEST_ID_NOT_EQUAL error instead. Errors are logged and forwarded, and receipt and
 * journal calls pass straight through.
 */
package eu.elnerex.mapi.opi.ch;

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


final class PaymentRecoveryDelegate implements TerminalDelegate {

    /**
     * Kept package-private because ReturnLastTicketTask reads service and terminal directly when
     * it fires.
     */
    final PaymentAdministrationService service;
    /**
     * Only index 0 is used. Null there means no success has arrived yet, and the array must have
     * at least one element. Assignment keeps the caller's array, so the caller sees the stored
     * result.
     */
    private PaymentAdministrationResult[] results = null;
    private String requestId;
    final ExternalTerminal terminal;
    private TerminalDelegate delegate;

    PaymentRecoveryDelegate(
        final PaymentAdministrationService service,
        final PaymentAdministrationResult[] results,
        final String requestId,
        final ExternalTerminal terminal,
        final TerminalDelegate delegate) {
        this.service = service;
        this.results = results;
        this.requestId = requestId;
        this.terminal = terminal;
        this.delegate = delegate;
    }

    @Override
    public final void onError(final Error error) {
    	// Logs the state of the error's result, or FAILURE when the error carries no result.
    	ElkLogger
        		.instance()
        		.log(LogRequest.builder()
        			.terminal_action_type("recover payment")
        			.protocol(this.terminal.terminalType().toString())
        			.terminal_action_result((error.result() != null ? error.result().state() : ResultState.FAILURE).toString())
        			.terminal_action_status(LogStatus.COMPLETED)
        			.type(LogType.TERMINAL_ACTION)
        			.build());

        // If a first success was stored and the error holds an administration result, that stored
        // result value is copied onto the error before it is forwarded.
        if (error.result() != null && this.results[0] != null && error.result() instanceof PaymentAdministrationResult) {
            PaymentAdministrationResult paymentAdministrationResult = (PaymentAdministrationResult)error.result();
            paymentAdministrationResult.result(this.results[0].result());
        }
        this.delegate.onError(error);
    }

    @Override
    public final void onPaymentAdministrationSuccess(final PaymentAdministrationResult result) {
        // First success: the result is stored, and then its request id decides whether the reprint
        // is fetched or the recovery fails.
        if (this.results[0] == null) {
            this.results[0] = result;
            if (this.service.areRequestIdsEqual(result, this.requestId)) {
                // retrieve the last ticket after 2 seconds
                OneShotTimer.schedule(new ReturnLastTicketTask(this), 2000L);
            }
            else {
            	ElkLogger
            		.instance()
            		.log(LogRequest.builder()
            			.terminal_action_type("recover payment")
        				.protocol(this.terminal.terminalType().toString())
        				.terminal_action_result(MAPIError.REQUEST_ID_NOT_EQUAL.toString())
        				.terminal_action_status(LogStatus.COMPLETED)
        				.type(LogType.TERMINAL_ACTION)
        				.build());

                this.delegate.onError(new Error(MAPIError.REQUEST_ID_NOT_EQUAL));
            }
        }
        else {
        	// Second success, normally from the ticket reprint. Its own state is logged, but the
        	// stored first result is what the wrapped delegate receives.
        	ElkLogger
        		.instance()
        		.log(LogRequest.builder()
        			.terminal_action_type("recover payment")
        			.protocol(this.terminal.terminalType().toString())
        			.terminal_action_result(result.state().toString())
        			.terminal_action_status(LogStatus.COMPLETED)
        			.type(LogType.TERMINAL_ACTION)
        			.build());

            this.delegate.onPaymentAdministrationSuccess(this.results[0]);
        }
    }

    /**
     * This method and the three below forward receipts, the DCC offer, the journal and the
     * e-journal to the wrapped delegate unchanged.
     */
    @Override
    public final void printCustomerReceiptAndSignature(final PaymentReceipt receipt) {
        this.delegate.printCustomerReceiptAndSignature(receipt);
    }

    @Override
    public final void printDccOffer(final PaymentReceipt receipt) {
        this.delegate.printDccOffer(receipt);
    }

    @Override
    public final void printJournalReceipt(final PaymentReceipt receipt) {
        this.delegate.printJournalReceipt(receipt);
    }

    @Override
    public final void storeEJournal(final String eJournal) {
        this.delegate.storeEJournal(eJournal);
    }
}
