/*
 * Drives an external payment app through a bound AIDL service and shows its replies. onCreate
 * binds to the service, and each button sends one call to it: register, a
 * sale/void/refund/settlement transaction in V1 form (a typed object) or V2 form (a JSON string),
 * a detail inquiry or a state query. Replies arrive on binder listener stubs and are written to
 * two result text views. These steps share state through fields and views: iSmartconnectService is
 * set once the service connects, transType comes from the radio group, receiptType from the
 * spinner, and the transaction-ID field is filled by a registration reply. A typical run is
 * therefore bind, register, then transact.
 */
package com.pelrara.waiter.evopay;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import cn.dorvovan.smartconnect.model.StateResultEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestV2Entity;
import cn.dorvovan.smartconnect.model.TransactionResultEntity;
import cn.dorvovan.smartconnect.model.UserContactEntity;

import com.google.gson.Gson;
import com.pelrara.waiter.R;
import com.pelrara.waiter.databinding.ActivityEvoPayMain3Binding;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.Locale;

import org.json.JSONObject;

public class EvoPayMain3 extends AppCompatActivity {

    private final static String LOGGER_TAG_REQUEST = "REQUEST_LOG_REQUEST";
    private final static String LOGGER_TAG_RESPONSE = "REQUEST_LOG_RESPONSE";
    private final static String LOGGER_TAG = "MainActivity";

    /**
     * Package and class of the remote service; bindService targets this exact component with an
     * explicit intent and checks that the package is installed first.
     */
    private final static String TOM_PACKAGE_NAME = "com.globalpayments.atom";
    private final static String TOM_SERVICE_NAME = "com.globalpayments.atom.data.external.api.DorvovanAPIService";

    /**
     * Values passed to the service as the transaction type. The radio buttons carry them as view
     * tags, so the checked button maps straight to this number.
     */
    private final static int TRANS_TYPE_SALE = 1;
    private final static int TRANS_TYPE_VOID = 2;
    private final static int TRANS_TYPE_REFUND = 3;
    private final static int TRANS_TYPE_SETTLEMENT = 4;

    private MyConnection myConnection;
    /**
     * Set only in MyConnection.onServiceConnected. Until then every request method hits a
     * NullPointerException on it, which its catch block swallows, so a click before the connection
     * does nothing visible.
     */
    private ISmartconnectService iSmartconnectService;

    private ActivityEvoPayMain3Binding binding;
    private int transType = TRANS_TYPE_SALE;
    /**
     * Stays null when the spinner text is not an exact ReceiptType constant name. doTransV2 then
     * sends it as null.
     */
    private ReceiptType receiptType;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEvoPayMain3Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // init must run before bindService because bindService writes its outcome into
        // binding.tvResult.
        init();
        bindService();

