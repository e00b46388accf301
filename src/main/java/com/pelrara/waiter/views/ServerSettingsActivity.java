/*
 * Settings screen for the waiter app. On start it fills the bound views from stored settings and
 * attaches a listener to each control. Most switches and dropdowns write their value at once to
 * Util, SharedPrefUtil or Dao. The server address, port, tip rates, table font size and letters
 * are written only by saveSettings. The Save button stays disabled until testConnection reaches
 * the server; that same success reveals the database update button and sends a phone registration.
 * updateDatabase then pulls every data set on a background thread behind a progress dialog.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.WaiterApplication;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.SettingsDao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.dao.UpdateDatabaseDao;
import com.pelrara.waiter.databinding.ActSettings2Binding;
import com.pelrara.waiter.opi_service.OpiServiceAyarlari;
import com.pelrara.waiter.paymentservice.PaymentServiceSettings;
import com.pelrara.waiter.utils.IpAdressFilterFormat;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.io.IOException;

/**
 * Screen that edits the connection, display and payment options; state lives partly in the views
 * and partly in the fields below.
 */
public class ServerSettingsActivity extends Activity {

    public ProgressDialog prgDialog;
    public Toast msg;
    /**
     * Static so the background thread in updateDatabase can hand the activity to SocketDao and
     * build dialogs and toasts with it; onCreate reassigns it for each new instance.
     */
    public static Context context;
    /**
     * Indexes chosen in the language and size dropdowns. They start from the stored values and are
     * written to SettingsDao only when saveSettings runs.
     */
    private int selectedLanguageId = 0, selectedProductSize = 0, selectedGroupSize = 0;


