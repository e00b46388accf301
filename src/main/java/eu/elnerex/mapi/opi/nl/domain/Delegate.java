package eu.elnerex.mapi.opi.nl.domain;

import eu.elnerex.mapi.core.Callback;
import eu.elnerex.mapi.core.DeliveryBoxCallback;
import eu.elnerex.mapi.core.InputCallback;
import eu.elnerex.mapi.core.Menu;
import eu.elnerex.mapi.core.MenuInputCallback;
import eu.elnerex.mapi.core.payment.CashierInput;
import eu.elnerex.mapi.core.payment.DisplayTextRequest;
import eu.elnerex.mapi.core.payment.EReceiptRequest;
import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.payment.MainTextRequest;
import eu.elnerex.mapi.core.payment.PaymentReceipt;

import java.util.List;

/**
 * Receives the events of an OPI NL state machine run. The adapters in opi.nl.payment pass them on
 * to the public payment or terminal delegate. The identification and signature defaults proceed
 * at once; the other defaults do nothing.
 */
public interface Delegate extends ErrorDelegate {

  void askCashierInput(CashierInput cashierInput, InputCallback callback);

  default void askCustomerIdentification(Callback callback) {
    callback.proceed();
  }

  default void askCustomerSignature(Callback callback) {
    callback.proceed();
  }

  default void askMerchantSignature(Callback callback) {
    callback.proceed();
  }

  void eReceipt(EReceiptRequest eReceiptRequest);

  default void onDeliverGoodsOrServices(DeliveryBoxCallback callback) {
  }

  void onResult(Result result);

  void printCustomerReceiptAndSignature(PaymentReceipt receipt);

  default void printDccOffer(PaymentReceipt receipt) {
  }

  void printJournalReceipt(PaymentReceipt receipt);

  void printMerchantReceiptAndSignature(PaymentReceipt receipt);

  void showOnCustomerDisplay(MainTextRequest mainTextRequest, DisplayTextRequest displayTextRequest);

  void showTerminalOutput(List<String> terminalOutput);

  default void showTerminalOutputMenu(MenuInputCallback callback, Menu menu) {
  }

  default void stopMenu() {
  }

  void storeEJournal(String journal);
}
