/*
 * Stands in for a caller's TerminalDelegate during payment recovery, which takes two success
 * callbacks. The first success is stored in results[0]. If its request ID matches, a
 * ReturnLastTicketTimerTask fetches the last ticket two seconds later and passes this same object
 * as the delegate, so that fetch's success lands here again. On that second success, the stored
 * first result is forwarded to the caller. Errors are logged and forwarded, with the stored
 * payment attached when possible, and the print and journal callbacks pass straight through.
 */
package eu.elnerex.mapi.opi.de.payment.administration;

import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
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

  /**
   * Package-visible so ReturnLastTicketTimerTask can call returnLastTicket on it.
   */
  final PaymentAdministrationService service;

  /**
   * Only index 0 is read or written. A null entry means no first success has arrived yet, and this
   * decides which branch onPaymentAdministrationSuccess takes.
   */
  private PaymentAdministrationResult[] results;

  private String requestId;

  /**
   * Package-visible so ReturnLastTicketTimerTask can pass it to returnLastTicket. It also provides
   * the protocol name for every log entry.
   */
  final ExternalTerminal terminal;

  private TerminalDelegate delegate;

  RecoverPaymentDelegate(PaymentAdministrationService service,
      PaymentAdministrationResult[] results, String requestId,
      ExternalTerminal terminal, TerminalDelegate delegate) {
    super();
    this.service = service;
    this.results = results;
    this.requestId = requestId;
    this.terminal = terminal;
    this.delegate = delegate;
  }

  @Override
  public final void onError(eu.elnerex.mapi.core.api.response.result.Error error) {
    // The logged result is the error result's state, or FAILURE when the error carries no result.
    ElkLogger.instance().log(LogRequest.builder().terminal_action_type("recover payment")
        .protocol(terminal.terminalType().toString())
        .terminal_action_result(
            (error.result() != null ? error.result().state() : ResultState.FAILURE).toString())
        .terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
    // When a first result was already stored, its payment is attached to the error's result so
    // the caller still receives the recovered payment.
    if (error.result() != null && results[0] != null
        && error.result() instanceof PaymentAdministrationResult) {
      ((PaymentAdministrationResult) error.result())
          .result(results[0].result());
    }
    delegate.onError(error);
  }

  @Override
  public final void onPaymentAdministrationSuccess(
      PaymentAdministrationResult result) {
    // The first success stores its result and starts the ticket fetch. Any later success ends the
    // recovery.
    if (results[0] == null) {
      results[0] = result;
      // Only a result whose request ID equals the one given at construction is taken as the
      // payment being recovered.
      if (service.areRequestIdsEqual(result, requestId)) {
        // wait two seconds before requesting the last ticket
        OneShotTimer.schedule(new ReturnLastTicketTimerTask(this), 2000L);
      } else {
        // On a mismatch, results[0] has already been filled, so a later success here would still
        // go to the else branch.
        ElkLogger.instance().log(LogRequest.builder().terminal_action_type("")
            .protocol(terminal.terminalType().toString())
            .terminal_action_result(MAPIError.REQUEST_ID_NOT_EQUAL.toString())
            .terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
        delegate.onError(new eu.elnerex.mapi.core.api.response.result.Error(
            MAPIError.REQUEST_ID_NOT_EQUAL));
      }
    } else {
      // The log records the second result's state, but the caller receives the first, stored
      // result.
      ElkLogger.instance().log(LogRequest.builder().terminal_action_type("recover payment")
      .protocol(terminal.terminalType().toString())
      .terminal_action_result(result.state().toString())
      .terminal_action_status(LogStatus.COMPLETED).type(LogType.TERMINAL_ACTION).build());
      delegate.onPaymentAdministrationSuccess(results[0]);
    }
  }

  @Override
  public final void printCustomerReceiptAndSignature(PaymentReceipt receipt) {
    delegate.printCustomerReceiptAndSignature(receipt);
  }

  @Override
  public final void printDccOffer(PaymentReceipt receipt) {
    delegate.printDccOffer(receipt);
  }

  @Override
  public final void printJournalReceipt(PaymentReceipt receipt) {
    delegate.printJournalReceipt(receipt);
  }

  @Override
  public final void storeEJournal(String eJournal) {
    delegate.storeEJournal(eJournal);
  }

}
