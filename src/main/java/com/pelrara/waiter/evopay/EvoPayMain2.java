/*
 * Binds to an external payment app's service when the screen opens, shows the amount, tip and
 * total passed in by the launching intent, and runs a button-driven flow: register a transaction
 * to get an id, request the payment for that id, then inquire its details. Each remote call passes
 * one of the listener stubs, and their callbacks switch to the UI thread to update the binding
 * views and change which buttons are visible. The transaction id lives only in edtTransactionId:
 * registration writes it, and the payment, state and inquiry steps read it back. The inquiry
 * result is saved with Util.saveString and returned to the caller through setResult, and then the
 * activity finishes.
 */
package com.pelrara.waiter.evopay;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.dorvovan.smartconnect.ISmartconnectService;
import cn.dorvovan.smartconnect.listener.IInquireResultListener;
import cn.dorvovan.smartconnect.listener.IStateResultListener;
import cn.dorvovan.smartconnect.listener.ITransactionRegisterListener;
import cn.dorvovan.smartconnect.listener.ITransactionResultListener;
import cn.dorvovan.smartconnect.model.ClientInfoEntity;
import cn.dorvovan.smartconnect.model.InquireResultEntity;
import cn.dorvovan.smartconnect.model.ReceiptType;
import cn.dorvovan.smartconnect.model.RegisterEntity;
import cn.dorvovan.smartconnect.model.RegisterResultEntity;
import cn.dorvovan.smartconnect.model.RegisterResultV2Entity;
import cn.dorvovan.smartconnect.model.TransactionRequestV2Entity;
import cn.dorvovan.smartconnect.model.TransactionResultEntity;
import cn.dorvovan.smartconnect.model.UserContactEntity;

import com.google.gson.Gson;
import com.pelrara.waiter.R;
import com.pelrara.waiter.databinding.ActivityEvoPayMain2Binding;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.Locale;

import org.json.JSONObject;

public class EvoPayMain2 extends AppCompatActivity {
    private static final String LOGGER_TAG = "EvoPayActivity";
    private static final String LOGGER_TAG_REQUEST = "REQUEST_LOG_REQUEST";
    private static final String LOGGER_TAG_RESPONSE = "REQUEST_LOG_RESPONSE";
    /**
     * Together these name the explicit service component that createIntent targets.
     * checkApplicationInstalled also looks up the package to tell whether the app is installed
     * before binding.
     */
    private static final String TOM_SERVICE_NAME = "com.globalpayments.atom.data.external.api.DorvovanAPIService";
    public static final String TOM_PACKAGE_NAME = "com.globalpayments.atom";

    /**
     * These are the codes passed to setTransactionType. Only TRANS_TYPE_SALE is used, through
     * transType, so every payment request is a sale.
     */
    private static final int TRANS_TYPE_SALE = 1;
    private static final int TRANS_TYPE_VOID = 2;
    private static final int TRANS_TYPE_REFUND = 3;
    private static final int TRANS_TYPE_SETTLEMENT = 4;

    private final int transType = TRANS_TYPE_SALE;
    private ISmartconnectService iSmartconnectService;
    private MyConnection myConnection;

    /**
     * Because this is final and null, doTransV2 always sends a null preferred receipt type.
     */
    private final ReceiptType receiptType = null;

    private ActivityEvoPayMain2Binding binding;

    /**
     * These strings are empty until onCreate reads the intent extras. Commas in the three amounts
     * are turned into dots there, so "2,80" is stored as "2.80".
     */
    private String betrag = "";
    private String trinkgeld = "";
    private String total = "";
    private String email = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEvoPayMain2Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // permitAll turns off the StrictMode checks for the main thread, so disk or network work
        // done there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));

        setTitle("Pay with LPPAY");

        // Binding is asynchronous. iSmartconnectService stays null until onServiceConnected runs,
        // which can happen after init has already wired the buttons.
        bindService();
        init();

        // A null extras bundle only shows a toast, and the amount views keep their layout text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When extras exist, all three amount keys must be present, because getString returns
            // null for a missing key and calling replace on null throws.
            betrag = extras.getString("betrag").replace(",", ".");
            trinkgeld = extras.getString("trinkgeld").replace(",", ".");
            total = extras.getString("total").replace(",", ".");
            email = extras.getString("email");
            phone = extras.getString("phone");

