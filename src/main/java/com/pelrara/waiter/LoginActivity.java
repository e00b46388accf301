/*
 * Drives the login screen. onCreate loads saved settings into static Dao fields, wires the number
 * pad and login button, and shows the device serial and app version. Pressing login runs getLogin,
 * which either enters demo mode or sends the typed code and device serial to the server; on
 * success it fills Dao's user fields and moves to OrderActivity. The options menu opens one of two
 * code-protected dialogs or starts a background refresh of the local tables from the server. Dao,
 * SocketDao and Database share state through static fields, so the context and host settings set
 * here must be in place before any server call.
 */
package com.pelrara.waiter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.Database;
import com.pelrara.waiter.dao.SettingsDao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.dao.UpdateDatabaseDao;
import com.pelrara.waiter.databinding.ActLogin2Binding;
import com.pelrara.waiter.permissions.PermissionCheck;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;
import com.pelrara.waiter.views.DownloadGuncelApk;
import com.pelrara.waiter.views.OrderActivity;
import com.pelrara.waiter.views.ServerSettingsActivity;

import java.io.IOException;

public class LoginActivity extends Activity {

    /**
     * Holds the last text entered in either code dialog; showSettings and showPasswortPenceresi
     * both overwrite it before checking it.
     */
    public String m_Text = "";
    private ActLogin2Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActLogin2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Permits any operation on this thread, so the synchronous server exchange in getLogin,
        // which runs straight from the button's click handler on the main thread, is not refused
        // by the thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        getActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.app_name) + "</font>"));
        // Set to the activity early, then replaced inside the try by the application context,
        // which stays valid after this activity finishes.
        Database.vtContext = this;
        Dao.app = this;
        PermissionCheck.checkPermissions(this, new int[] {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13
        });

        Dao.orientation = SettingsDao.getIntValue("ORIENTATION");
        // A stored value below zero, such as -1, is raised to 0. The requested orientation below
        // is set to unspecified whatever value is stored.
        if (Dao.orientation < 0)
            Dao.orientation = 0;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        Dao.setProductSize(SettingsDao.getIntValue("PRODUCTSIZE"));
        Dao.setGroupSize(SettingsDao.getIntValue("GROUPSIZE"));
        Dao.setIMEI("01");
        // The serial is the ANDROID_ID followed by Build.SERIAL, upper-cased. It identifies the
        // device in the login request and is shown by setVersion.
        Dao.serialNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        Dao.serialNumber = Dao.serialNumber.toUpperCase();

        // If any of these reads throws, the remaining settings are not loaded and the error is
        // only printed. getLogin handles a null or empty host by opening the server settings
        // screen.
        try {
            Database.vtContext = this.getApplicationContext();

            Dao.setHostIp(SettingsDao.getStrValue("ServerIP"));
            Dao.setPort(SettingsDao.getIntValue("ServerPort"));
            Dao.setNumpadLayout(SettingsDao.getBoolValue("NumpadLayout"));


        } catch (Exception e) {
            e.printStackTrace();
        }


        Dao.isConnectWiFiNetwork(this, true);

        // getLogin declares IOException because closing the socket after a failed exchange can
        // throw it; the handler only prints it.
        binding.btLogin.setOnClickListener(view -> {
            try {
                getLogin();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });


        setNumPadAyarlari();
        setVersion();
    }


