/*
 * Lets the user set up the HTTP payment service and up to five POS terminals, test a payment, and
 * then mark the service as used. Stored switch states and addresses are loaded into the views, and
 * the five switches act as a one-of-five choice. The main button works in two steps chosen by its
 * label. While the label differs from the save-and-use text, it saves the addresses and sends a
 * test payment; once that test returns "no error" the button is relabelled, so the next press
 * saves the chosen terminal number and closes. Cancel stores "0" as the service use flag and
 * closes.
 */
package com.pelrara.waiter.paymentservice;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelrara.waiter.R;
import com.pelrara.waiter.databinding.ActivityPaymentServiceSettingsBinding;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentServiceSettings extends Activity {

    private ActivityPaymentServiceSettingsBinding binding;
    /**
     * Path segment naming the service operation in the test URL.
     */
    private final String selectedOption = "makepayment";

    /**
     * Dropdown position last clicked, starting at 1.
     */
    private int selectedPosCihazi = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentServiceSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AndroidNetworking.initialize(getApplicationContext());

        setPaymentOlaylari();
        setViews();

    }

    private void setViews() {
        // All five blocks start hidden, and the stored switch states are set before any listener
        // exists, so restoring them shows no block and unchecks nothing.
        binding.llPos1.setVisibility(View.GONE);
        binding.llPos2.setVisibility(View.GONE);
        binding.llPos3.setVisibility(View.GONE);
        binding.llPos4.setVisibility(View.GONE);
        binding.llPos5.setVisibility(View.GONE);

        binding.swPosbenutzen1.setChecked(Util.getBoolean(Util.ENABLE_POS_1, false));
        binding.swPosbenutzen2.setChecked(Util.getBoolean(Util.ENABLE_POS_2, false));
        binding.swPosbenutzen3.setChecked(Util.getBoolean(Util.ENABLE_POS_3, false));
        binding.swPosbenutzen4.setChecked(Util.getBoolean(Util.ENABLE_POS_4, false));
        binding.swPosbenutzen5.setChecked(Util.getBoolean(Util.ENABLE_POS_5, false));

        // Entries come from the pos_auswahl array; setListSelection(1) points at the second entry,
        // which matches the initial value of selectedPosCihazi.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.pos_auswahl));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.cmbPosCihazlari.setAdapter(arrayAdapter);
        binding.cmbPosCihazlari.setListSelection(1);
        binding.cmbPosCihazlari.setOnItemClickListener((adapterView, view, i, l) -> selectedPosCihazi = i);

        // Checking a switch shows its block and, through setKapaliAcik, hides and unchecks the
        // other four, so checking switch 3 leaves 3 as the only checked switch; unchecking a
        // switch only hides its own block.
        binding.swPosbenutzen1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) {
                binding.llPos1.setVisibility(View.VISIBLE);

                setKapaliAcik(binding.llPos2, binding.swPosbenutzen2);
                setKapaliAcik(binding.llPos3, binding.swPosbenutzen3);
                setKapaliAcik(binding.llPos4, binding.swPosbenutzen4);
                setKapaliAcik(binding.llPos5, binding.swPosbenutzen5);

            } else {
                binding.llPos1.setVisibility(View.GONE);
            }
        });
        binding.swPosbenutzen2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) {
                binding.llPos2.setVisibility(View.VISIBLE);

                setKapaliAcik(binding.llPos1, binding.swPosbenutzen1);
                setKapaliAcik(binding.llPos3, binding.swPosbenutzen3);
                setKapaliAcik(binding.llPos4, binding.swPosbenutzen4);
                setKapaliAcik(binding.llPos5, binding.swPosbenutzen5);

            } else {
                binding.llPos2.setVisibility(View.GONE);
            }
        });
        binding.swPosbenutzen3.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) {
                binding.llPos3.setVisibility(View.VISIBLE);

                setKapaliAcik(binding.llPos1, binding.swPosbenutzen1);
                setKapaliAcik(binding.llPos2, binding.swPosbenutzen2);
                setKapaliAcik(binding.llPos4, binding.swPosbenutzen4);
                setKapaliAcik(binding.llPos5, binding.swPosbenutzen5);

            } else {
                binding.llPos3.setVisibility(View.GONE);
            }
        });
        binding.swPosbenutzen4.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) {
                binding.llPos4.setVisibility(View.VISIBLE);

                setKapaliAcik(binding.llPos1, binding.swPosbenutzen1);
                setKapaliAcik(binding.llPos2, binding.swPosbenutzen2);
                setKapaliAcik(binding.llPos3, binding.swPosbenutzen3);
                setKapaliAcik(binding.llPos5, binding.swPosbenutzen5);

            } else {
                binding.llPos4.setVisibility(View.GONE);
            }
        });
        binding.swPosbenutzen5.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) {
                binding.llPos5.setVisibility(View.VISIBLE);

                setKapaliAcik(binding.llPos1, binding.swPosbenutzen1);
                setKapaliAcik(binding.llPos2, binding.swPosbenutzen2);
                setKapaliAcik(binding.llPos3, binding.swPosbenutzen3);
                setKapaliAcik(binding.llPos4, binding.swPosbenutzen4);

            } else {
                binding.llPos5.setVisibility(View.GONE);
            }
        });

        // Stored values fill the fields, with a placeholder for both addresses and 20007 as the
        // port when nothing has been saved.
        String serviceIP = Util.getString(Util.PAYMENT_SERVICE_IP, "192.168.1.x");
        binding.edPaymentServiceIP.setText(String.format(Locale.GERMAN, "%s", serviceIP));

        String terminalipAdresi = Util.getString(Util.PAYMENT_SERVICE_TERMINAL_IP_1, "192.168.1.x");
        binding.edPaymentServiceTerminalIP1.setText(String.format(Locale.GERMAN, "%s", terminalipAdresi));

        String terminalPort = Util.getString(Util.PAYMENT_SERVICE_TERMINAL_PORT_1, "20007");
        binding.edPaymentServiceTerminalPort1.setText(String.format(Locale.GERMAN, "%s", terminalPort));

        binding.btnAbbrechen.setOnClickListener(view -> {
            // Cancel sets the use flag to "0", replacing any "2" written by an earlier test
            // response.
            Util.saveString(Util.USE_PAYMENT_SERVICE, "0");
            finish();
        });
    }

    /**
     * Unchecking here fires that switch's own listener, whose unchecked branch only hides its
     * already hidden block, so the calls do not cascade.
     */
    private void setKapaliAcik(LinearLayoutCompat linearLayoutCompat, SwitchCompat switchCompat) {
        linearLayoutCompat.setEnabled(false);
        linearLayoutCompat.setVisibility(View.GONE);
        switchCompat.setChecked(false);
    }

    private void setPaymentOlaylari() {
        binding.btnMakePayment.setOnClickListener(view -> {

            // The label selects the step: the save-and-use text appears only after a test has
            // returned "no error".
            if (binding.btnMakePayment.getText().toString().equals(getString(R.string.save_and_use))) {

                // Marks the payment service as in use with "2", the same value a test response
                // writes.
                Util.saveString(Util.USE_PAYMENT_SERVICE, "2");

                // Stores the number of the first checked switch in order 1 to 5, or "0" when none
                // is checked; if switch 2 alone is checked, "2" is saved.
                if (binding.swPosbenutzen1.isChecked()) {
                    Util.saveString(Util.KEY_SECILEN_ZVT_CIHAZI, "1");
                } else if (binding.swPosbenutzen2.isChecked()) {
                    Util.saveString(Util.KEY_SECILEN_ZVT_CIHAZI, "2");
                } else if (binding.swPosbenutzen3.isChecked()) {
                    Util.saveString(Util.KEY_SECILEN_ZVT_CIHAZI, "3");
                } else if (binding.swPosbenutzen4.isChecked()) {
                    Util.saveString(Util.KEY_SECILEN_ZVT_CIHAZI, "4");
                } else if (binding.swPosbenutzen5.isChecked()) {
                    Util.saveString(Util.KEY_SECILEN_ZVT_CIHAZI, "5");
                } else {
                    Util.saveString(Util.KEY_SECILEN_ZVT_CIHAZI, "0");
                }

                finish();

            } else {

                // Addresses and port are saved before the test is sent, so they persist even if
                // the test fails.
                String serviceIP = binding.edPaymentServiceIP.getText().toString();
                Util.saveString(Util.PAYMENT_SERVICE_IP, serviceIP);

                String terminalIP = binding.edPaymentServiceTerminalIP1.getText().toString();
                Util.saveString(Util.PAYMENT_SERVICE_TERMINAL_IP_1, terminalIP);

                String terminalPort = binding.edPaymentServiceTerminalPort1.getText().toString();
                Util.saveString(Util.PAYMENT_SERVICE_TERMINAL_PORT_1, terminalPort);

                String port = binding.edPaymentServiceTerminalPort1.getText().toString();
                String baseUrl = "http://" + binding.edPaymentServiceIP.getText().toString() + ":5000/" + selectedOption + "/" + binding.edPaymentServiceTerminalIP1.getText().toString() + "/" + port + "/" + binding.edPaymentServiceBetrag.getText().toString();
                // Stays hidden until a response or error arrives, so only one test runs at a time.
                binding.btnMakePayment.setVisibility(View.INVISIBLE);
                AndroidNetworking.post(baseUrl)
                        .setTag("test")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                binding.btnMakePayment.setVisibility(View.VISIBLE);

                                try {
                                    // Any parsed response marks the service as in use, before the
                                    // error text is checked.
                                    Util.saveString(Util.USE_PAYMENT_SERVICE, "2");
                                    String errorMessage = response.get("errorMessage").toString();
                                    Toasty.info(PaymentServiceSettings.this, "Result: " + errorMessage, Toast.LENGTH_LONG).show();

                                    if (errorMessage.equals("no error")) {
                                        // This relabelling is what sends the next press to the
                                        // save branch above.
                                        binding.btnMakePayment.setText(getString(R.string.save_and_use));
                                    }

                                } catch (JSONException ex) {
                                    throw new RuntimeException(ex);
                                }

                                Log.e("Success", "ok");
                            }

                            @Override
                            public void onError(ANError anError) {
                                Log.e("Error", anError.toString());
                                // On a network error the label is unchanged, so the next press
                                // repeats the test.
                                Toasty.info(PaymentServiceSettings.this, "Error: " + anError.getMessage(), Toast.LENGTH_LONG).show();
                                binding.btnMakePayment.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });
    }
}
