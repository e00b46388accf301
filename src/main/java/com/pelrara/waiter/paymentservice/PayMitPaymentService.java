/*
 * Sends one payment request for the caller's total to an HTTP payment service and reports whether
 * it succeeded. Amounts come from the intent extras, the service address and terminal port from
 * stored settings, and the terminal IP from an editable field filled from settings. A response
 * whose "errorMessage" is "no error" is stored whole as JSON under the ZVT key and ends the screen
 * with RESULT_OK. Any other response or a network error brings the buttons back for another try.
 */
package com.pelrara.waiter.paymentservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelrara.waiter.databinding.ActivityPayMitPaymentServiceBinding;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMitPaymentService extends Activity {

    private ActivityPayMitPaymentServiceBinding binding;

    private String betrag = "";
    private String trinkgeld = "";
    private String total = "";

    /**
     * Read once in initViews; the request takes the terminal IP from the edit field, not from
     * terminalIp.
     */
    private String paymentServiceIp;
    private String terminalPort;
    private String terminalIp;
    private final String selectedOption = "makepayment";

    private String URL = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayMitPaymentServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(tp);

        // Sets up the networking library before any request is built.
        AndroidNetworking.initialize(getApplicationContext());

        initViews();

        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            // A decimal comma becomes a dot, so "12,50" is shown and later sent as "12.50".
            betrag = bundles.getString("betrag").replace(",", ".");
            trinkgeld = bundles.getString("trinkgeld").replace(",", ".");
            total = bundles.getString("total").replace(",", ".");

            binding.tvBetrag.setText(String.format(Locale.GERMAN, "%s", betrag));
            binding.tvTrinkgeld.setText(String.format(Locale.GERMAN, "%s", trinkgeld));
            binding.tvTotal.setText(String.format(Locale.GERMAN, "%s", total));

        } else {
            Toasty.info(this, "Betrag ist unbekannt", Toast.LENGTH_LONG).show();
        }

        setButtonCancelOlaylari();
        setButtonMakePaymentOlaylari();
    }

    private void initViews() {
        // The switch only shows or hides the first POS block; it does not change which terminal
        // the request uses.
        binding.swPosbenutzen1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) {
                binding.llPos1.setVisibility(View.VISIBLE);
            } else {
                binding.llPos1.setVisibility(View.GONE);
            }
        });

        paymentServiceIp = Util.getString(Util.PAYMENT_SERVICE_IP, "");
        terminalPort = Util.getString(Util.PAYMENT_SERVICE_TERMINAL_PORT_1, "");
        // A placeholder default is shown in the field when no terminal IP has been saved.
        terminalIp = Util.getString(Util.PAYMENT_SERVICE_TERMINAL_IP_1, "192.168.1.x");
        binding.edPaymentServiceTerminalIP1.setText(String.format(Locale.GERMAN, "%s", terminalIp));
    }

    private void setButtonCancelOlaylari() {
        binding.btnAbbrechen.setOnClickListener(view -> {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        });
    }

    private void setButtonMakePaymentOlaylari() {
        binding.btnBezahlenMitPayService.setOnClickListener(view -> {

            // Hiding both buttons keeps a second request or a cancel from starting while this one
            // is pending; both callbacks make them visible again.
            binding.btnBezahlenMitPayService.setVisibility(View.INVISIBLE);
            binding.btnAbbrechen.setVisibility(View.INVISIBLE);

            // Cleared first, so a rejected or failed request leaves no earlier result behind.
            Util.saveString("KEY_ZVT_JSON_STRING", "");

            URL = "http://" + paymentServiceIp + ":5000/" + selectedOption + "/" + binding.edPaymentServiceTerminalIP1.getText().toString() + "/" + terminalPort + "/" + binding.tvTotal.getText().toString();
            AndroidNetworking.post(URL)
                    .setTag(selectedOption)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            binding.btnBezahlenMitPayService.setVisibility(View.VISIBLE);
                            binding.btnAbbrechen.setVisibility(View.VISIBLE);

                            try {
                                // The service signals success with the exact text "no error"; any
                                // other value is only shown in the toast and the screen stays
                                // open.
                                String errorMessage = response.get("errorMessage").toString();
                                Toasty.info(PayMitPaymentService.this, "Result: " + errorMessage, Toast.LENGTH_LONG).show();

                                if (errorMessage.equals("no error")) {
                                    Log.e("HATASIZ", "HATA YOK");

                                    // The whole response, not just the message, is stored for the
                                    // caller to read after RESULT_OK.
                                    Util.saveString("KEY_ZVT_JSON_STRING", response.toString());

                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }

                            } catch (JSONException ex) {
                                // A response without "errorMessage" is rethrown as an unchecked
                                // exception.
                                throw new RuntimeException(ex);
                            }

                            Log.e("Success", "ok");
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("Error", anError.toString());
                            binding.btnBezahlenMitPayService.setVisibility(View.VISIBLE);
                            binding.btnAbbrechen.setVisibility(View.VISIBLE);
                        }
                    });
        });
    }
}