            // The "%s" format copies the string unchanged, so the locale has no effect here.
            // doTransV2 reads the amount back from these views, so the shown text is the text that
            // is charged.
            binding.tvBetrag.setText(String.format(Locale.GERMAN, "%s", betrag));
            binding.tvTrinkgeld.setText(String.format(Locale.GERMAN, "%s", trinkgeld));
            binding.tvTotal.setText(String.format(Locale.GERMAN, "%s", total));

        } else {
            Toasty.info(this, "Betrag ist unbekannt", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void onDestroy() {
        // Unbinding runs before super.onDestroy, while the binding views that unbindService writes
        // to are still reachable.
        unbindService();
        super.onDestroy();
    }

    private void init() {
        // Clearing the stored JSON means that no result from an earlier payment stays saved until
        // a new inquiry stores its own.
        Util.saveString("KEY_EVOPAY_JSON_STRING", "");

        // The buttons map to the flow in order: btnInit registers, btnBezahlen pays, and
        // btnCheckDetails inquires and closes the screen.
        binding.btnInit.setOnClickListener(v -> {
            registerV2();
        });

        binding.btnBezahlen.setOnClickListener(v -> {
            doTransV2();
        });

        binding.btnAbbechen.setOnClickListener(v -> finish());

        binding.btnCheckDetails.setOnClickListener(view -> getDetails());
    }

    private final ITransactionRegisterListener registerListener = new ITransactionRegisterListener.Stub() {
        @Override
        public void onRegisterResult(final RegisterResultEntity transactionRegisterResult) {
            runOnUiThread(() -> {
                final String result = new Gson().toJson(transactionRegisterResult);
                Log.e(LOGGER_TAG_RESPONSE, "transactionRegisterResult=" + result);
                Log.e(LOGGER_TAG_RESPONSE, "transactionId V1 = " + transactionRegisterResult.getTransactionId());
                binding.edtTransactionId.setText(transactionRegisterResult.getTransactionId());
                binding.edtTransactionId.setError(null);
                binding.tvResult.setText("transactionRegisterResult" + result);
            });
        }

        @Override
        public void onRegisterV2Result(final String result0) {
            runOnUiThread(() -> {
                Log.e(LOGGER_TAG_RESPONSE, "transactionRegisterV2Result" + result0);
                RegisterResultV2Entity resultV2 = new Gson().fromJson(result0, RegisterResultV2Entity.class);
                Log.e(LOGGER_TAG_RESPONSE, "transactionId V2 = " + resultV2.getTransactionId());
                binding.edtTransactionId.setText(resultV2.getTransactionId());
                binding.edtTransactionId.setError(null);
                binding.tvResult.setText("transactionRegisterV2Result" + result0);

                try {
                    JSONObject reader = new JSONObject(result0);
                    int resultCode = reader.getInt("resultCode");
                    String transactionID = reader.getString("transactionId");
                    // The pay button replaces the init button only when resultCode is 0 and
                    // transactionId is non-empty. A missing key makes getInt or getString throw,
                    // which the catch only logs, so the buttons stay as they were.
                    if (resultCode == 0) {
                        if (!transactionID.equals("")) {
                            binding.btnBezahlen.setVisibility(View.VISIBLE);
                            binding.btnInit.setVisibility(View.GONE);
                        } else {
                            Toasty.error(EvoPayMain2.this, "TransactionID kann nicht gelesen werden!").show();
                        }
                    } else {
                        Toasty.error(EvoPayMain2.this, "Unerwarteter Fehler aufgetreten !").show();
                    }
                } catch (Exception es) {
                    Log.e("ERROR1:", "ERROR1: "+es.getMessage());
                }
            });
        }
    };

    private final ITransactionResultListener transactionResultListener = new ITransactionResultListener.Stub() {
        @Override
        public void onTransactionResult(final TransactionResultEntity transactionResult) {
            runOnUiThread(() -> {
                final String result = new Gson().toJson(transactionResult);
                Log.e(LOGGER_TAG_RESPONSE, "transactionResult=" + result);
                binding.tvResult.setText("transactionResult" + result);
            });
        }

        @Override
        public void onTransactionV2Result(final String result) {
            // A V2 transaction result triggers getState, which asks for the state and changes the
            // visible buttons to the details button.
            runOnUiThread(() -> {
                Log.e(LOGGER_TAG_RESPONSE, "transactionV2Result=" + result);
                binding.tvResult.setText("transactionV2Result" + result);

                getState();
            });
        }
    };

    private final IStateResultListener stateResultListener = new IStateResultListener.Stub() {
        @Override
        public void onStateResult(final String stateResult) {
            try {
                Log.e(LOGGER_TAG_RESPONSE, "onStateResult=" + stateResult);
            } catch (Exception e) {
                Log.e("HATA", "bizde bilmiyoz");
            }
        }
    };

    /**
     * V1。查询交易详情示例代码
     * <p>
     * V1. Query transaction details sample code
     */
    private final IInquireResultListener inquireResultListener = new IInquireResultListener.Stub() {
        @Override
        public void onInquireResult(final InquireResultEntity getTransactionDetailResult) {
            runOnUiThread(() -> {
                final String result = new Gson().toJson(getTransactionDetailResult);
                // The result is saved before the activity result is set, so callers can read it
                // either from the saved string or from the "stringJson" extra.
                Util.saveString("KEY_EVOPAY_JSON_STRING", result);

                try {
                    Intent intent = new Intent();
                    intent.putExtra("stringJson", result);
                    setResult(RESULT_OK, intent);
                } catch (Exception e) {
                    Toasty.error(EvoPayMain2.this, "RESULT CANCELED", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    Log.e("ERROR1:", "ERROR1: "+e.getMessage());
                } finally {
                    // finish runs in finally, so the screen closes whether or not setting the
                    // result threw.
                    finish();
                }

            });
        }
    };

    private void registerV2() {
        // An empty RegisterEntity is serialized and sent. The answer arrives through
        // registerListener.onRegisterV2Result, which fills in the transaction id.
        final RegisterEntity registerEntity = new RegisterEntity();
        final String registerString = new Gson().toJson(registerEntity);
        try {
            Log.e(LOGGER_TAG_REQUEST, "registerV2=" + registerString);
            if (iSmartconnectService == null) {
                Toast.makeText(this, "Service is not connected", Toast.LENGTH_SHORT).show();
                return;
            }
            iSmartconnectService.transactionRegisterV2(registerString, registerListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * V2. 发起交易请求，可以指定发起订单类型
     * <p>
     * V2.Initiating a transaction request, you can specify the type of order initiated
     */
    private void doTransV2() {
        final TransactionRequestV2Entity requestEntity = new TransactionRequestV2Entity();
        // This id is not trimmed, unlike in getDetails and getState, so surrounding spaces are
        // sent as part of it.
        final String transId = binding.edtTransactionId.getText().toString();
        if (transId.isEmpty()) {
            binding.edtTransactionId.setError("Transaction id is empty - please register transaction first");
            return;
        }

        binding.edtTransactionId.setError(null);
        requestEntity.setTransactionID(transId);
        // Passing false sets printByPaymentApp to false in the request.
        requestEntity.setPrintByPaymentApp(false);

        /**
         * 交易类型，参考TRANS_TYPE_XX
         * <p>
         * Transaction type, refer to TRANS_TYPE_XX
         */
        requestEntity.setTransactionType(transType);

        // The redirect target is this app's own package name.
        requestEntity.setRedirectPackageName(getPackageName());
        requestEntity.setPreferableReceiptType(receiptType);

        /**
         * 客户信息
         * <p>
         * ClientInfo
         */
        final ClientInfoEntity clientInfoEntity = new ClientInfoEntity();
        /**
         * 客户联系信息
         * <p>
         * Customer contact information
         */
        final UserContactEntity userContactEntity = new UserContactEntity();

        // Empty or null contact values are not set, so the contact entity keeps its own defaults
        // for those fields.
        if (!TextUtils.isEmpty(email)) {
            userContactEntity.setEmail(email);
        }
        if (!TextUtils.isEmpty(phone)) {
            userContactEntity.setPhone(phone);
        }

        clientInfoEntity.setContact(userContactEntity);
        requestEntity.setClientInfo(clientInfoEntity);

        try {
            // Hier muss getAmount genau eingetragen werden, z.B 2,80euro  -> beträg: 280
            String betrag = binding.tvBetrag.getText().toString().replace(".", "");
            String tip = binding.tvTrinkgeld.getText().toString().replace(".", "");
            requestEntity.setAmount(Long.parseLong(betrag));
            requestEntity.setTipAmount(Long.parseLong(tip));

        } catch (final NumberFormatException ignore) {

            // The error always lands on tvBetrag, even when it was the tip text that failed to
            // parse, for example when it was empty.
            binding.tvBetrag.setError("Wrong amount");
            return;
        }

        try {
            final String requestString = new Gson().toJson(requestEntity);
            Log.e(LOGGER_TAG_REQUEST, "startTransV2=" + requestString);
            // The outcome arrives through transactionResultListener, first onTransactionV2Result
            // and then getState.
            iSmartconnectService.transactionRequestV2(requestString, transactionResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * V1.查询交易详情的示例代码
     *
     * a.交易ID为查询的订单ID
     *
     * V1. Sample code for querying transaction details
     * a. Transaction ID is the ID of the order to query
     */
    private void getDetails() {
        // The id is trimmed, so an id made only of spaces counts as empty and is refused.
        final String transId = binding.edtTransactionId.getText().toString().trim();
        if (transId.isEmpty()) {
            Toasty.error(this, "You have to enter id of transaction", Toast.LENGTH_LONG, true).show();
            binding.edtTransactionId.setError("You have to enter id of transaction");
            return;
        }

        try {
            Log.d(LOGGER_TAG_REQUEST, "getTransactionDetail=" + transId);
            // inquireResultListener saves the result, sets the activity result and finishes the
            // screen.
            iSmartconnectService.TransactionInquire(transId, inquireResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void getState() {
        final String transId = binding.edtTransactionId.getText().toString().trim();
        if (transId.isEmpty()) {
            binding.edtTransactionId.setError("You have to enter id of transaction");
            return;
        }

        try {
            Log.e(LOGGER_TAG_REQUEST, "getTransactionState=" + transId);
            // The buttons change as soon as the request is sent without a RemoteException, before
            // any state result comes back.
            iSmartconnectService.stateRequest(transId, stateResultListener);

            binding.btnBezahlen.setVisibility(View.GONE);
            binding.btnAbbechen.setVisibility(View.GONE);
            binding.btnCheckDetails.setVisibility(View.VISIBLE);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void unbindService() {
        try {
            Log.e(LOGGER_TAG, "unbindService");
            // myConnection is null when binding failed, so unbinding is skipped and no exception
            // is thrown for a connection that was never registered.
            if (myConnection != null) {
                unbindService(myConnection);
            }
            myConnection = null;
            binding.tvResult.setText("bind service===false");
        } catch (final Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to unbind from service", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindService() {
        try {
            Log.e(LOGGER_TAG, "bindService");

            final MyConnection conn = new MyConnection();

            final PackageInfo pkgInfo = checkApplicationInstalled();

            // Context.bindService returns false when the bind cannot be made; the
            // IllegalStateException thrown here is caught by the generic handler below and shown
            // as a toast.
            if (!bindService(createIntent(), conn, BIND_AUTO_CREATE)) {
                throw new IllegalStateException("Bind is unsuccessful");
            }
            // The connection is stored only after a successful bind, so unbindService later
            // releases only a connection that was actually registered.
            myConnection = conn;
            binding.tvResult.setText("bind result===" + pkgInfo.toString());
        } catch (final PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Application " + TOM_PACKAGE_NAME + " is not installed.", Toast.LENGTH_SHORT).show();
        } catch (final Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to bind to service", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent createIntent() {
        // An explicit component means only this one service in the named package can receive the
        // bind.
        final ComponentName component = new ComponentName(TOM_PACKAGE_NAME, TOM_SERVICE_NAME);
        final Intent intent = new Intent();
        intent.setComponent(component);

        return intent;
    }

    private PackageInfo checkApplicationInstalled() throws PackageManager.NameNotFoundException {
        // Flags 0 asks for basic package info only; the call throws NameNotFoundException when the
        // package is absent.
        return getPackageManager().getPackageInfo(TOM_PACKAGE_NAME, 0);
    }

    class MyConnection implements ServiceConnection {
        /**
         * This is a boxed Boolean, so isConnected() returns null until the first connect or
         * disconnect callback.
         */
        private Boolean isConnected;

        public Boolean isConnected() {
            return isConnected;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e(LOGGER_TAG, "service CONNECTED");
            // iSmartconnectService stays unset until this runs. Only registerV2 checks it; the
            // other request methods use it without checking.
            iSmartconnectService = ISmartconnectService.Stub.asInterface(iBinder);
            isConnected = true;
            binding.tvConnected.setText("Connected to service: true");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(LOGGER_TAG, "service DISCONNECTED");
            // iSmartconnectService is not cleared on disconnect, so later calls keep using the old
            // proxy, and on that proxy remote calls fail with RemoteException.
            isConnected = false;
            binding.tvConnected.setText("Connected to service: false");
        }
    }
}
