/*
 * Configures a payment terminal at a user-entered IP address and runs a test sale through the MAPI
 * library. Initialize saves the address with Util and builds an ExternalTerminal. Make payment
 * then sends a 0.01 EUR sale to that terminal and reports the outcome as toasts through the shared
 * paymentDelegate. Make payment needs Initialize to have been pressed first in the same activity
 * instance.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import eu.elnerex.api_android.MAPI;
import eu.elnerex.mapi.api.PaymentService;
import eu.elnerex.mapi.core.api.response.delegate.PaymentDelegate;
import eu.elnerex.mapi.core.api.response.result.PrinterStatusType;
import eu.elnerex.mapi.core.payment.Money;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.PaymentResult;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.core.terminal.LanguageCode;

import java.math.BigDecimal;
import java.util.Currency;

public class CCVSettings extends Activity {
    /**
     * Null until Initialize is pressed; onCreate does not rebuild it from the saved address.
     */
    private ExternalTerminal externalTerminal;
    private EditText edCcvIpAdresse;
    private Button btnInitialize,btnMakePayment;
    private String ipAdress="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccvsettings);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        // MAPI is initialized before any button can create a terminal or start a payment.
        MAPI.initialize(this);
        edCcvIpAdresse=findViewById(R.id.edCcvIpAdresse);
        btnInitializeOlaylari();
        btnMakePaymentOlaylari();
        // Prefills the field with the address last saved by Initialize.
        edCcvIpAdresse.setText(Util.getString(Util.CCV_IP_ADRESS));
    }

    private void btnMakePaymentOlaylari() {
        btnMakePayment=findViewById(R.id.btnMakePayment);
        btnMakePayment.setOnClickListener(view -> {
            // A fixed test amount of 0.01 EUR, built from a string so the BigDecimal value is
            // exact.
            Money money = new Money(new BigDecimal("0.01"), Currency.getInstance("EUR"));
            Payment payment = Payment.builder().type(Payment.Type.SALE).amount(money).build();
            // Without a terminal the payment is refused with an error toast, and no request is
            // sent.
            if (externalTerminal == null) {
                Toasty.error(CCVSettings.this, "Press Initialize first", Toast.LENGTH_LONG).show();
                return;
            }
            new PaymentService().payment(externalTerminal, payment, paymentDelegate);

        });
    }

    private void btnInitializeOlaylari() {
        btnInitialize=findViewById(R.id.btnInitialize);
        btnInitialize.setOnClickListener(view -> {
            // The address is saved before the terminal is built, so the next onCreate prefills it.
            Util.saveString(Util.CCV_IP_ADRESS, edCcvIpAdresse.getText().toString());
            ipAdress=edCcvIpAdresse.getText().toString();
            // Each press replaces the terminal with one built for the current text. Ports, socket
            // mode, terminal type, German language and the unavailable printer status are fixed
            // here.
            externalTerminal = ExternalTerminal.builder()
                    .ipAddress(ipAdress)
                    .port(20002)
                    .compatibilityPort(20007)
                    .socketMode(ExternalTerminal.SocketMode.SINGLE_SOCKET)
                    .terminalType(ExternalTerminal.TerminalType.ATTENDED_OPI_DE)
                    .languageCode(LanguageCode.DE)
                    .printerStatus(PrinterStatusType.UNAVAILABLE)
                    .build();


        });
    }


    /**
     * Created with the activity and shared by every payment. Only success and error give feedback;
     * the journal, receipt and DCC offer callbacks do nothing here.
     */
    PaymentDelegate paymentDelegate = new PaymentDelegate() {

        @Override
        public void onPaymentSuccess(PaymentResult paymentResult) {
            Toasty.success(CCVSettings.this, "PAYMENT TRUE", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(eu.elnerex.mapi.core.api.response.result.Error error) {
            Toasty.error(CCVSettings.this, "PAYMENT ERROR:  " + error.toString(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void storeEJournal(String s) {

        }

        @Override
        public void printCustomerReceiptAndSignature(PaymentReceipt paymentReceipt) {

        }

        @Override
        public void printMerchantReceiptAndSignature(PaymentReceipt paymentReceipt) {

        }

        @Override
        public void printDccOffer(PaymentReceipt paymentReceipt) {

        }

        @Override
        public void printJournalReceipt(PaymentReceipt paymentReceipt) {

        }
    };



}
