/*
 * Runs one card payment on an OPI pinpad for an amount passed in by the caller and hands the
 * outcome back as the activity result. onCreate reads the pinpad settings and builds the
 * OpiPosHelper in init, then shows the amounts from the intent extras and checks the pinpad with a
 * background login. The pay button starts the payment with the displayed total. A successful card
 * response is stored as JSON under the OPI key and returned as the "stringJson" extra with
 * RESULT_OK. The cancel button returns RESULT_CANCELED with an empty extra, and the back key is
 * ignored.
 */
package com.pelrara.waiter.opi_service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torralor.opipos.OpiPosHelper;
import com.torralor.opipos.entity.OperationResult;
import com.torralor.opipos.entity.response.CardResponse;
import com.torralor.opipos.listener.OnOpiPaymentResultListener;
import com.pelrara.waiter.R;
import com.pelrara.waiter.databinding.ActivityPayMitOpiBinding;
import com.pelrara.waiter.models.OpiPaymentResultModel;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.Locale;

public class PayMitOpi extends Activity {
    private ActivityPayMitOpiBinding binding;

    /**
     * Stays null when a port setting is not a number; onCreate checks for that before any other
     * use.
     */
    private OpiPosHelper opiPosHelper;
    private OPILoggerImp2 opiLogger;

    /**
     * Amounts as passed in, with a decimal comma turned into a dot, so "12,50" is kept as "12.50".
     */
    private String betrag = "";
    private String trinkgeld = "";
    private String total = "";

    /**
     * Loaded from preferences in init; both ports must parse as integers or the screen closes.
     */
    private String merchandID = "", opiPinpadIp = "", posNumber = "", opiSendPort = "", opiReceivePort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayMitOpiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Relaxes the thread policy so disk and network calls on this thread are not flagged by
        // StrictMode.
        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(tp);

        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        setTitle("Pay mit OPI");