        Bundle data = getIntent().getExtras();
        if (data != null) {
            String betrag = data.getString("betrag");
            String trinkgeld = data.getString("trinkgeld");
            String total = data.getString("total");

            // Only the "betrag" extra is shown. If that key is absent, getString returns null and
            // "%s" formats it as the text "null".
            binding.edtAmount.setText(String.format(Locale.GERMAN, "%s", betrag));
        }
    }

    @Override
    protected void onDestroy() {
        unbindService();
        super.onDestroy();
    }

    private void init() {
        // Every radio button in the group needs an Integer tag, because the change listener
        // unboxes getTag() into an int.
        binding.rbtnVoid.setTag(TRANS_TYPE_VOID);
        binding.rbtnRefund.setTag(TRANS_TYPE_REFUND);
        binding.rbtnSettlement.setTag(TRANS_TYPE_SETTLEMENT);
        binding.rbtnSale.setTag(TRANS_TYPE_SALE);

        binding.rgroupTransType.setOnCheckedChangeListener((group, checkedId) -> {
            int index = (int) findViewById(checkedId).getTag();
            transType = index;
        });
        binding.btnBind.setOnClickListener(view -> bindService());
        binding.btnUnbind.setOnClickListener(view -> unbindService());
        binding.btnRegisterV1.setOnClickListener(view -> registerV1());
        binding.btnRegisterV2.setOnClickListener(view -> registerV2());
        binding.btnSaleV1.setOnClickListener(view -> doTransV1());
        binding.btnSaleV2.setOnClickListener(view -> doTransV2());
        binding.btnDetail.setOnClickListener(view -> getDetail());
        binding.btnState.setOnClickListener(view -> getState());

        // The spinner entries come from a string-array resource, and each entry must spell a
        // ReceiptType constant exactly to be accepted by valueOf.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.preferable_receipt_methods, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spnPreferableReceiptMethod.setAdapter(adapter);
        binding.spnPreferableReceiptMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String receiptTypeStr = parent.getItemAtPosition(position).toString();
                try {
                    receiptType = ReceiptType.valueOf(receiptTypeStr);
                } catch (IllegalArgumentException e) {
                    receiptType = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                receiptType = null;
            }
        });
    }



    /**
     * Uses the V1 register call with no parameters. The reply comes to
     * registerListener.onRegisterResult, which fills the transaction-ID field.
     */
    private void registerV1() {
        try {
            Log.d(LOGGER_TAG_REQUEST, "registerV1");
            iSmartconnectService.transactionRegister(registerListener);
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The client ID is added only when the field is not blank, but the untrimmed text is sent, so
     * "  abc " goes out with its spaces. If it is left unset, the default Gson omits the null
     * field from the JSON.
     */
    private void registerV2() {
        RegisterEntity param = new RegisterEntity();
        if (!binding.edtClientApiId.getText().toString().trim().isEmpty()) {
            param.setClientID(binding.edtClientApiId.getText().toString());
        }

        String paramJson = new Gson().toJson(param);
        try {
            Log.d(LOGGER_TAG_REQUEST, "registerV2=" + paramJson);
            iSmartconnectService.transactionRegisterV2(paramJson, registerListener);
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a typed request from the transaction ID that registration put into the field. The ID
     * check comes first, so a missing ID stops the call before the type-specific checks run.
     */
    private void doTransV1() {
        TransactionRequestEntity param = new TransactionRequestEntity();
        String trasID = binding.edtTransactionId.getText().toString();
        if (trasID.isEmpty()) {
            binding.edtTransactionId.setError("Transaction id is empty - please register transaction first");
            return;
        } else {
            binding.edtTransactionId.setError(null);
        }
        param.setTrasanctionID(trasID);
        param.setTransacitonType(transType);
        param.setPrintByPaymentApp(binding.chbPrintEnabled.isChecked());
        // Only a sale carries an amount, as trimmed text. Refund and settlement send neither an
        // amount nor an origin ID.
        if (transType == TRANS_TYPE_SALE) {
            param.setAmount(binding.edtAmount.getText().toString().trim());
        } else if (transType == TRANS_TYPE_VOID) {
            // A void must name the transaction it cancels. An empty cancel field marks the error
            // and returns without calling the service.
            String originTransID = binding.edtCancelId.getText().toString().trim();
            if (originTransID.isEmpty()) {
                binding.edtCancelId.setError("Cancel id is empty - please use id of transaction");
                return;
            } else {
                binding.edtCancelId.setError(null);
            }
            param.setCancelMode(2);
            param.setOriginTransactionID(originTransID);
        }
        try {
            Log.d(LOGGER_TAG_REQUEST, "startTransV1=" + param);
            iSmartconnectService.transactionRequest(param, transactionResultListener);
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON form of the transaction request. It adds the client ID, contact details, receipt
     * preference and this app's package name as the redirect target, and fixes the tip at 0.
     */
    private void doTransV2() {
        TransactionRequestV2Entity param = new TransactionRequestV2Entity();
        String trasID = binding.edtTransactionId.getText().toString();
        if (trasID.isEmpty()) {
            binding.edtTransactionId.setError("Transaction id is empty - please register transaction first");
            return;
        } else {
            binding.edtTransactionId.setError(null);
        }
        param.setTransactionID(trasID);

        if (!binding.edtClientApiId.getText().toString().trim().isEmpty()) {
            param.setClientID(binding.edtClientApiId.getText().toString());
        }

        param.setPrintByPaymentApp(binding.chbPrintEnabled.isChecked());
        param.setTipAmount(0L);
        param.setTransactionType(transType);
        param.setRedirectPackageName(this.getPackageName());
        param.setPreferableReceiptType(receiptType);

        ClientInfoEntity clientInfo = new ClientInfoEntity();
        UserContactEntity userContact = new UserContactEntity();
        userContact.setEmail(binding.edtClientContactEmail.getText().toString());
        userContact.setPhone(binding.edtClientContactPhone.getText().toString());
        clientInfo.setContact(userContact);
        param.setClientInfo(clientInfo);

        if (transType == TRANS_TYPE_SALE) {
            try {
                // The amount must be a whole number in the field's raw text. "1250" parses, but
                // "12.50" or " 1250" (no trim here) throws, so the field shows "Wrong amount" and
                // no request is sent.
                param.setAmount(Long.parseLong(binding.edtAmount.getText().toString()));
            } catch (NumberFormatException e) {
                binding.edtAmount.setError("Wrong amount");
                return;
            }
        } else if (transType == TRANS_TYPE_VOID) {
            // Same void rule as in doTransV1: without an origin transaction ID the request is not
            // sent.
            String originTransID = binding.edtCancelId.getText().toString().trim();
            if (originTransID.isEmpty()) {
                binding.edtCancelId.setError("Cancel id is empty - please use id of transaction");
                return;
            } else {
                binding.edtCancelId.setError(null);
            }
            param.setCancelMode(2);
            param.setOriginTransactionID(originTransID);
        }
        try {
            // Serialised inside the try, so a null service still ends in the caught
            // NullPointerException after the JSON is logged.
            String paramJson = new Gson().toJson(param);
            Log.d(LOGGER_TAG_REQUEST, "startTransV2=" + paramJson);
            iSmartconnectService.transactionRequestV2(paramJson, transactionResultListener);
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inquires about the transaction whose ID is in the field, after trimming. The reply arrives
     * at inquireResultListener.
     */
    private void getDetail() {
        String transId = binding.edtTransactionId.getText().toString().trim();
        if (transId.isEmpty()) {
            binding.edtTransactionId.setError("You have to enter id of transaction");
            return;
        }

        try {
            Log.d(LOGGER_TAG_REQUEST, "getTransactionDetail=" + transId);
            iSmartconnectService.TransactionInquire(transId, inquireResultListener);
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the state of the trimmed transaction ID. The reply arrives as a JSON string at
     * stateResultListener.
     */
    private void getState() {
        String transId = binding.edtTransactionId.getText().toString().trim();
        if (transId.isEmpty()) {
            binding.edtTransactionId.setError("You have to enter id of transaction");
            return;
        }

        try {
            Log.d(LOGGER_TAG_REQUEST, "getTransactionState=" + transId);
            iSmartconnectService.stateRequest(transId, stateResultListener);
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when nothing is bound, because myConnection is then null and only the status
     * text changes. Any exception from the platform unbind is caught and shown as a toast.
     */
    private void unbindService() {
        try {
            Log.d(LOGGER_TAG, "unbindService");
            if (myConnection != null) {
                unbindService(myConnection);
            }
            myConnection = null;
            binding.tvResult.setText("bind service===false");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to unbind from service", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps at most one connection: an existing one is unbound before a new one is made.
     */
    private void bindService() {
        try {
            Log.d(LOGGER_TAG, "bindService");
            if (myConnection != null) {
                unbindService();
            }
            MyConnection myConn = new MyConnection();
            // Throws NameNotFoundException when the payment app is absent. That case is caught
            // below and shown by name, before any intent is built.
            PackageInfo packageInfo = checkApplicationInstalled();

            Intent intent = createIntent();
            // A false return is turned into an exception so the generic catch shows the
            // bind-failure toast. myConnection is assigned only after a successful bind.
            boolean success = bindService(intent, myConn, BIND_AUTO_CREATE);
            if (!success) {
                throw new IllegalStateException("Bind is unsuccessful");
            }
            myConnection = myConn;

            binding.tvResult.setText("bind result===" + packageInfo.toString());
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Application " + TOM_PACKAGE_NAME + " is not installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to bind to service", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent createIntent() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(TOM_PACKAGE_NAME, TOM_SERVICE_NAME);
        intent.setComponent(componentName);
        return intent;
    }

    private PackageInfo checkApplicationInstalled() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(TOM_PACKAGE_NAME, 0);
    }

    /**
     * Replies to both register calls. Binder threads deliver them, so each handler moves to the UI
     * thread before it touches views.
     */
    private final ITransactionRegisterListener registerListener = new ITransactionRegisterListener.Stub() {
        @Override
        public void onRegisterResult(RegisterResultEntity result) {
            runOnUiThread(() -> {
                Gson gson = new Gson();
                String jsonRequest = gson.toJson(result);
                Log.d(LOGGER_TAG_RESPONSE, "transactionRegisterResult=" + jsonRequest);
                Log.d(LOGGER_TAG_RESPONSE, "transactionId V1 = " + result.getTransactionId());

                // The returned ID becomes the input that doTransV1, doTransV2, getDetail and
                // getState read back from this field.
                binding.edtTransactionId.setText(result.getTransactionId());
                binding.edtTransactionId.setError(null);

                binding.tvResult.setText("transactionRegisterResult" + jsonRequest);
            });
        }

        @Override
        public void onRegisterV2Result(String result) {
            runOnUiThread(() -> {
                Log.d(LOGGER_TAG_RESPONSE, "transactionRegisterV2Result" + result);

                Gson gson = new Gson();
                // Gson reads the ID for the field, and the JSONObject below re-reads the same
                // reply to decide the button state.
                RegisterResultV2Entity entity = gson.fromJson(result, RegisterResultV2Entity.class);

                String transactionID = entity.getTransactionId();
                Log.d(LOGGER_TAG_RESPONSE, "transactionId V2 = " + transactionID);

                binding.edtTransactionId.setText(transactionID);
                binding.edtTransactionId.setError(null);

                binding.tvResult2.setText("transactionRegisterV2Result" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("resultCode");
                    String tId = jsonObject.getString("transactionId");

                    // Success means a resultCode of 0 and a non-empty transactionId. Only then is
                    // Sale V2 shown and Register V2 hidden, so a new registration is not offered.
                    // A missing key throws JSONException, which is only logged.
                    if (resultCode == 0) {
                        if (!tId.equals("")){
                            binding.btnSaleV2.setVisibility(View.VISIBLE);
                            binding.btnRegisterV2.setVisibility(View.GONE);
                        } else {
                            Toasty.error(EvoPayMain3.this, "TransactionID kann nicht gelesen werden!").show();
                        }
                    } else {
                        Toasty.error(EvoPayMain3.this, "Unerwarteter Fehler aufgetreten !").show();
                    }
                } catch (Exception e) {
                    Log.e("ERROR1:", "ERROR1: " + e.getMessage());
                }
            });
        }
    };

    /**
     * Receives results for both transaction forms. V1 results are written to tvResult as Gson
     * JSON, and V2 results are written to tvResult2 as the raw string.
     */
    private final ITransactionResultListener transactionResultListener = new ITransactionResultListener.Stub() {
        @Override
        public void onTransactionResult(TransactionResultEntity result) {
            runOnUiThread(() -> {
                Gson gson = new Gson();
                String resultJson = gson.toJson(result);
                Log.d(LOGGER_TAG_RESPONSE, "transactionResult=" + resultJson);

                binding.tvResult.setText("transactionResult" + resultJson);
            });
        }

        @Override
        public void onTransactionV2Result(String result) {
            runOnUiThread(() -> {
                Log.d(LOGGER_TAG_RESPONSE, "transactionV2Result=" + result);
                binding.tvResult2.setText("transactionV2Result" + result);
            });
        }
    };

    private final IStateResultListener stateResultListener = new IStateResultListener.Stub() {
        @Override
        public void onStateResult(String result) {
            Log.d(LOGGER_TAG_RESPONSE, "onStateResult=" + result);

            Gson gson = new Gson();
            // Parsed on the binder thread before the post, so the lambda captures the finished
            // entity. tvResult2 shows the entity's toString form.
            StateResultEntity entity = gson.fromJson(result, StateResultEntity.class);

            // Binder callbacks arrive off the main thread; views must be updated on it
            runOnUiThread(() -> {
                binding.tvResult.setText("onStateResult" + result);
                binding.tvResult2.setText("onStateResult" + entity);
            });
        }
    };

    /**
     * Shows the inquiry reply as JSON in tvResult and clears tvResult2, so no older V2 output is
     * left next to it.
     */
    private final IInquireResultListener inquireResultListener = new IInquireResultListener.Stub() {
        @Override
        public void onInquireResult(InquireResultEntity result) {
            runOnUiThread(() -> {
                Gson gson = new Gson();
                String resultJson = gson.toJson(result);
                Log.d(LOGGER_TAG_RESPONSE, "transactionResultEntity=" + resultJson);

                binding.tvResult.setText("transactionResultEntity" + resultJson);
                binding.tvResult2.setText("");
            });
        }
    };

    /**
     * Inner class, so it writes the activity's service field and views. ServiceConnection
     * callbacks run on the main thread, which is why views are set here without runOnUiThread.
     */
    class MyConnection implements ServiceConnection {

        /**
         * A boxed Boolean that stays null until the first connect or disconnect callback, so
         * isConnected() can return null.
         */
        private Boolean isConnected;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(LOGGER_TAG, "service CONNECTED");
            // Wraps the binder as the proxy interface that every request method uses through the
            // shared field.
            iSmartconnectService = ISmartconnectService.Stub.asInterface(service);
            isConnected = true;
            binding.tvConnected.setText("Connected to service: true");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(LOGGER_TAG, "service DISCONNECTED");
            isConnected = false;
            binding.tvConnected.setText("Connected to service: false");
        }

        public Boolean isConnected() {
            return isConnected;
        }

    }
}
