/*
 * Adapts the OPI domain Delegate callbacks to a TerminalDelegate used for payment administration,
 * posting every call onto the Android main loop. Cashier input and terminal menus go one step
 * further: from the main loop they are handed to the executor, so the app's handler runs on an
 * executor thread. onResult turns the terminal's result state into one of three outcomes: success,
 * administration failure or lost connection.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.InputCallback;
import eu.elnerex.mapi.core.MAPIError;
import eu.elnerex.mapi.core.Menu;
import eu.elnerex.mapi.core.MenuInputCallback;
import eu.elnerex.mapi.core.api.response.delegate.TerminalDelegate;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.machine.AndroidMainLoopScheduler;
import eu.elnerex.mapi.core.payment.CashierInput;
import eu.elnerex.mapi.core.payment.DisplayTextRequest;
import eu.elnerex.mapi.core.payment.EReceiptRequest;
import eu.elnerex.mapi.core.payment.MainTextRequest;
import eu.elnerex.mapi.core.payment.PaymentAdministrationResult;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.opi.nl.domain.Delegate;
import eu.elnerex.mapi.opi.nl.domain.Result;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class OpiPaymentAdministrationDelegate<T, R> implements Delegate {

   /**
    * The scheduler is looked up once per delegate instance and reused for every callback.
    */
   private final AndroidMainLoopScheduler androidMainLoopSchedulerInstance = AndroidMainLoopScheduler.instance();
   private final TerminalDelegate paymentAdministrationDelegate;
   private final ExecutorService executorService;

   public OpiPaymentAdministrationDelegate(TerminalDelegate paymentAdministrationDelegate,
                                           final ExecutorService executorService ) {
      this.paymentAdministrationDelegate = paymentAdministrationDelegate;
      this.executorService = executorService;
   }

   @Override
   public void askCashierInput(CashierInput cashierInput, InputCallback callback) {
      // Two hops: the main loop task only submits the real call to the executor, so
      // askCashierInput never runs on the main loop itself.
      androidMainLoopSchedulerInstance.execute( () -> executorService.execute(
         () -> paymentAdministrationDelegate.askCashierInput(cashierInput, callback)
      ) );
   }

   @Override
   public void eReceipt(EReceiptRequest eReceiptRequest) {
      androidMainLoopSchedulerInstance.execute(
         () -> paymentAdministrationDelegate.eReceipt(eReceiptRequest)
      );
   }

   @Override
   public void onResult(Result result) {
      // All result handling runs on the main loop; a null result or a null state there returns
      // without notifying anyone.
      androidMainLoopSchedulerInstance.execute(() -> {
         if (result == null || result.state() == null) {
            return;
         }
         // The state is trimmed and compared case-insensitively, so " SUCCESS " counts as success.
         if ("Success".equalsIgnoreCase(result.state().trim())) {
            // If the result carries a last payment result, that nested result is wrapped and
            // reported in place of the outer one.
            if (result.lastPaymentResult() != null) {
               var paymentAdministrationResult = PaymentAdministrationResult.success(
                  PaymentResult.success(new ConvertibleResultWrapper(result.lastPaymentResult())));
               paymentAdministrationDelegate.onPaymentAdministrationSuccess(paymentAdministrationResult);
               return;
            }
            // Without a nested payment result, the administration result itself is reported as a
            // successful payment result.
            var paymentAdministrationResult =
               PaymentAdministrationResult.success(
                  PaymentResult.success(
                     new ConvertibleResultWrapper(result)
                  )
               );
            paymentAdministrationDelegate.onPaymentAdministrationSuccess(
               paymentAdministrationResult
            );
         } else {
            // A failure is reported twice: first to onPaymentAdministrationError, then as an
            // onError carrying PAYMENT_ADMINISTRATION_ERROR with the same result.
            if ("failure".equalsIgnoreCase(result.state().trim())) {
               var paymentAdministrationResult = PaymentAdministrationResult.failure(
                  new ConvertibleResultWrapper(result)
               );
               paymentAdministrationDelegate.onPaymentAdministrationError(
                  paymentAdministrationResult
               );
               paymentAdministrationDelegate.onError(
                  new Error(MAPIError.PAYMENT_ADMINISTRATION_ERROR, paymentAdministrationResult)
               );
            } else {
               // Any other non-null state is treated as a lost terminal connection and reported
               // through both onError overloads.
               paymentAdministrationDelegate.onError(MAPIError.TERMINAL_CONNECTION_LOST);
               paymentAdministrationDelegate.onError(
                  new Error(MAPIError.TERMINAL_CONNECTION_LOST));
            }
         }
      });
   }

   @Override
   public void printCustomerReceiptAndSignature(PaymentReceipt receipt) {

      androidMainLoopSchedulerInstance.execute(
         () -> paymentAdministrationDelegate.printCustomerReceiptAndSignature(receipt)
      );

   }

   @Override
   public void printJournalReceipt(PaymentReceipt receipt) {

      androidMainLoopSchedulerInstance.execute(
         () -> paymentAdministrationDelegate.printJournalReceipt(receipt)
      );
   }

   @Override
   public void printMerchantReceiptAndSignature(PaymentReceipt receipt) {

      androidMainLoopSchedulerInstance.execute(
         () -> paymentAdministrationDelegate.printMerchantReceiptAndSignature(receipt)
      );
   }

   @Override
   public void showOnCustomerDisplay(MainTextRequest mainTextRequest, DisplayTextRequest displayTextRequest) {

      androidMainLoopSchedulerInstance.execute(
         () -> paymentAdministrationDelegate.showOnCustomerDisplay(mainTextRequest, displayTextRequest)
      );
   }

   @Override
   public void showTerminalOutput(List<String> terminalOutput) {
      androidMainLoopSchedulerInstance.execute(
         () -> paymentAdministrationDelegate.showTerminalOutput(terminalOutput)
      );
   }

   @Override
   public void showTerminalOutputMenu(MenuInputCallback callback, Menu menu) {
      androidMainLoopSchedulerInstance.execute(
         () -> executorService.execute(
            () -> paymentAdministrationDelegate.showTerminalOutputMenu(callback, menu)
         )
      );
   }

   @Override
   public void stopMenu() {
      // Uses the delegate captured at construction; stopMenu runs on the main loop directly.
      androidMainLoopSchedulerInstance.execute(paymentAdministrationDelegate::stopMenu);
   }

   @Override
   public void storeEJournal(String journal) {

      androidMainLoopSchedulerInstance.execute(
         () -> paymentAdministrationDelegate.storeEJournal(journal)
      );
   }

}