    private ActSettings2Binding binding;
    private IpAdressFilterFormat ipAdressFilterFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        binding = ActSettings2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        context = this;
        // permitAll lifts the StrictMode thread checks, so the socket calls in testConnection and
        // registerPhone can run on the main thread, where the click listeners call them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setTitle(getString(R.string.settings));
        msg = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        binding.lblSettingSerialNumber.setText(Dao.serialNumber);
        // Stays hidden until testConnection connects, so an update can only be started after a
        // working server address has been tried.
        binding.btUpdateDatabase.setVisibility(View.INVISIBLE);
        binding.btUpdateDatabase.setOnClickListener(v -> updateDatabase());
        binding.btTest.setOnClickListener(v -> testConnection());
        selectedLanguageId = SettingsDao.getIntValue("Language");
        selectedProductSize = Dao.getProductSize();
        selectedGroupSize = Dao.getGroupSize();
        readSettings();
        setBuchstaben();
        setPaymentServiceOlaylari();
        setSearchActiveOlaylari();
        setLanguagesComboBoxOlaylari();
        setProduktSizeOlaylari();
        setGroupSizeOlaylari();
        saveButtonOlaylari();
        setFabKeyOlaylari();
        setShowPluOnButtonOlaylari();
        sortRechnungenNachPreis();
        showTrinkgeldButton();
        showUrunleriAyrikEkle();
        setOyunnumarasiSorOlaylari();
        setSelectPaymentMethodeOlaylari();
        setNumberPadButtonOlaylari();
        setMasaIsmiFontSize();
        setQRCodeButtonOlaylari();
        paraUstuPenceresiniGosterOlaylari();
        setIpFilter();
        setTringeldOranlari();
        setCCVButonOlaylari();
        setSumupsButtonOlaylari();

    }

    /**
     * Attaches the IP format filter to the server IP field so it limits what is typed from now on.
     */
    private void setIpFilter() {
        ipAdressFilterFormat = new IpAdressFilterFormat(binding.edServerIp);
        ipAdressFilterFormat.setIpAdressFormatFilter();
    }

    private void setMasaIsmiFontSize() {
        // Falls back to 24 when no size was stored. The edited value is written back under the
        // same key by saveSettings.
        String size = SharedPrefUtil.getString("KEY_MASA_FONT_SIZE", "24");
        binding.edTischFontSize.setText(size);
    }

    /**
     * Copies the Dao search flag into the Util flag each time the screen opens. The listener
     * writes both stores, so the two stay in step.
     */
    private void setSearchActiveOlaylari() {
        if (Dao.getSearchActive()) {
            binding.swSearchActive.setChecked(true);
            Util.saveBoolean(Util.USE_SEARCH_FUNKTION, true);
        } else {
            binding.swSearchActive.setChecked(false);
            Util.saveBoolean(Util.USE_SEARCH_FUNKTION, false);
        }
        binding.swSearchActive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Util.saveBoolean(Util.USE_SEARCH_FUNKTION, buttonView.isChecked());
            Dao.setSearchActive(buttonView.isChecked());
        });
    }

    private void paraUstuPenceresiniGosterOlaylari() {
        // Reads with a default of false, so the change window starts off until the user turns it
        // on.
        binding.swParaUstuPenceresiniGoster.setChecked(Util.getBoolean("KEY_PARAUSTU_PENCERESINI_GOSTER", false));
        binding.swParaUstuPenceresiniGoster.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                Util.saveBoolean("KEY_PARAUSTU_PENCERESINI_GOSTER", true);
            } else {
                Util.saveBoolean("KEY_PARAUSTU_PENCERESINI_GOSTER", false);
            }
        });
    }

    /**
     * Tip rates fall back to 10, 15 and 20 when none are stored. Edits are persisted only by
     * saveSettings.
     */
    private void setTringeldOranlari() {
        String tr1 = Util.getString("KEY_TRINGELD_BETRAG_1", "10");
        String tr2 = Util.getString("KEY_TRINGELD_BETRAG_2", "15");
        String tr3 = Util.getString("KEY_TRINGELD_BETRAG_3", "20");
        binding.edTringeldOran1.setText(tr1);
        binding.edTringeldOran2.setText(tr2);
        binding.edTringeldOran3.setText(tr3);
        // The switch only shows or hides the rate panel. Its state is neither restored nor stored
        // here, so the panel starts in its layout default each time the screen opens.
        binding.swSelectTringeldOranlari.setOnCheckedChangeListener((view, b) -> {
            if (view.isChecked()) {
                binding.llTringeldOran.setVisibility(View.VISIBLE);
            } else {
                binding.llTringeldOran.setVisibility(View.GONE);
            }
        });
    }

    private void setNumberPadButtonOlaylari() {
        // Defaults to true, so the number pad button shows until it is turned off.
        binding.swShowNumberPad.setChecked(Util.getBoolean("KEY_SHOW_NUMBERPAD_BUTTON", true));
        binding.swShowNumberPad.setOnCheckedChangeListener((view, b) -> {
            if (view.isChecked()) {
                Util.saveBoolean("KEY_SHOW_NUMBERPAD_BUTTON", true);
            } else {
                Util.saveBoolean("KEY_SHOW_NUMBERPAD_BUTTON", false);
            }
        });
    }

    private void setSelectPaymentMethodeOlaylari() {
        // The listener is attached before setChecked below. A change in the checked state then
        // runs the same show/hide-and-save path.
        binding.swSelectPaymentMehode.setOnCheckedChangeListener((view, b) -> {
            if (view.isChecked()) {
                binding.llPayment1.setVisibility(View.VISIBLE);
                binding.llPayment2.setVisibility(View.VISIBLE);
                Util.saveBoolean("KEY_SELECT_PAYMENT_METHODE", true);
            } else {
                binding.llPayment1.setVisibility(View.GONE);
                binding.llPayment2.setVisibility(View.GONE);
                Util.saveBoolean("KEY_SELECT_PAYMENT_METHODE", false);
            }
        });
        // Sets the panels from the stored flag explicitly. This covers the case where setChecked
        // matches the current state, does not fire the listener, and leaves the panels at their
        // layout default.
        boolean keyValue = Util.getBoolean("KEY_SELECT_PAYMENT_METHODE", false);
        if (keyValue) {
            binding.llPayment1.setVisibility(View.VISIBLE);
            binding.llPayment2.setVisibility(View.VISIBLE);

        } else {
            binding.llPayment1.setVisibility(View.GONE);
            binding.llPayment2.setVisibility(View.GONE);
        }
        binding.swSelectPaymentMehode.setChecked(keyValue);
    }

    private void showUrunleriAyrikEkle() {
        // Reads and writes the flag only through Dao, not through Util or SharedPrefUtil like its
        // neighbours.
        binding.swUrunleriAyirarakEkle.setChecked(Dao.getLocalAyriEkle());
        binding.swUrunleriAyirarakEkle.setOnCheckedChangeListener((view, b) -> Dao.setLocalAyriEkle(view.isChecked()));
    }

    private void setQRCodeButtonOlaylari() {
        // Stored through SharedPrefUtil, not Util, so other code has to read this flag from the
        // same store.
        boolean value = SharedPrefUtil.getBoolean("SHOW_QRCODE_BUTTON", false);
        binding.swQrCodeKullan.setChecked(value);
        binding.swQrCodeKullan.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPrefUtil.putBoolean("SHOW_QRCODE_BUTTON", buttonView.isChecked()));
    }


    private void setOyunnumarasiSorOlaylari() {
        boolean value = Util.getBoolean("KEY_OYUNNUMARASI_SOR", false);
        binding.swOyunnumarasiSor.setChecked(value);
        binding.swOyunnumarasiSor.setOnCheckedChangeListener((buttonView, isChecked) -> Util.saveBoolean("KEY_OYUNNUMARASI_SOR", buttonView.isChecked()));
    }

    private void showTrinkgeldButton() {
        // Defaults to true, so the tip button is shown on a fresh install.
        binding.swShowTringeldButton.setChecked(Util.getBoolean("KEY_SHOW_TRIKGELDBUTTON", true));
        binding.swShowTringeldButton.setOnCheckedChangeListener((buttonView, isChecked) -> Util.saveBoolean("KEY_SHOW_TRIKGELDBUTTON", buttonView.isChecked()));
    }

    private void sortRechnungenNachPreis() {
        // The stored key decides whether invoices are sorted by price. Default off.
        binding.swSortInvoiceByPrice.setChecked(Util.getBoolean("KEY_BUYUKTEN_KUCUK_SIRALAMA_KULLAN", false));
        binding.swSortInvoiceByPrice.setOnCheckedChangeListener((buttonView, isChecked) -> Util.saveBoolean("KEY_BUYUKTEN_KUCUK_SIRALAMA_KULLAN", buttonView.isChecked()));
    }

    private void setShowPluOnButtonOlaylari() {
        binding.swPluNumbersOnButton.setChecked(Util.getBoolean(Util.KEY_SHOW_PLUS_ON_BUTTON, false));
        binding.swPluNumbersOnButton.setOnCheckedChangeListener((buttonView, isChecked) -> Util.saveBoolean(Util.KEY_SHOW_PLUS_ON_BUTTON, buttonView.isChecked()));
    }

    private void setFabKeyOlaylari() {
        // Defaults to true, so the quick-key buttons show until the user switches them off.
        binding.swFABTasten.setChecked(Util.getBoolean(Util.Show_FAB_Quick_Key, true));
        binding.swFABTasten.setOnCheckedChangeListener((buttonView, isChecked) -> Util.saveBoolean(Util.Show_FAB_Quick_Key, buttonView.isChecked()));
    }

    /**
     * Fills the group size dropdown from the sizes array and shows the stored index. A click
     * stores the position in Dao at once and also in selectedGroupSize, which saveSettings writes
     * to SettingsDao.
     */
    private void setGroupSizeOlaylari() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.sizes));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.cmbGroupSizes.setAdapter(adapter);
            binding.cmbGroupSizes.setListSelection(Dao.getGroupSize());
            // The false argument stops the dropdown from filtering its list by this text. If the
            // stored index lies outside the array, getItem throws and the catch below only logs
            // it.
            binding.cmbGroupSizes.setText(adapter.getItem(Dao.getGroupSize()).toString(), false);
            binding.cmbGroupSizes.setOnItemClickListener((parent, view, position, id) -> {
                Dao.setGroupSize(position);
                selectedGroupSize = position;
                Toasty.success(this, adapter.getItem(position).toString(), Toast.LENGTH_SHORT).show();
            });
        } catch (Exception ex) {
            Log.e("setGroupSize", ex.getMessage());
        }
    }

    /**
     * Same mechanism as the group size dropdown, for product sizes. Dao gets the position at once,
     * and saveSettings also writes it under PRODUCTSIZE.
     */
    private void setProduktSizeOlaylari() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.sizes));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.cmbProductSizes.setAdapter(adapter);
            binding.cmbProductSizes.setListSelection(Dao.getProductSize());
            binding.cmbProductSizes.setText(adapter.getItem(Dao.getProductSize()).toString(), false);
            binding.cmbProductSizes.setOnItemClickListener((parent, view, position, id) -> {
                Dao.setProductSize(position);
                selectedProductSize = position;
                Toasty.success(this, adapter.getItem(position).toString(), Toast.LENGTH_SHORT).show();
            });
        } catch (Exception ex) {
            Log.e("setProduktSize", ex.getMessage());
        }
    }

    /**
     * Fills the language dropdown. A click stores the index in Dao, in selectedLanguageId and
     * under a Util string key, then switches the locale.
     */
    private void setLanguagesComboBoxOlaylari() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.languages));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.cmbLanguanges.setAdapter(adapter);
            // The index comes from a Util string, while selectedLanguageId started from
            // SettingsDao Language, so the two stores can differ until a language is picked. A
            // non-numeric string throws, and the catch below only logs it.
            int position = Integer.valueOf(Util.getString("KEY_LANGUAGE_ID_INTEGER", "0"));
            binding.cmbLanguanges.setListSelection(position);
            binding.cmbLanguanges.setText(adapter.getItem(position).toString(), false);
            binding.cmbLanguanges.setOnItemClickListener((parent, view, position1, id) -> {
                Dao.LanguageId = position1;
                selectedLanguageId = position1;
                Util.saveString("KEY_LANGUAGE_ID_INTEGER", String.valueOf(position1));
                // Maps dropdown order to locale codes: 0 is de, 1 fr, 2 nl, 3 tr, 4 en, 5 es. Any
                // other position uses en and exits the process.
                switch (position1) {
                    case 0:
                        setNewLocale("de", false);
                        break;
                    case 1:
                        setNewLocale("fr", false);
                        break;
                    case 2:
                        setNewLocale("nl", false);
                        break;
                    case 3:
                        setNewLocale("tr", false);
                        break;
                    case 4:
                        setNewLocale("en", false);
                        break;
                    case 5:
                        setNewLocale("es", false);
                        break;

                    default:
                        setNewLocale("en", true);
                        break;
                }
            });
        } catch (Exception ex) {
            Log.e("Language", ex.getMessage());
        }
    }

    /**
     * Applies the locale through the application's localeManager, then relaunches this screen.
     * NEW_TASK together with CLEAR_TASK removes the current task, so the relaunched screen starts
     * from stored values and unsaved edits here are lost.
     */
    private boolean setNewLocale(String language, boolean restart) {
        WaiterApplication.localeManager.setNewLocale(this, language);
        startActivity(new Intent(this, ServerSettingsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // With restart true the process ends right after the relaunch is requested. Otherwise two
        // toasts confirm the switch. The result is always true.
        if (restart) {
            System.exit(0);
        } else {
            Toasty.info(this, "Lp Mobile restarted in " + language, Toast.LENGTH_LONG).show();
            Toast.makeText(this, "Activity restarted", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    private void setPaymentServiceOlaylari() {
        // Shows or hides the payment service and OPI buttons to match the switch.
        binding.swPaymentService.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                Util.saveString(Util.USE_PAYMENT_SERVICE, "1");
                binding.btnPaymentService.setVisibility(View.VISIBLE);
                binding.btnOpiService.setVisibility(View.VISIBLE);
            } else {
                Util.saveString(Util.USE_PAYMENT_SERVICE, "1");
                binding.btnPaymentService.setVisibility(View.INVISIBLE);
                binding.btnOpiService.setVisibility(View.INVISIBLE);
            }
        });
        binding.btnPaymentService.setOnClickListener(v -> startActivity(new Intent(this, PaymentServiceSettings.class)));
        binding.btnOpiService.setOnClickListener(v -> startActivity(new Intent(this, OpiServiceAyarlari.class)));
        // Set after the listener and never read from storage, so the switch starts off each time
        // the screen opens.
        binding.swPaymentService.setChecked(false);
        // Turning Evo payment on is refused while developer options are enabled: only an error
        // toast appears and nothing is saved. Turning it off always clears the flag and hides the
        // button.
        binding.swEvoPayment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                if (isDevMode()) {
                    Toasty.error(this, "Please close development modus in your device", Toast.LENGTH_LONG, true).show();
                } else {
                    Util.saveBoolean(Util.USE_EVOPAYMENT, true);
                    binding.btnEvoPayment.setVisibility(View.VISIBLE);
                }
            } else {
                Util.saveBoolean(Util.USE_EVOPAYMENT, false);
                binding.btnEvoPayment.setVisibility(View.INVISIBLE);
            }
        });
        // Applied after the listener is attached, so a stored true can fire it and run the
        // developer-mode check again.
        binding.swEvoPayment.setChecked(Util.getBoolean(Util.USE_EVOPAYMENT, false));
        binding.btnEvoPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDevMode()) {
                    Toasty.error(ServerSettingsActivity.this, "Please close development modus in your device", Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    private void setSumupsButtonOlaylari() {

    }

    /**
     * Returns the package info for that package name. PackageManager throws NameNotFoundException
     * when it is not installed.
     */
    private PackageInfo checkApplicationInstalled() throws PackageManager.NameNotFoundException {
        return this.getPackageManager().getPackageInfo("com.globalpayments.atom", 0);
    }

    /**
     * Reads the developer settings flag with a default of 0. Any non-zero value counts as
     * developer mode.
     */
    private boolean isDevMode() {
        return Settings.Secure.getInt(getApplicationContext().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * Same order as the payment method block: listener first, then setChecked. Visibility is also
     * set explicitly, for the case where the listener does not fire.
     */
    private void setCCVButonOlaylari() {
        boolean value = Util.getBoolean(Util.USE_CCV_DEVICE, false);
        binding.swCCVAktive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                Util.saveBoolean(Util.USE_CCV_DEVICE, true);
                binding.btnCCVSettings.setVisibility(View.VISIBLE);
            } else {
                Util.saveBoolean(Util.USE_CCV_DEVICE, false);
                binding.btnCCVSettings.setVisibility(View.INVISIBLE);
            }
        });
        binding.btnCCVSettings.setOnClickListener(v -> startActivity(new Intent(this, CCVSettings.class)));
        binding.swCCVAktive.setChecked(value);
        if (value) {
            binding.btnCCVSettings.setVisibility(View.VISIBLE);
        } else {
            binding.btnCCVSettings.setVisibility(View.INVISIBLE);
        }
    }

    private void setBuchstaben() {

        // When nothing is stored, six colon-terminated letters are used. They match the six keys
        // that saveSettings fills by splitting on colons.
        String buchstabe = Util.getString(Util.KEY_BUCHSTABEN);
        if (buchstabe.equals("")) {
            buchstabe = "A:B:C:D:E:F:";
        }
        binding.edBuchstaben.setText(buchstabe);
    }

    private void readSettings() {
        // The printer switch is set outside the try, so a failure reading the server values does
        // not affect it.
        binding.swSelectPrinter.setChecked(SettingsDao.getBoolValue("PrinterSelectedPassive"));

        try {
            binding.edServerIp.setText(SettingsDao.getStrValue("ServerIP"));
            // Built from an int, so the string is never empty and only the negative check matters.
            // For example, a stored -1 becomes 1453.
            String serverPort = String.valueOf(SettingsDao.getIntValue("ServerPort"));
            if (!serverPort.equals("") && (Integer.parseInt(serverPort) < 0)) {
                serverPort = "1453";
            }

            binding.edPort.setText(serverPort);
            binding.lblSettingSerialNumber.setText(Dao.serialNumber);

        } catch (Exception ex) {
            // On any failure the IP field is blanked, and the port keeps whatever it held.
            ex.printStackTrace();
            binding.edServerIp.setText("");
        }
    }


    private void saveButtonOlaylari() {
        // Starts disabled; testConnection enables it only after a successful connection, so
        // settings cannot be saved without a reachable server.
        binding.btSave.setEnabled(false);
        binding.btSave.setOnClickListener(v -> {
            saveSettings();
        });
    }

    /**
     * Writes the text fields and selections, then checks the letters and closes the screen. Every
     * write above the letters check stays stored even when that check fails.
     */
    private void saveSettings() {
        Util.saveString("KEY_TRINGELD_BETRAG_1", binding.edTringeldOran1.getText().toString());
        Util.saveString("KEY_TRINGELD_BETRAG_2", binding.edTringeldOran2.getText().toString());
        Util.saveString("KEY_TRINGELD_BETRAG_3", binding.edTringeldOran3.getText().toString());
        SettingsDao.setStrValue("ServerIP", binding.edServerIp.getText().toString().replaceAll(" ", ""));
        // A blank or non-numeric port makes parseInt throw here. Nothing after this line runs, and
        // the earlier writes remain.
        SettingsDao.setIntValue("ServerPort", Integer.parseInt(binding.edPort.getText().toString()));
        SettingsDao.setBoolValue("NumpadLayout", false);
        SettingsDao.setIntValue("Language", selectedLanguageId);
        SettingsDao.setIntValue("PRODUCTSIZE", selectedProductSize);
        SettingsDao.setIntValue("GROUPSIZE", selectedGroupSize);
        SettingsDao.setBoolValue("PrinterSelectedPassive", binding.swSelectPrinter.isChecked());
        SharedPrefUtil.putString("KEY_MASA_FONT_SIZE", binding.edTischFontSize.getText().toString());
        Dao.setProductSize(selectedProductSize);
        Dao.setGroupSize(selectedGroupSize);
        // Orientation is always reset to 0, in SettingsDao and in Dao.
        SettingsDao.setIntValue("ORIENTATION", 0);
        Dao.orientation = 0;

        String buchstaben = binding.edBuchstaben.getText().toString();
        if (buchstaben.equals("")) {
            Toast.makeText(this, "Bitte Buchstaben eingeben", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // split drops trailing empty entries, so A:B:C:D:E:F: gives six parts. With fewer than
            // six, an index past the end throws and the catch shows the prompt, but the keys
            // already written stay saved. Parts beyond the sixth are ignored.
            String[] sizes = buchstaben.split(":");
            Util.saveString(Util.KEY_1, sizes[0]);
            Util.saveString(Util.KEY_2, sizes[1]);
            Util.saveString(Util.KEY_3, sizes[2]);
            Util.saveString(Util.KEY_4, sizes[3]);
            Util.saveString(Util.KEY_5, sizes[4]);
            Util.saveString(Util.KEY_6, sizes[5]);
            Util.saveString(Util.KEY_BUCHSTABEN, buchstaben);

        } catch (Exception e) {
            System.out.println("hata");
            Toast.makeText(this, "Bitte Buchstaben eingeben", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only when the letters were valid, so Dao is updated and the screen closes only
        // after a complete save.
        Dao.setNumpadLayout(false);
        Dao.setSearchActive(binding.swSearchActive.isChecked());
        finish();
    }

    /**
     * Does nothing unless Dao reports a WiFi connection. Host and port are put into Dao before
     * connecting, so SocketDao uses the values typed now, not the saved ones.
     */
    public void testConnection() {
        if (Dao.isConnectWiFiNetwork(this, false) == true) {
            try {

                Dao.setHostIp(binding.edServerIp.getText().toString().replaceAll(" ", ""));
                int portNumber = Integer.parseInt(binding.edPort.getText().toString());
                Dao.setPort(portNumber);
                try {
                    // On success the update button appears, Save is enabled and a registration is
                    // sent. This all runs on the calling thread.
                    if (SocketDao.connectToServer()) {
                        updateDatabaseAktif();
                        binding.btSave.setEnabled(true);
                        registerPhone();
                    } else {
                        Util.showToasMessageInGreen(getString(R.string.cannot_connect_to_the_server), this);
                    }

                } catch (IOException e) {
                    Util.showToasMessageInGreen(getString(R.string.cannot_connect_to_the_server), this);
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                if (binding.edServerIp.getText().toString().equals("")) {
                    binding.edServerIp.requestFocus();
                } else if (binding.edPort.getText().toString().equals("")) {
                    binding.edPort.requestFocus();
                }

            }
        }
    }

    private void updateDatabaseAktif() {
        binding.btUpdateDatabase.setVisibility(View.VISIBLE);
    }

    public void registerPhone() {
        // SocketDao is given this activity before sending.
        SocketDao.context = this;
        try {
            // The request is the register command, the ;!; separator and the device serial number.
            String msgString = SocketDao.sendMessage(SocketDao.ServerCommand.cmdRegisterPhone.getStrValue() + ";!;"
                    + Dao.serialNumber);
            // Any non-null reply counts as sent, and the IP field is then locked so the address
            // cannot change after registering.
            if (msgString != null) {
                Util.showToasMessageInGreen(getString(R.string.register_request_was_sent), this);
                binding.edServerIp.setEnabled(false);
            } else if (!msgString.contains("True")) {
                Util.showToasMessageInGreen(getString(R.string.register_request_could_not_be_sent), this);
            }
        } catch (Exception e) {
            Util.showToasMessageInGreen(getString(R.string.register_request_could_not_be_sent), this);
        }
    }

    /**
     * Runs only on WiFi. A progress dialog that cannot be cancelled covers the screen while a
     * background thread pulls every data set from the server.
     */
    public void updateDatabase() {
        if (Dao.isConnectWiFiNetwork(this, false) == true) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (Exception ex) {
                        Log.e("updateDatabase 1", ex.toString());
                    }
                }
            });
            // Indeterminate and not cancellable, so the user has to wait for one of the dismiss
            // calls below.
            prgDialog = ProgressDialog.show(this, "", getString(R.string.updating_the_database), true, false);
            Thread thread1 = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (Exception ex) {
                        Log.e("updateDatabase 2", ex.toString());
                    }
                }
            });

            new Thread() {
                public void run() {
                    try {
                        // Waits two seconds before contacting the server. The wait is logged and
                        // ignored if interrupted.
                        Thread.sleep(2000);
                    } catch (Exception ex) {
                        Log.e("updateDatabase 3", ex.toString());

                    }
                    try {
                        // The static context is used because this thread runs outside the
                        // activity's own call path.
                        SocketDao.context = ServerSettingsActivity.context;
                        // The steps run in a fixed order. The first one that throws skips all
                        // later steps, so a failed update can leave part of the data refreshed.
                        UpdateDatabaseDao.plattformGuncelle();
                        UpdateDatabaseDao.masaGuncelle();
                        UpdateDatabaseDao.urunGrupGuncelle();
                        UpdateDatabaseDao.urunListesiGuncelle();
                        UpdateDatabaseDao.cesniGrupGuncelle();
                        UpdateDatabaseDao.cesniListesiGuncelle();
                        UpdateDatabaseDao.vergisizUrunGuncelle();
                        UpdateDatabaseDao.menuleriGuncelle();
                        UpdateDatabaseDao.urunFiyatlariniGuncelle();
                        UpdateDatabaseDao.cesniFiyatlariniGuncelle();
                        UpdateDatabaseDao.urunCesniListesiniGuncelle();
                        UpdateDatabaseDao.happyHoursGuncelle();
                        UpdateDatabaseDao.happyHoursFiyatGuncelle();
                        UpdateDatabaseDao.indirimGuncelle();
                        UpdateDatabaseDao.urunTurListesiniGuncelle();
                        UpdateDatabaseDao.birimListesiniGuncelle();
                        UpdateDatabaseDao.monitorListesiGuncelle();

                    } catch (final Exception e) {

                        // Dialogs must be built on the UI thread
                        runOnUiThread(() -> {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setMessage(getString(R.string.cannot_connect_to_the_server));
                            dialog.setCancelable(true);
                            dialog.setPositiveButton("Ok", (dialog1, id) -> {
                                dialog1.cancel();
                            });
                            AlertDialog alertDialog = dialog.create();
                            alertDialog.show();
                        });
                        e.printStackTrace();
                        try {

                            // After a failure the shared socket is closed and cleared. A close
                            // error is only printed.
                            SocketDao.client.close();

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        SocketDao.client = null;
                        e.printStackTrace();
                        // Dismissed on both paths; the error path returns right after, so the
                        // success toast appears only when every step finished.
                        prgDialog.dismiss();
                        return;
                    }
                    prgDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toasty.success(context, getString(R.string.update_was_done), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }.start();
        }

    }

    /**
     * Inflates the tab layout and sets its text view from the given string resource id.
     */
    private View getTabIndicator(Context context, int title) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(title);
        return view;
    }

}