        init();
        // init calls finish() on bad port settings, but finish does not end onCreate, so this
        // return keeps getBundles and checkStatus from touching a null helper.
        if (opiPosHelper == null) return;
        getBundles();
        checkStatus();
    }

    /**
     * Without extras the pay button is disabled, which leaves cancel as the only way out.
     */
    private void getBundles() {
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            betrag = bundles.getString("betrag").replace(",", ".");
            trinkgeld = bundles.getString("trinkgeld").replace(",", ".");
            total = bundles.getString("total").replace(",", ".");

            // Formatting with "%s" passes the string through unchanged, so the German locale does
            // not turn the dot back into a comma; the total shown here is the exact text later
            // sent to the pinpad.
            binding.tvBetrag.setText(String.format(Locale.GERMAN, "%s", betrag));
            binding.tvTrinkgeld.setText(String.format(Locale.GERMAN, "%s", trinkgeld));
            binding.tvTotal.setText(String.format(Locale.GERMAN, "%s", total));

        } else {
            Toasty.info(this, "Betrag ist unbekannt", Toast.LENGTH_LONG).show();
            binding.btnOpiBezahlen.setEnabled(false);
        }
    }

    /**
     * login blocks, so it runs on its own thread and only the status text is posted back to the UI
     * thread; the line shows the pinpad address followed by OK or not connected.
     */
    private void checkStatus() {
        new Thread() {
            @Override
            public void run() {
                if (opiPosHelper.login().getOperationResult() == OperationResult.Success) {
                    runOnUiThread(() -> binding.tvOpiServiceStatus.setText(String.format("%s : Status: OK", opiPinpadIp)));
                } else {
                    runOnUiThread(() -> {
                        Toasty.error(PayMitOpi.this, "Login Fehler", Toast.LENGTH_LONG, true).show();
                        binding.tvOpiServiceStatus.setText(String.format("%s : Status: not connected", opiPinpadIp));
                    });
                }
            }
        }.start();

    }

    private void init() {
        // Clears earlier stored results, so only a payment that succeeds on this screen leaves
        // JSON under the OPI key.
        Util.saveString("KEY_OPI_JSON_STRING", "");
        Util.saveString("KEY_EVOPAY_JSON_STRING", "");

        merchandID = SharedPrefUtil.getString("KEY_OPI_MERCHAND_ID", "");
        opiPinpadIp = SharedPrefUtil.getString("KEY_OPI_PINPAD_IP", "");
        posNumber = SharedPrefUtil.getString("KEY_POSNUMBER", "");
        opiSendPort = SharedPrefUtil.getString("KEY_OPI_SEND_PORT", "");
        opiReceivePort = SharedPrefUtil.getString("KEY_OPI_RECEIVE_PORT", "");

        // Runs on the main looper and logs the text stored under key "0" in each message's data,
        // or an empty string; the OPI logger is built around it.
        Handler logHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String newString = msg.getData().getString(String.valueOf(0), "");
                Log.d("OpiLogger", newString);
            }
        };
        opiLogger = new OPILoggerImp2(logHandler);

        // Integer.valueOf throws NumberFormatException for an empty or non-numeric port, including
        // the empty defaults, which shows the login error and closes the screen.
        try {
            opiPosHelper = new OpiPosHelper(opiPinpadIp,
                    Integer.valueOf(opiSendPort),
                    Integer.valueOf(opiReceivePort),
                    opiLogger, "EUR", 300,
                    120000, merchandID, "LotusPecasTerminal");
        } catch (NumberFormatException ex) {
            Toasty.error(this, "Login Fehler", Toast.LENGTH_LONG, true).show();
            finish();
            return;
        }
        binding.btnOpiBezahlen.setOnClickListener(view -> {

            // Both buttons are disabled and the progress dialog cannot be cancelled, so no second
            // payment or cancel can start while one is running.
            binding.btnOpiBezahlen.setEnabled(false);
            binding.btnOpiAbbrechen.setEnabled(false);

            final ProgressDialog progressDialog = new ProgressDialog(PayMitOpi.this);
            progressDialog.setTitle("Kontaklos Lesen");
            progressDialog.setMessage("Bitte nur kontaklos lesen !");
            progressDialog.show();
            progressDialog.setCancelable(false);

            // The amount is the text of the total view, i.e. the dot-separated total taken from
            // the extras.
            opiPosHelper.payment(binding.tvTotal.getText().toString(),
                    new OnOpiPaymentResultListener() {
                        @Override
                        public void onFail() {
                            // On failure the pending payment is cancelled and the session logged
                            // out; exceptions there are only logged, so the UI still recovers
                            // below.
                            try {
                                opiPosHelper.cancelPayment();
                                opiPosHelper.logout();
                                Log.e("HATA", "test");
                            } catch (Exception ex) {
                                Log.e("HATA", String.valueOf(ex.getMessage()));
                            }
                            // Back on the UI thread the dialog closes, both buttons are enabled
                            // again and the pay button is relabelled for a retry.
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                                progressDialog.cancel();
                                Toasty.error(PayMitOpi.this, "Fehler 1", Toast.LENGTH_LONG, true).show();
                                binding.btnOpiBezahlen.setText(getString(R.string.try_again));
                                binding.btnOpiBezahlen.setEnabled(true);
                                binding.btnOpiAbbrechen.setEnabled(true);
                            });
                        }

                        @Override
                        public void onSuccess(CardResponse cardResponse) {

                            // Only a non-null response whose result is Success is stored and
                            // shown.
                            if (cardResponse != null) {
                                if (cardResponse.getOperationResult() == OperationResult.Success) {

                                    String customerReceipt = cardResponse.getCustomerReceipt();

                                    OpiPaymentResultModel opiPaymentResultModel = new OpiPaymentResultModel();

                                    opiPaymentResultModel.setCardType(cardResponse.getCardCircuit());
                                    opiPaymentResultModel.setDateTime(cardResponse.getTimestamp());
                                    opiPaymentResultModel.setReceiptNumber(cardResponse.getReceiptNumber());
                                    opiPaymentResultModel.setApprovalCode(cardResponse.getApprovalCode());
                                    opiPaymentResultModel.setExpiryDate(cardResponse.getCardExpireDate());
                                    opiPaymentResultModel.setPan(cardResponse.getCardPAN());
                                    opiPaymentResultModel.setTerminalId(cardResponse.getTerminalID());
                                    opiPaymentResultModel.setAmount(cardResponse.getTotalAmount());
                                    opiPaymentResultModel.setCardTechnologyType(cardResponse.getCardTechnologyType());
                                    opiPaymentResultModel.setTraceNr(cardResponse.getStan());
                                    opiPaymentResultModel.setCaptureReference(cardResponse.getCaptureReference());

                                    // The same JSON is saved under the OPI key and later returned
                                    // as the "stringJson" extra when the dialog is confirmed.
                                    String json = new Gson().toJson(opiPaymentResultModel);
                                    Util.saveString("KEY_OPI_JSON_STRING", json);

                                    PayMitOpi.this.runOnUiThread(() -> runOnUiThread(() -> {
                                        progressDialog.dismiss();
                                        progressDialog.cancel();

                                        AlertDialog.Builder builder = new AlertDialog.Builder(PayMitOpi.this);
                                        builder.setTitle("Payment Result");
                                        // The dialog shows the customer receipt and cannot be
                                        // dismissed except with OK, which delivers RESULT_OK and
                                        // closes the screen.
                                        builder.setMessage(customerReceipt);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                            Intent intent = new Intent();
                                            intent.putExtra("stringJson", json);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }));
                                }
                            }
                        }
                    });
        });

        // Cancel still puts "stringJson", as an empty string, so the extra is always present in
        // the result.
        binding.btnOpiAbbrechen.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("stringJson", "");
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        });
    }

    /**
     * Empty override: the back key does nothing, so the screen is left through the buttons or the
     * receipt dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