    /**
     * Asks for a numeric code in a masked field. Only an exact match of the fixed code opens
     * ServerSettingsActivity, any other non-empty entry shows an error toast, and an empty entry
     * closes the dialog with no effect.
     */
    private void showSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.password));
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        builder.setView(input);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            m_Text = input.getText().toString();
            if (m_Text.length() > 0) {
                if (m_Text.equals("1029")) {
                    Intent intent = new Intent(LoginActivity.this, ServerSettingsActivity.class);
                    startActivity(intent);
                } else {
                    Toasty.error(LoginActivity.this, getString(R.string.wrong_password), 1, true).show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());

        builder.show();
    }


    /**
     * Each digit button appends its digit to the password field and CLS empties it. There is no
     * single-character delete.
     */
    private void setNumPadAyarlari() {

        binding.btNumPad0.setOnClickListener(v -> binding.edPassWord.append("0"));
        binding.btNumPad1.setOnClickListener(v -> binding.edPassWord.append("1"));
        binding.btNumPad2.setOnClickListener(v -> binding.edPassWord.append("2"));
        binding.btNumPad3.setOnClickListener(v -> binding.edPassWord.append("3"));
        binding.btNumPad4.setOnClickListener(v -> binding.edPassWord.append("4"));
        binding.btNumPad5.setOnClickListener(v -> binding.edPassWord.append("5"));
        binding.btNumPad6.setOnClickListener(v -> binding.edPassWord.append("6"));
        binding.btNumPad7.setOnClickListener(v -> binding.edPassWord.append("7"));
        binding.btNumPad8.setOnClickListener(v -> binding.edPassWord.append("8"));
        binding.btNumPad9.setOnClickListener(v -> binding.edPassWord.append("9"));
        binding.btNumPadCLS.setOnClickListener(v -> binding.edPassWord.setText(""));
    }


    /**
     * Produces one of three outcomes from the typed code: a demo login, a redirect to server
     * settings, or a server login whose reply is parsed below. Only the demo path and a successful
     * server login call finish(), so after a refused login or a settings redirect the user comes
     * back to this screen.
     */
    public void getLogin() throws IOException {

        String password = binding.edPassWord.getText().toString();

        String demosifre = Dao.getDemosifre();
        // Cleared before the comparison so a demo flag left from an earlier login does not carry
        // into a server login.
        Dao.setDemo(false);

        if (password.equals(demosifre)) {
            Dao.setDemo(true);
            // No server user in demo mode: OrderActivity's title needs a user name.
            Dao.setUserID(0);
            Dao.setUserName("Demo");
            Intent intent = new Intent(LoginActivity.this, OrderActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (Dao.getHostIp() == null || Dao.getHostIp().equals("")) {
                Intent intent = new Intent(LoginActivity.this, ServerSettingsActivity.class);
                startActivity(intent);
            } else {
                Dao.setDemo(false);
                SocketDao.context = this;
                try {
                    // The request is the login command, the device serial and the typed code
                    // joined by ';!;', in the form <command>;!;<serial>;!;<code>.
                    String str = SocketDao.sendMessage(SocketDao.ServerCommand.cmdLogin.getStrValue()
                            + ";!;" + Dao.serialNumber + ";!;" + password);

                    // The checks run in this order, so a reply containing both 'False' and
                    // ';ERROR;' is reported as a wrong password. A null or empty reply is treated
                    // the same way.
                    if (str == null || str.length() == 0 || str.contains("False")) {
                        Util.showToasMessageInGreen(getString(R.string.wrong_password), this);
                    } else if (str.contains(";ERROR;")) {
                        Util.showToasMessageInGreen(getString(R.string.cannot_connect_to_the_server), this);
                    } else if (str.contains("UNREG")) {
                        Util.showToasMessageInGreen(getString(R.string.unregisterphone), this);
                    } else {
                        // After ';SON;' is removed, the reply splits on ';!;' into user id,
                        // authority, user name, a fourth field that is not read, and an optional
                        // flag. For example '7;!;2;!;Admin;!;x;!;1;SON;' gives id 7, authority 2,
                        // name Admin and, with five fields, isMasaAdmin true. A non-numeric id or
                        // fewer than three fields throws, and the catch below handles it.
                        str = str.replace(";SON;", "");
                        String strEkler[] = str.split(";!;");
                        Dao.setUserID(Integer.parseInt(strEkler[0]));
                        Dao.setUserAuth(Integer.parseInt(strEkler[1]));
                        Dao.setUserName(strEkler[2]);

                        Util.saveString(Util.KEY_EINGELOGGTE_USER_ID, String.valueOf(Dao.getUserID()));
                        Util.saveString(Util.KEY_EINGELOGGTE_USER_NAME, Dao.getUserName());

                        // With fewer than five fields, isMasaAdmin keeps whatever value it had
                        // before, including a value from an earlier login.
                        if (strEkler.length >= 5) {
                            Dao.isMasaAdmin = Integer.parseInt(strEkler[4]) == 1 ? true : false;
                        }
                        Dao.isRegister = true;
                        Intent intent = new Intent(LoginActivity.this, OrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    // Any failure in the exchange or in parsing the reply shows the connection
                    // error. The socket is then closed and its static reference set to null.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage(getString(R.string.cannot_connect_to_the_server));
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                    builder.create().show();
                    e.printStackTrace();
                    SocketDao.client.close();
                    SocketDao.client = null;
                }

            }
        }
    }// End getLogin

    private void setVersion() {

        TextView lblSerialnumber = findViewById(R.id.lblLoginSerialNumber);
        String strVersion = "" + Dao.serialNumber;

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionCode fills the first placeholder, after 'Version:', and versionName fills the
            // second, after 'Build:'.
            strVersion += String.format("\n Version: %s -- Build:%s Core+24", info.versionCode, info.versionName);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, fixed marker text replaces both values so the label is
            // still set.
            strVersion += String.format("\n Version: %s -- Build:%s Core+", "FEHLER", "FEHLER");

        }
        lblSerialnumber.setText(strVersion);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id starts its own action, and every case returns the result of the superclass
        // call.
        if (item.getItemId() == R.id.settings) {
            showSettings();
        } else if (item.getItemId() == R.id.update) {

            updateDatabase();

        } else if (item.getItemId() == R.id.update_download) {

            showPasswortPenceresi();
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateDatabase() {
        try {
            if (Dao.isConnectWiFiNetwork(this, false)) {
                Thread nThread;
                nThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            Log.e("updateDatabase 1", e.toString());
                        }

                    }
                });
                // Shown before the worker starts. The last argument makes it non-cancelable, so it
                // stays until the worker dismisses it at the end of run(), on both the success and
                // the failure path.
                final ProgressDialog prgDialog = ProgressDialog.show(this, "",
                        getString(R.string.updating_the_database), true, false);
                nThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            Log.e("updateDatabase 2", e.toString());
                        }

                    }
                });
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            Log.e("updateDatabase 3", e.toString());
                        }

                        try {
                            SocketDao.context = LoginActivity.this;

                            // The tables are refreshed one after another in this fixed order. The
                            // first call that throws stops the rest, so a failure can leave some
                            // tables refreshed and others not.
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

                            // The toast is posted to the UI thread from this worker and uses the
                            // application context rather than the activity.
                            LoginActivity.this.runOnUiThread(() -> {
                                Toasty.success(WaiterApplication.context, getString(R.string.update_was_done), Toast.LENGTH_SHORT).show();
                            });
                        } catch (Exception e) {
                            // Dialogs can only be shown on the UI thread
                            LoginActivity.this.runOnUiThread(() -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        LoginActivity.this);
                                builder.setMessage(getString(R.string.cannot_connect_to_the_server));
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Ok",
                                        (dialog, which) -> dialog.cancel());
                                builder.create().show();
                            });
                            e.printStackTrace();
                            // run() cannot throw checked exceptions, so the IOException from
                            // close() is caught here instead of propagating as it does in
                            // getLogin.
                            try {
                                SocketDao.client.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            SocketDao.client = null;

                            e.printStackTrace();

                        }
                        // CancelProgressDialog
                        prgDialog.dismiss();
                    }
                };
                thread.start();
            }
        } catch (Exception ex) {
            // Catches only failures while setting up the dialog and the thread. Errors inside the
            // worker are handled within run().
            Log.e("HATA", ex.getMessage());
        }
    }

    /**
     * Same code check as showSettings, but a matching entry opens DownloadGuncelApk. A wrong
     * non-empty entry shows an error toast and an empty one does nothing.
     */
    private void showPasswortPenceresi() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.password));
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        builder.setView(input);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            m_Text = input.getText().toString();
            if (m_Text.length() > 0) {
                if (m_Text.equals("1029")) {
                    Intent intent = new Intent(LoginActivity.this, DownloadGuncelApk.class);
                    startActivity(intent);
                } else {
                    Toasty.error(LoginActivity.this, getString(R.string.wrong_password), 1, true).show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());

        builder.show();
    }

}
