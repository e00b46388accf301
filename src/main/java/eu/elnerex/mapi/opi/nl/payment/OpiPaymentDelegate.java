/*
 * Forwards each OPI domain Delegate callback for a payment to the core PaymentDelegate, posting it
 * onto the Android main loop. Cashier input and delivery of goods are additionally handed from the
 * main loop to the executor, so those handlers run on executor threads. onResult splits results
 * into success and failure by their state string.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.Callback;
import eu.elnerex.mapi.core.DeliveryBoxCallback;
import eu.elnerex.mapi.core.InputCallback;
import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.payment.CashierInput;
import eu.elnerex.mapi.core.payment.DisplayTextRequest;
import eu.elnerex.mapi.core.payment.EReceiptRequest;
import eu.elnerex.mapi.core.payment.MainTextRequest;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.opi.nl.domain.Delegate;
import eu.elnerex.mapi.opi.nl.domain.Result;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class OpiPaymentDelegate implements Delegate {

  private final AndroidMainLoopScheduler androidMainLoopSchedulerInstance =
      AndroidMainLoopScheduler.instance();
  /**
   * Fully qualified because this package declares its own PaymentDelegate interface with the same
   * simple name.
   */
  private final eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate;
  private final ExecutorService executorService;

  public OpiPaymentDelegate(
      eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate paymentDelegate,
      final ExecutorService executorService ) {
    this.paymentDelegate = paymentDelegate;
    this.executorService = executorService;
  }

  @Override
  public void askCashierInput(CashierInput cashierInput, InputCallback callback) {
    // Two hops: the main loop task only submits the call to the executor, so askCashierInput runs
    // on an executor thread.
    androidMainLoopSchedulerInstance.execute(
      () -> executorService.execute(
        () -> paymentDelegate.askCashierInput(cashierInput, callback)
      )
    );
  }

  @Override
  public void askCustomerIdentification(Callback callback) {

    // Identification and signature requests are given to the delegate on the main loop itself, not
    // moved to the executor.
    androidMainLoopSchedulerInstance.execute(
        () -> paymentDelegate.askCustomerIdentification(callback));
  }

  @Override
  public void askCustomerSignature(Callback callback) {

    androidMainLoopSchedulerInstance.execute(() -> paymentDelegate.askCustomerSignature(callback));
  }

  @Override
  public void askMerchantSignature(Callback callback) {

    androidMainLoopSchedulerInstance.execute(() -> paymentDelegate.askMerchantSignature(callback));
  }

  @Override
  public void eReceipt(EReceiptRequest eReceiptRequest) {
    androidMainLoopSchedulerInstance.execute(
        () -> paymentDelegate.eReceipt(eReceiptRequest)
    );
  }

  @Override
  public void onDeliverGoodsOrServices(DeliveryBoxCallback callback) {

    // Same two hops as cashier input, so onDeliverGoodsOrServices runs on an executor thread.
    androidMainLoopSchedulerInstance.execute(
      () -> executorService.execute(
        () -> paymentDelegate.onDeliverGoodsOrServices(callback)
      )
    );
  }

  @Override
  public void onResult(Result result) {

    androidMainLoopSchedulerInstance.execute(() -> {
      // Checked on the main loop; a null result or a null state produces no callback.
      if (result == null || result.state() == null) {
        return;
      }
      // The state is trimmed and compared case-insensitively. There is no separate connection-lost
      // branch here: any other state, including an empty one, counts as a payment failure.
      if ("Success".equalsIgnoreCase(result.state().trim())) {
        var paymentResult = PaymentResult.success(new ConvertibleResultWrapper(result));
        paymentDelegate.onPaymentSuccess(paymentResult);
      } else {
        var paymentResult = PaymentResult.failure(
            new ConvertibleResultWrapper(result));
        // A failure reaches the delegate twice: first through onPaymentError, then through onError
        // with PAYMENT_ERROR carrying the same payment result.
        paymentDelegate.onPaymentError(paymentResult);
        paymentDelegate.onError(
            new Error(MAPIError.PAYMENT_ERROR, paymentResult));
      }
    });
  }

  @Override
  public void printCustomerReceiptAndSignature(PaymentReceipt receipt) {

    androidMainLoopSchedulerInstance.execute(
        () -> paymentDelegate.printCustomerReceiptAndSignature(receipt)
    );
  }

  @Override
  public void printDccOffer(PaymentReceipt receipt) {

    androidMainLoopSchedulerInstance.execute(
        () -> paymentDelegate.printDccOffer(receipt)
    );
  }

  @Override
  public void printJournalReceipt(PaymentReceipt receipt) {

    androidMainLoopSchedulerInstance.execute(
        () -> paymentDelegate.printJournalReceipt(receipt)
    );
  }

  @Override
  public void printMerchantReceiptAndSignature(PaymentReceipt receipt) {

    androidMainLoopSchedulerInstance.execute(
        () -> paymentDelegate.printMerchantReceiptAndSignature(receipt)
    );
  }

  @Override
  public void showOnCustomerDisplay(
      MainTextRequest mainTextRequest,
      DisplayTextRequest displayTextRequest) {

    androidMainLoopSchedulerInstance.execute(
      () -> paymentDelegate.showOnCustomerDisplay(mainTextRequest, displayTextRequest)
    );
  }

  @Override
  public void showTerminalOutput(List<String> terminalOutput) {

    androidMainLoopSchedulerInstance.execute(() -> paymentDelegate.showTerminalOutput(terminalOutput)
    );
  }

  @Override
  public void storeEJournal(String journal) {

    androidMainLoopSchedulerInstance.execute(
        () -> paymentDelegate.storeEJournal(journal)
    );
  }

}
