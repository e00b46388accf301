/*
 * Provides a settings screen for an OPI card terminal. It loads the merchant id, pinpad IP, POS
 * number and both ports from SharedPrefUtil into the form, and the save button writes the form
 * back and closes the screen. The status, diagnostic, logout, end-of-day and test payment buttons
 * each build a new OpiPosHelper from the loaded fields. Each helper gets an OPILoggerImp2 whose
 * main-looper handler echoes terminal log lines to Logcat. Status, diagnostic, logout and end of
 * day run on new threads and post their UI work back with runOnUiThread. The end-of-day report is
 * saved under KEY_LAST_ZBERICHT, which the reprint button reads and sends to the server through
 * SocketDao.
 */
package com.pelrara.waiter.opi_service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torralor.opipos.OpiPosHelper;
import com.torralor.opipos.entity.OperationResult;
import com.torralor.opipos.entity.response.CardResponse;
import com.torralor.opipos.entity.response.ServiceResponse;
import com.torralor.opipos.listener.OnOpiPaymentResultListener;
import com.pelrara.waiter.R;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.databinding.ActivityOpiServiceAyarlariBinding;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

public class OpiServiceAyarlari extends Activity {
    private ActivityOpiServiceAyarlariBinding binding;

    // Konfig. Parametreleri
    private String merchandID = "";
    /**
     * These hold the connection settings copied from SharedPrefUtil by ayarlariOku in onCreate.
     * Every terminal button reads them at click time, so text edited in the form takes effect only
     * after saving and reopening the screen, because saving calls finish without updating these
     * fields.
     */
    private String opiPinpadIp = "";
    /**
     * posNumber is shown and saved with the other settings, but no button here passes it to
     * OpiPosHelper.
     */
    private String posNumber = "";
    private String opiSendPort = "";
    private String opiReceivePort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding's root becomes the content view, and all later view access goes through
        // binding fields rather than lookups by id.
        binding = ActivityOpiServiceAyarlariBinding.inflate(getLayoutInflater());
        View mView = binding.getRoot();
        setContentView(mView);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // permitAll drops every StrictMode check for this thread. The blocking server call of the
        // reprint button is then not rejected as main-thread network access.
        StrictMode.setThreadPolicy(policy);

        // Uygulama baslik bar
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        setTitle("OPI Einstellungen");

        initviews();
    }

    /**
     * Toasty settings are global, so they are applied before any listener can raise a toast.
     * ayarlariOku then fills the fields that every terminal listener reads when clicked.
     */
    private void initviews() {
        // Toast Setting
        Toasty.Config.getInstance().tintIcon(true).setTextSize(18).allowQueue(true).setGravity(Gravity.CENTER).apply();
        // Konfig Parametersini yukle
        ayarlariOku();
        // Konfig Ayarlari kaydet
        ayarlariKaydet();
        // Test Zahlung
        testZahlung();
        // Pos Status Btn Ol.
        setStatusOlaylari();
        // BTN End of Day Yap
        setEndOfDayOlaylari();
        // Diagnistic kontrol
        setDiagnosticOlaylari();
        // Opi Logout klik olaylari
        setOpiLogoutOlaylari();
        // Kassenabschliess Letzte baski butonu
        setPrintLastEndOfDay();
    }
    // Kassenabschliess Letzte baski butonu
    private void setPrintLastEndOfDay(){
        // Sends the last saved end-of-day report to the server for printing, with no terminal
        // contact. The text is the one setEndOfDayOlaylari stored under KEY_LAST_ZBERICHT.
        binding.btnKassenabschinittNochmalDrucken.setOnClickListener(v -> {
            ProgressDialog progressDialog = new ProgressDialog(OpiServiceAyarlari.this);
            progressDialog.setTitle("Bitte warten...");
            progressDialog.setMessage("Letzte Kassenabschnitt wird gedruckt !");
            progressDialog.setIcon(R.drawable.baseline_credit_score_24);
            progressDialog.setCancelable(true);
            // The show is posted to this thread's looper, so the dialog only appears after this
            // listener, including the server call below, has returned.
            new Handler().postDelayed(() -> {
                if(progressDialog != null)
                    progressDialog.show();
            }, 10);

            // The empty default means no report has been saved yet, and that leads to the error
            // branch without contacting the server.
            String data = Util.getString("KEY_LAST_ZBERICHT", "");
            // Newlines must become the "!@" marker first, because the next replacement matches
            // that marker. For example, "Kassen-\n  schnitt\nSumme" becomes "Kassen-!@
            // schnitt!@Summe" and then "Kassenschnitt!@Summe".
            String mc = data.replaceAll("\n", "!@");
            String mc2 = mc.replace("Kassen-!@  schnitt!@", "Kassenschnitt!@");

            // SERVICE COMM. AREA
            if(!mc2.equals("")) {

                // The dialog is closed two seconds after being scheduled, whatever the server
                // replies.
                new Handler().postDelayed(() -> {
                    if(progressDialog != null)
                        progressDialog.show();
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }, 2000);

                // SocketDao takes its context from a static field, so the field is set to this
                // activity before sendMessage is called.
                SocketDao.context = this;
                // The payload is the end-of-day command string, then the separator ";!;", then the
                // marked-up report text.
                String svrMsg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdEnfOfDayOpi.getStrValue() + ";!;" + mc2);
                // A reply counts as success when it is non-null, non-empty and does not contain
                // "False". A null reply, an empty one, or one with "False" anywhere in it gives
                // the error toast.
                if (svrMsg != null && svrMsg.length() != 0 && !svrMsg.contains("False")) {
                    Toasty.success(this, "POS Kassenabschnitt wurde zum Drucken weitegeleitet.", Toast.LENGTH_SHORT).show();
                } else
                    Toasty.error(this, "Fehler beim Senden von POS Kassenabschnitt", Toast.LENGTH_SHORT).show();
            }
            else {
                new Handler().postDelayed(() -> {
                    if(progressDialog != null)
                        progressDialog.show();
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }, 2000);
                // An empty stored report gets the same error toast as a failed send.
                Toasty.error(this, "Fehler beim Senden von POS Kassenabschnitt", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setOpiLogoutOlaylari() {
        // Logout runs on a new thread. The handler is bound to the main looper, so the logger's
        // messages are handled there while the terminal call runs on the worker.
        binding.btnDisconnect.setOnClickListener(v -> {
            Handler handler2 = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    // Logger messages carry their text under key "0", matching what OPILoggerImp2
                    // puts in the bundle. A missing entry logs an empty string.
                    Log.d("OpiLogger", message.getData().getString("0", ""));
                }
            };

            OPILoggerImp2 kasaTerminalLogger = new OPILoggerImp2(handler2);
            new Thread(() -> {
            // Both ports must be numeric strings. An empty or non-numeric value makes
            // Integer.valueOf throw NumberFormatException before the terminal is contacted, and
            // here that exception ends the logout with an error toast.
            OpiPosHelper opiPosHelper;
            try {
                opiPosHelper = new OpiPosHelper(opiPinpadIp,
                    Integer.valueOf(opiSendPort),
                    Integer.valueOf(opiReceivePort),
                    kasaTerminalLogger,
                    "EUR",
                    300,
                    120000,
                    merchandID, "LotusPecasTerminal");
            } catch (NumberFormatException ex) {
                // Toasts have to be raised on the UI thread, so the failure toast is posted with
                // runOnUiThread before the worker returns early.
                runOnUiThread(() -> Toasty.error(this, "Logout - ERROR", Toast.LENGTH_SHORT, true).show());
                return;
            }
            // A result other than Success means the terminal gave no usable answer. A successful
            // response is expected to carry a terminal with an id.
            ServiceResponse response = opiPosHelper.logout();
            if(response != null && response.getOperationResult() == OperationResult.Success){
                String message = "Terminal ID: " + response.getTerminal().getId() + "\nLogOut - Erfolgreich ";
                runOnUiThread(() -> Toasty.success(this, message, Toast.LENGTH_SHORT, true).show());
            }
            else
                runOnUiThread(() -> Toasty.error(this, "Logout - ERROR", Toast.LENGTH_SHORT, true).show());
            }).start();
        });
    }

    private void setDiagnosticOlaylari() {
        // Here the port parsing sits inside a catch of all exceptions. A bad port, an unreachable
        // terminal and any other exception during the diagnostic therefore all end with the same
        // "not reachable" toast.
        binding.btnDiagnostic.setOnClickListener(v -> {
            ProgressDialog progressDialog = new ProgressDialog(OpiServiceAyarlari.this);
            progressDialog.setTitle("Bitte warten...");
            progressDialog.setMessage("Diagnostic wird gefragt !");
            progressDialog.setIcon(R.drawable.baseline_credit_score_24);
            progressDialog.setCancelable(true);
            // The dialog is shown from the main looper shortly after the click, while the
            // diagnostic itself proceeds on the worker thread started below.
            new Handler().postDelayed(() -> {
                if(progressDialog != null)
                    progressDialog.show();
            }, 10);
            new Thread(() -> {
            try {
                Handler handler2 = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        Log.d("OpiLogger", message.getData().getString("0", ""));
                    }
                };

                OPILoggerImp2 kasaTerminalLogger = new OPILoggerImp2(handler2);
                // A fresh helper is built on every click, with the same arguments the other
                // buttons use; no helper or connection is kept between clicks.
                OpiPosHelper opiPosHelper = new OpiPosHelper(opiPinpadIp,
                        Integer.valueOf(opiSendPort),
                        Integer.valueOf(opiReceivePort),
                        kasaTerminalLogger,
                        "EUR",
                        300,
                        120000,
                        merchandID, "LotusPecasTerminal");
                ServiceResponse response = opiPosHelper.diagnostic();
                if(response != null && response.getOperationResult() == OperationResult.Success){
                    String message = "Terminal ID: " + response.getTerminal().getId() + "\nDIAGNOSTIC - Erfolgreich ";
                    // The worker thread cannot touch views, so the close timer and the toast are
                    // scheduled from the UI thread. There, new Handler() binds to the main looper.
                    runOnUiThread(() -> {
                        new Handler().postDelayed(() -> {
                            if(progressDialog != null)
                                progressDialog.show();
                            // Closing is delayed two seconds after the response, so the dialog
                            // stays visible at least that long even when the terminal answers at
                            // once.
                            progressDialog.dismiss();
                            progressDialog.cancel();
                        }, 2000);
                        Toasty.success(this, message, Toast.LENGTH_SHORT, true).show();
                    });
                }
                else
                    runOnUiThread(() -> {
                        new Handler().postDelayed(() -> {
                            if(progressDialog != null)
                                progressDialog.show();
                            progressDialog.dismiss();
                            progressDialog.cancel();
                        }, 2000);
                        Toasty.error(this, "DIAGNOSTIC - ERROR", Toast.LENGTH_SHORT, true).show();
                    });

            }catch(Exception ex){
                // String.valueOf turns a missing exception message into the text "null" before it
                // is logged.
                Log.e("HATA", String.valueOf(ex.getMessage()));
                runOnUiThread(() -> {
                    new Handler().postDelayed(() -> {
                        if(progressDialog != null)
                            progressDialog.show();
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }, 2000);
                    Toasty.error(this, "POS Gerät ist nicht erreichbar !", Toast.LENGTH_SHORT, true).show();
                });
            }
            }).start();

        });
    }

    /**
     * Requests the terminal's Z report. The button is made invisible on the click and nothing in
     * this class shows it again, so each opening of this screen allows one request, whatever its
     * outcome.
     */
    private void setEndOfDayOlaylari() {
        binding.btnKassenabschnitt.setOnClickListener(v -> {
            binding.btnKassenabschnitt.setVisibility(View.INVISIBLE);
            ProgressDialog progressDialog = new ProgressDialog(OpiServiceAyarlari.this);
            progressDialog.setTitle("Bitte warten...");
            progressDialog.setMessage("Kassenabschnitt wird erstellt !");
            progressDialog.setIcon(R.drawable.baseline_credit_score_24);
            progressDialog.setCancelable(true);
            new Handler().postDelayed(() -> {
                if(progressDialog != null)
                    progressDialog.show();
            }, 10);
            new Thread(() -> {
            try {
                Handler handler2 = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        Log.d("OpiLogger", message.getData().getString("0", ""));
                    }
                };

                OPILoggerImp2 kasaTerminalLogger = new OPILoggerImp2(handler2);
                OpiPosHelper opiPosHelper = new OpiPosHelper(opiPinpadIp,
                        Integer.valueOf(opiSendPort),
                        Integer.valueOf(opiReceivePort),
                        kasaTerminalLogger,
                        "EUR",
                        300,
                        120000,
                        merchandID, "LotusPecasTerminal");

                // zreport returns the report text, or null when none came back. Only non-null text
                // is saved, so a failed request leaves the previously stored report in place for
                // the reprint button.
                String message = opiPosHelper.zreport();
                if(message != null){
                    // The report is saved under the key setPrintLastEndOfDay reads, before the
                    // alert is built, so a reprint works even if the alert is never confirmed.
                    Util.saveString("KEY_LAST_ZBERICHT", message);
                    runOnUiThread(() -> {
                        new Handler().postDelayed(() -> {
                            if(progressDialog != null)
                                progressDialog.show();
                            progressDialog.dismiss();
                            progressDialog.cancel();
                        }, 2000);
                        // The alert is not cancelable, so back or an outside touch does not close
                        // it; only the OK button does.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BaseTheme);
                        builder.setTitle("POS Gerät Abschnitt");
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.baseline_credit_score_24);
                        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
                            try{
                                dialog.dismiss();
                            }catch (Exception ex){
                                Log.e("DIALOG", "Alert kapandi...");
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    });

                }
                else
                    runOnUiThread(() -> {
                        // Exceptions while scheduling the close or showing the toast are logged
                        // here instead of being thrown on the UI thread.
                        try {
                            new Handler().postDelayed(() -> {
                                if(progressDialog != null)
                                    progressDialog.show();
                                progressDialog.dismiss();
                                progressDialog.cancel();
                            }, 2000);
                            Toasty.error(this, "Letzte Z-Bericht - ERROR", Toast.LENGTH_SHORT, true).show();
                        }catch (Exception ex){
                            Log.e("DIALOG", "Alert kapandi...");
                        }
                    });
            }catch(Exception ex){
                // Any exception inside the try ends here, from port parsing through the zreport
                // call.
                runOnUiThread(() -> {
                    try {
                        new Handler().postDelayed(() -> {
                            if(progressDialog != null)
                                progressDialog.show();
                            progressDialog.dismiss();
                            progressDialog.cancel();
                        }, 2000);
                        Toasty.error(this, "POS Gerät nicht erreichbar", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception e){
                        Log.e("DIALOG", "Alert kapandi...");
                    }

                });
            }
            }).start();

        });
    }

    /**
     * Follows the same flow as the diagnostic button, but calls status and reports success as
     * "STATUS - OK" with the terminal id.
     */
    private void setStatusOlaylari() {
        // BTN Status btn
        binding.btnStatus.setOnClickListener(v -> {
            ProgressDialog progressDialog = new ProgressDialog(OpiServiceAyarlari.this);
            progressDialog.setTitle("Bitte warten...");
            progressDialog.setMessage("Status wird gefragt !");
            progressDialog.setIcon(R.drawable.baseline_credit_score_24);
            progressDialog.setCancelable(true);
            new Handler().postDelayed(() -> {
                if(progressDialog != null)
                    progressDialog.show();
            }, 10);
            new Thread(() -> {
            try {
                Handler handler2 = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        Log.d("OpiLogger", message.getData().getString("0", ""));
                    }
                };

                OPILoggerImp2 kasaTerminalLogger = new OPILoggerImp2(handler2);
                OpiPosHelper opiPosHelper = new OpiPosHelper(opiPinpadIp,
                        Integer.valueOf(opiSendPort),
                        Integer.valueOf(opiReceivePort),
                        kasaTerminalLogger,
                        "EUR",
                        300,
                        120000,
                        merchandID, "LotusPecasTerminal");

                ServiceResponse response = opiPosHelper.status();
                if(response != null && response.getOperationResult() == OperationResult.Success){
                    String message = "Terminal ID: " + response.getTerminal().getId() + "\nSTATUS - OK";
                    runOnUiThread(() -> {
                        new Handler().postDelayed(() -> {
                            if(progressDialog != null)
                                progressDialog.show();
                            progressDialog.dismiss();
                            progressDialog.cancel();
                        }, 2000);
                        Toasty.success(this, message, Toast.LENGTH_SHORT, true).show();
                    });

                }
                else
                    runOnUiThread(() -> {
                        new Handler().postDelayed(() -> {
                            if(progressDialog != null)
                                progressDialog.show();
                            progressDialog.dismiss();
                            progressDialog.cancel();
                        }, 2000);
                        Toasty.error(this, "STATUS - ERROR", Toast.LENGTH_SHORT, true).show();
                    });

            }catch(Exception ex){
                // The logged text is "hata41" followed by the exception message. A null message is
                // written as "null" by string concatenation.
                Log.e("HATA", "hata41" + ex.getMessage());
                runOnUiThread(() -> {
                    new Handler().postDelayed(() -> {
                        if(progressDialog != null)
                            progressDialog.show();
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }, 2000);
                    Toasty.error(this, "POS Gerät nicht erreichbar", Toast.LENGTH_SHORT, true).show();
                });
            }
            }).start();
        });
    }

    //Konfig ayarlari oku deger getir
    private void ayarlariOku() {
        // Ayari yukle
        merchandID = SharedPrefUtil.getString("KEY_OPI_MERCHAND_ID", "");
        opiPinpadIp = SharedPrefUtil.getString("KEY_OPI_PINPAD_IP", "");
        posNumber = SharedPrefUtil.getString("KEY_POSNUMBER", "");
        // Every key defaults to an empty string, so an unsaved setting shows as an empty field. An
        // empty port later makes Integer.valueOf throw in the terminal buttons.
        opiSendPort = SharedPrefUtil.getString("KEY_OPI_SEND_PORT", "");
        opiReceivePort = SharedPrefUtil.getString("KEY_OPI_RECEIVE_PORT", "");
        // Atamlari yap
        binding.textViewMerchantId.setText(merchandID);
        binding.txtPinPadIp.setText(opiPinpadIp);
        binding.textPosNumber.setText(posNumber);
        binding.edOpiPosSendPort.setText(opiSendPort);
        binding.edOpiPosReceivePort.setText(opiReceivePort);

    }

    //Konfig ayarlari kaydet
    private void ayarlariKaydet() {
        // Saves the form text exactly as entered, without checks, then closes the screen; the
        // fields of this instance keep their old values.
        binding.btnKaydet.setOnClickListener(v -> {
            SharedPrefUtil.putString("KEY_OPI_MERCHAND_ID", binding.textViewMerchantId.getText().toString());
            SharedPrefUtil.putString("KEY_OPI_PINPAD_IP", binding.txtPinPadIp.getText().toString());
            SharedPrefUtil.putString("KEY_POSNUMBER", binding.textPosNumber.getText().toString());
            SharedPrefUtil.putString("KEY_OPI_SEND_PORT", binding.edOpiPosSendPort.getText().toString());
            SharedPrefUtil.putString("KEY_OPI_RECEIVE_PORT", binding.edOpiPosReceivePort.getText().toString());
            // Alongside the settings, the fixed value "4" is stored under
            // Util.USE_PAYMENT_SERVICE.
            Util.saveString(Util.USE_PAYMENT_SERVICE, "4");
            finish();
        });
    }

    private void testZahlung() {
        // Unlike the other terminal buttons, this one builds the helper and starts the payment on
        // the click's own thread. Its outcome arrives through OnOpiPaymentResultListener callbacks
        // rather than a return value.
        binding.btnTestZahlung.setOnClickListener(v -> {
            Handler handler2 = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    Log.d("OpiLogger", message.getData().getString("0", ""));
                }
            };

            OPILoggerImp2 kasaTerminalLogger = new OPILoggerImp2(handler2);
            OpiPosHelper opiPosHelper;
            // Only a NumberFormatException from the ports is caught here. Its toast appears before
            // any dialog is opened, so there is nothing to close.
            try {
                opiPosHelper = new OpiPosHelper(opiPinpadIp,
                    Integer.valueOf(opiSendPort),
                    Integer.valueOf(opiReceivePort),
                    kasaTerminalLogger,
                    "EUR",
                    300,
                    120000,
                    merchandID, "LotusPecasTerminal");
            } catch (NumberFormatException ex) {
                Toasty.error(this, "Zahlung Failed ", Toast.LENGTH_LONG, true).show();
                return;
            }

            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Kontaklos Lesen");
            progressDialog.setMessage("Bitte nur kontaklos lesen !");
            progressDialog.setIcon(R.drawable.temassiz);
            // The dialog cannot be cancelled by the user. onFail closes it directly, and a
            // successful payment closes it when OK is pressed on the receipt alert.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The fixed amount string "0.01" is passed as given, paired with the "EUR" argument
            // given to the constructor.
            opiPosHelper.payment("0.01", new OnOpiPaymentResultListener() {
                @Override
                public void onFail() {
                    // On failure, the pending payment is cancelled before logging out. If either
                    // call throws, the exception is logged and the UI cleanup below still runs.
                    try {
                        opiPosHelper.cancelPayment();
                        opiPosHelper.logout();
                        Log.e("HATA", "test");
                    }catch (Exception ex){
                        Log.e("HATA", String.valueOf(ex.getMessage()));
                    }
                    // runOnUiThread puts the dialog and toast work on the main thread, whichever
                    // thread delivers the callback.
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                        Toasty.error(OpiServiceAyarlari.this, "Zahlung Failed ", Toast.LENGTH_LONG, true).show();
                    });
                }

                @Override
                public void onSuccess(CardResponse cardResponse) {
                    // A callback with no response, or with a result other than Success, is shown
                    // as an error. Only a Success response has its customer receipt displayed.
                    if(cardResponse == null || cardResponse.getOperationResult() != OperationResult.Success)
                        runOnUiThread(() -> Toasty.error(OpiServiceAyarlari.this,  "Zahlung nicht erfolgreich", Toast.LENGTH_LONG, true).show());
                    else {
                        String message = cardResponse.getCustomerReceipt();
                        runOnUiThread(() -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OpiServiceAyarlari.this, R.style.BaseTheme);
                            builder.setTitle("Test Zahlung ");
                            builder.setMessage(message);
                            builder.setCancelable(false);
                            builder.setIcon(R.drawable.baseline_credit_score_24);
                            // Pressing OK closes the progress dialog behind the alert together
                            // with the alert itself.
                            builder.setPositiveButton(R.string.ok, (dialog, id) -> {
                                try{
                                    progressDialog.dismiss();
                                    progressDialog.cancel();
                                    dialog.dismiss();
                                }catch (Exception ex){
                                    Log.e("DIALOG", "Alert kapandi...");
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        });
                    }
                }
            });
        });
    }
}
