/*
 * Runs a screen that drives an external payment app through a bound AIDL service: it binds to a
 * fixed component in another package, then lets the user register a transaction, send a sale,
 * void, refund or settlement request, and ask for a transaction's detail or state. Each button
 * handler reads the form fields, builds a request (V1 as an entity object, V2 as a Gson JSON
 * string) and calls the service with one of four listener stubs. The listeners are called off the
 * main thread and post their output to the UI thread, where they fill the result views. A register
 * result also writes the returned transaction id into the id field, which the later sale, detail
 * and state calls read. Each service call is gated on the connection callback having set the
 * service interface.
 */
package com.pelrara.waiter.evopay;

import android.content.ComponentName;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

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
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.Locale;

public class EvoPayMain extends AppCompatActivity {
    /**
     * Tag for bind, unbind and connection logs; the request and response tags below keep outgoing
     * calls apart from callback output in logcat.
     */
    private static final String LOGGER_TAG = "MainActivity";
    /**
     * Package and service class of the component that createIntent targets;
     * checkApplicationInstalled also looks this package up before any bind.
     */
    private static final String TOM_PACKAGE_NAME = "com.globalpayments.atom";
    private static final String TOM_SERVICE_NAME = "com.globalpayments.atom.data.external.api.DorvovanAPIService";

    private static final String LOGGER_TAG_REQUEST = "REQUEST_LOG_REQUEST";
    private static final String LOGGER_TAG_RESPONSE = "REQUEST_LOG_RESPONSE";

    /**
     * Type codes stored as radio button tags and passed unchanged as the transaction type; only
     * SALE and VOID change which extra fields a request carries.
     */
    private static final int TRANS_TYPE_VOID = 2;
    private static final int TRANS_TYPE_REFUND = 3;
    private static final int TRANS_TYPE_SETTLEMENT = 4;
    private static final int TRANS_TYPE_SALE = 1;


    private TextView tvConnected;

    private Button btnBind;
    private Button btnUnbind;

    private Button btnRegisterV1;
    private Button btnRegisterV2;
    private Button btnSaleV1;
    private Button btnSaleV2;
    private Button btnCheck;
    private Button btnState;

    private TextView tvResult;
    private TextView tvResult2;

    private RadioGroup rgroupTransType;
    private RadioButton rbtnSale;
    private RadioButton rbtnVoid;
    private RadioButton rbtnRefund;
    private RadioButton rbtnSettlement;

    private EditText edtAmount;
    private EditText edtTransactionId;
    private EditText edtClientApiId;
    private EditText edtCancelId;
    private EditText edtClientContactEmail;
    private EditText edtClientContactPhone;

    private AppCompatCheckBox chbPrintEnabled;

    /**
     * Starts as SALE so a request sent before any radio change goes down the sale path with an
     * amount.
     */
    private int transType = TRANS_TYPE_SALE;

    /**
     * Assigned only in MyConnection.onServiceConnected; null until then, and isServiceMissing
     * checks it before every service call.
     */
    private ISmartconnectService iSmartconnectService;
    /**
     * Non-null once a bind call succeeded; bindService uses it as the "already bound" flag so
     * repeated clicks create no second binding, and unbindService clears it.
     */
    private MyConnection myConnection;
    private AppCompatSpinner spnPreferableReceiptMethod;

    /**
     * Null when the spinner text is not an exact ReceiptType constant name or nothing is selected;
     * doTransV2 passes it on as it is.
     */
    private ReceiptType receiptType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evo_pay_main);

        // init must run first: bindService writes to tvResult and the extras block writes to
        // edtAmount, both of which are looked up in init.
        init();

        bindService();
        // An "amount" extra pre-fills the amount field; a missing key gives null, which
        // String.format renders as the text "null".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("amount");
            edtAmount.setText(String.format(Locale.GERMAN, "%s", value));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the binding before the activity goes away, so the ServiceConnection isn't
        // leaked when the activity is destroyed.
        unbindService();
        super.onDestroy();
    }

    private void init() {
        btnSaleV1 = findViewById(R.id.btn_sale_v1);
        btnSaleV2 = findViewById(R.id.btn_sale_v2);
        btnState = findViewById(R.id.btn_state);
        btnCheck = findViewById(R.id.btn_detail);

        btnBind = findViewById(R.id.btn_bind);
        tvConnected = findViewById(R.id.tv_connected);

        chbPrintEnabled = findViewById(R.id.chb_print_enabled);

        tvResult = findViewById(R.id.tv_result);
        tvResult2 = findViewById(R.id.tv_result2);

        edtAmount = findViewById(R.id.edt_amount);
        edtTransactionId = findViewById(R.id.edt_transaction_id);
        edtClientApiId = findViewById(R.id.edt_client_api_id);

        edtCancelId = findViewById(R.id.edt_cancel_id);
        edtClientContactEmail = findViewById(R.id.edt_client_contact_email);
        edtClientContactPhone = findViewById(R.id.edt_client_contact_phone);

        btnUnbind = findViewById(R.id.btn_unbind);

        rbtnVoid = findViewById(R.id.rbtn_void);
        rbtnRefund = findViewById(R.id.rbtn_refund);
        rbtnSettlement = findViewById(R.id.rbtn_settlement);
        rbtnSale = findViewById(R.id.rbtn_sale);
        rgroupTransType = findViewById(R.id.rgroup_trans_type);

        btnRegisterV1 = findViewById(R.id.btn_register_v1);
        btnRegisterV2 = findViewById(R.id.btn_register_v2);

        spnPreferableReceiptMethod = findViewById(R.id.spn_preferable_receipt_method);

        // Each radio button carries its integer code as a tag, so the checked-change listener
        // reads the type straight from the checked view without mapping ids.
        rbtnVoid.setTag(TRANS_TYPE_VOID);
        rbtnRefund.setTag(TRANS_TYPE_REFUND);
        rbtnSettlement.setTag(TRANS_TYPE_SETTLEMENT);
        rbtnSale.setTag(TRANS_TYPE_SALE);

        rgroupTransType.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton selectedRadioButton = findViewById(checkedId);
            // The cast unboxes the Integer tag; a button in the group without a tag would make
            // getTag return null and this unboxing throw.
            transType = (int) selectedRadioButton.getTag();
        });

        btnBind.setOnClickListener(v -> bindService());

        btnUnbind.setOnClickListener(v -> unbindService());

        btnRegisterV1.setOnClickListener(v -> registerV1());

        btnRegisterV2.setOnClickListener(v -> registerV2());

        btnSaleV1.setOnClickListener(v -> doTransV1());

        btnSaleV2.setOnClickListener(v -> doTransV2());

        btnCheck.setOnClickListener(v -> getDetail());

        btnState.setOnClickListener(v -> getState());

        // Spinner entries come from an array resource; their display text is what gets matched
        // against the ReceiptType names below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.preferable_receipt_methods, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPreferableReceiptMethod.setAdapter(adapter);
        spnPreferableReceiptMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedOption = parent.getItemAtPosition(pos).toString();
                try {
                    // Exact, case-sensitive match on the enum constant name; e.g. an entry whose
                    // text names no constant throws IllegalArgumentException and leaves
                    // receiptType null.
                    receiptType = ReceiptType.valueOf(selectedOption);
                } catch (IllegalArgumentException e) {
                    receiptType = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                receiptType = null;
            }
        });
    }

    /**
     * V1 registration sends no data; the new id arrives in registerListener.onRegisterResult,
     * which fills the transaction id field.
     */
    private void registerV1() {
        try {
            if (isServiceMissing()) return;
            Log.e(LOGGER_TAG_REQUEST, "registerV1");
            iSmartconnectService.transactionRegister(registerListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void registerV2() {
        RegisterEntity registerEntity = new RegisterEntity();

        // Client id is set only when the field has non-blank text; otherwise it is left unset on
        // the entity.
        if (!edtClientApiId.getText().toString().trim().isEmpty()) { // if client ID != null
            registerEntity.setClientID(edtClientApiId.getText().toString());
        }

        // The V2 API takes a JSON string, so the entity is serialised with a default Gson, which
        // leaves null fields out.
        String json = new Gson().toJson(registerEntity);

        try {
            if (isServiceMissing()) return;
            Log.e(LOGGER_TAG_REQUEST, "registerV2=" + json);
            iSmartconnectService.transactionRegisterV2(json, registerListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the id from a prior register call; with an empty id field it flags the field and sends
     * nothing.
     */
    private void doTransV1() {
        TransactionRequestEntity transRequestEntityV1 = new TransactionRequestEntity();

        String transactionId = edtTransactionId.getText().toString();
        if (transactionId.isEmpty()) {
            edtTransactionId.setError("Transaction id is empty - please register transaction first");

            return;
        } else edtTransactionId.setError(null);
        transRequestEntityV1.setTrasanctionID(transactionId);

        // The print flag tells the payment app whether to print the receipt itself.
        transRequestEntityV1.setTransacitonType(transType);
        transRequestEntityV1.setPrintByPaymentApp(chbPrintEnabled.isChecked());

        // Only a sale carries an amount, sent as trimmed text without parsing; a void carries
        // cancel mode and the original id; refund and settlement send just id, type and print
        // flag.
        if (transType == TRANS_TYPE_SALE) {
            transRequestEntityV1.setAmount(edtAmount.getText().toString().trim());
        } else if (transType == TRANS_TYPE_VOID) {
            String cancelId = edtCancelId.getText().toString().trim();
            if (cancelId.isEmpty()) {
                edtCancelId.setError("Cancel id is empty - please use id of transaction");

                return;
            } else edtCancelId.setError(null);

            // Both void fields come from the cancel id field, which must hold the id of the
            // transaction to cancel.
            transRequestEntityV1.setCancelMode(2); // CANCEL TYPE
            transRequestEntityV1.setOriginTransactionID(cancelId); // ID OF TRANSACTION
        }

        try {
            // Validation runs before the connection check, so field errors show even while
            // unbound.
            if (isServiceMissing()) return;
            Log.e(LOGGER_TAG_REQUEST, "startTransV1=" + transRequestEntityV1);
            iSmartconnectService.transactionRequest(transRequestEntityV1, transactionResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON request: unlike V1 it also carries client id, tip, redirect package, receipt
     * type and contact data, and the amount goes as a number.
     */
    private void doTransV2() {
        TransactionRequestV2Entity transRequestEntityV2 = new TransactionRequestV2Entity();

        String transactionId = edtTransactionId.getText().toString();
        if (transactionId.isEmpty()) {
            edtTransactionId.setError("Transaction id is empty - please register transaction first");

            return;
        } else edtTransactionId.setError(null);
        transRequestEntityV2.setTransactionID(transactionId);

        if (!edtClientApiId.getText().toString().trim().isEmpty()) { // if client ID != null
            transRequestEntityV2.setClientID(edtClientApiId.getText().toString());
        }

        transRequestEntityV2.setPrintByPaymentApp(chbPrintEnabled.isChecked());
        // Tip is always sent as zero.
        transRequestEntityV2.setTipAmount(0L);
        transRequestEntityV2.setTransactionType(transType);

        // Own package name is sent as the redirect target.
        transRequestEntityV2.setRedirectPackageName(getPackageName());
        transRequestEntityV2.setPreferableReceiptType(receiptType);

        ClientInfoEntity clientInfoEntity = new ClientInfoEntity();
        UserContactEntity userContactEntity = new UserContactEntity();


        // Contact fields are sent even when blank, as empty strings.
        userContactEntity.setEmail(edtClientContactEmail.getText().toString());
        userContactEntity.setPhone(edtClientContactPhone.getText().toString());

        clientInfoEntity.setContact(userContactEntity);

        transRequestEntityV2.setClientInfo(clientInfoEntity);

        // The amount is parsed from the untrimmed text: "1250" goes as 1250, while "12.50", "" or
        // " 1250" fail to parse, flag the field and return before anything is sent.
        if (transType == TRANS_TYPE_SALE) {
            try {
                transRequestEntityV2.setAmount(Long.parseLong(edtAmount.getText().toString()));
            } catch (NumberFormatException e) {
                edtAmount.setError("Wrong amount");
                return;
            }
        } else if (transType == TRANS_TYPE_VOID) {
            String cancelId = edtCancelId.getText().toString().trim();
            if (cancelId.isEmpty()) {
                edtCancelId.setError("Cancel id is empty - please use id of transaction");

                return;
            } else edtCancelId.setError(null);

            transRequestEntityV2.setCancelMode(2);
            transRequestEntityV2.setOriginTransactionID(cancelId);
        }

        try {
            // Gson serialises the whole entity, nested client info and contact included.
            String json = new Gson().toJson(transRequestEntityV2);
            if (isServiceMissing()) return;
            Log.e(LOGGER_TAG_REQUEST, "startTransV2=" + json);
            iSmartconnectService.transactionRequestV2(json, transactionResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed id; the reply comes back as an entity in inquireResultListener.
     */
    private void getDetail() {
        String transactionId = edtTransactionId.getText().toString().trim();
        if (transactionId.isEmpty()) {
            edtTransactionId.setError("You have to enter id of transaction");
            return;
        }

        try {
            if (isServiceMissing()) return;
            Log.e(LOGGER_TAG_REQUEST, "getTransactionDetail=" + transactionId);
            iSmartconnectService.TransactionInquire(transactionId, inquireResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same id check as getDetail; the reply comes back as a JSON string in stateResultListener.
     */
    private void getState() {
        String transactionId = edtTransactionId.getText().toString().trim();

        if (transactionId.isEmpty()) {
            edtTransactionId.setError("You have to enter id of transaction");
            return;
        }

        try {
            if (isServiceMissing()) return;
            Log.e(LOGGER_TAG_REQUEST, "getTransactionState=" + transactionId);
            iSmartconnectService.stateRequest(transactionId, stateResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when not bound as well: the label is reset to false either way. Unbinding a connection
     * the system doesn't hold throws, which the catch turns into a toast.
     */
    private void unbindService() {
        try {
            Log.e(LOGGER_TAG, "unbindService");
            if (myConnection != null) {
                unbindService(myConnection);
            }
            myConnection = null;
            tvResult.setText("bind service===" + false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to unbind from service", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindService() {
        try {
            Log.e(LOGGER_TAG, "bindService");
            // Guard so a second bind click, or onCreate after an earlier bind, doesn't register a
            // second connection.
            if (myConnection != null) return;
            MyConnection conn = new MyConnection();

            // Package lookup comes first so a missing app lands in the NameNotFoundException catch
            // before any bind attempt.
            PackageInfo packageInfo = checkApplicationInstalled();

            // BIND_AUTO_CREATE starts the service if needed; true only means the bind was
            // accepted, the interface itself arrives later in onServiceConnected.
            boolean bind = bindService(createIntent(), conn,
                    Context.BIND_AUTO_CREATE);
            if (bind) {
                myConnection = conn;
            } else {
                // A refused bind goes to the generic catch and its toast; myConnection stays null,
                // so a later click retries.
                throw new IllegalStateException("Bind is unsuccessful");
            }
            tvResult.setText("bind result===" + packageInfo.toString());
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Application " + TOM_PACKAGE_NAME + " is not installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to bind to service", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Explicit intent naming package and class, since an implicit service intent can't be used for
     * binding on current Android.
     */
    private Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(TOM_PACKAGE_NAME, TOM_SERVICE_NAME));

        return intent;
    }

    private PackageInfo checkApplicationInstalled() throws PackageManager.NameNotFoundException {
        PackageManager pm = getPackageManager();

        return pm.getPackageInfo(TOM_PACKAGE_NAME, 0);
    }

    /**
     * Shows a toast and returns true when no interface has arrived yet; callers then return
     * without sending.
     */
    private boolean isServiceMissing() {
        if (iSmartconnectService == null) {
            Toast.makeText(this, "Service is not connected", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Disables the Back button.
     */
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        Toasty.info(EvoPayMain.this, "Please use BACK Button", Toast.LENGTH_LONG).show();
    }

    /**
     * Binder callbacks run on a binder thread, so each result is posted with runOnUiThread before
     * touching views, which may only be changed on the main thread.
     */
    private final ITransactionResultListener transactionResultListener = new ITransactionResultListener.Stub() {
        @Override
        public void onTransactionResult(final TransactionResultEntity transactionResultEntity) {
            // V1 output goes to tvResult and V2 output to tvResult2, so replies from both API
            // versions can be seen side by side.
            EvoPayMain.this.runOnUiThread(() -> {
                String json = new Gson().toJson(transactionResultEntity);
                Log.e(LOGGER_TAG_RESPONSE, "transactionResult=" + json);
                tvResult.setText("transactionResult" + json);
            });
        }

        @Override
        public void onTransactionV2Result(final String transactionResult) {
            EvoPayMain.this.runOnUiThread(() -> {
                Log.e(LOGGER_TAG_RESPONSE, "transactionV2Result=" + transactionResult);
                tvResult2.setText("transactionV2Result" + transactionResult);
            });
        }
    };

    /**
     * Parses the JSON on the binder thread, then shows the raw string in tvResult and the parsed
     * entity's toString in tvResult2.
     */
    private final IStateResultListener stateResultListener = new IStateResultListener.Stub() {
        @Override
        public void onStateResult(String stateResult) {
            Log.e(LOGGER_TAG_RESPONSE, "onStateResult=" + stateResult);

            StateResultEntity stateResultEntity = new Gson().fromJson(stateResult, StateResultEntity.class);
            EvoPayMain.this.runOnUiThread(() -> {
                tvResult.setText("onStateResult" + stateResult);
                tvResult2.setText("onStateResult" + stateResultEntity);
            });
        }
    };

    private final IInquireResultListener inquireResultListener = new IInquireResultListener.Stub() {
        @Override
        public void onInquireResult(final InquireResultEntity inquireResultEntity) {
            EvoPayMain.this.runOnUiThread(() -> {
                String json = new Gson().toJson(inquireResultEntity);
                Log.e(LOGGER_TAG_RESPONSE, "transactionResultEntity=" + json);
                tvResult.setText("transactionResultEntity" + json);
                // Clears the second view so output left by an earlier call isn't read as part of
                // this reply.
                tvResult2.setText("");
            });
        }
    };

    /**
     * Both callbacks write the returned id into edtTransactionId, which doTransV1, doTransV2,
     * getDetail and getState read, so registering is the first step of the flow.
     */
    private final ITransactionRegisterListener registerListener = new ITransactionRegisterListener.Stub() {
        @Override
        public void onRegisterResult(final RegisterResultEntity transRegisterResultEntity) {
            EvoPayMain.this.runOnUiThread(() -> {
                String json = new Gson().toJson(transRegisterResultEntity);
                Log.e(LOGGER_TAG_RESPONSE, "transactionRegisterResult=" + json);

                Log.e(LOGGER_TAG_RESPONSE, "transactionId V1 = " + transRegisterResultEntity.getTransactionId());
                edtTransactionId.setText(transRegisterResultEntity.getTransactionId());
                // Clears the "please register first" error set by a sale attempt with an empty id.
                edtTransactionId.setError(null);

                tvResult.setText("transactionRegisterResult" + json);
            });
        }

        @Override
        public void onRegisterV2Result(final String transactionRegisterResultStr) {
            EvoPayMain.this.runOnUiThread(() -> {
                Log.e(LOGGER_TAG_RESPONSE, "transactionRegisterV2Result" + transactionRegisterResultStr);

                // The V2 reply is a JSON string; it is parsed only to pull out the transaction id.
                RegisterResultV2Entity transRegisterResultEntity = new Gson().fromJson(transactionRegisterResultStr, RegisterResultV2Entity.class);
                String transactionId = transRegisterResultEntity.getTransactionId();

                Log.e(LOGGER_TAG_RESPONSE, "transactionId V2 = " + transactionId);
                edtTransactionId.setText(transactionId);
                edtTransactionId.setError(null);

                tvResult2.setText("transactionRegisterV2Result" + transactionRegisterResultStr);
            });
        }
    };

    /**
     * Android delivers these callbacks on the main thread, so they set tvConnected directly
     * without runOnUiThread.
     */
    class MyConnection implements ServiceConnection {
        /**
         * Null until the first callback, so isConnected can return null before any connect or
         * disconnect.
         */
        private Boolean isConnected;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(LOGGER_TAG, "service CONNECTED");
            // Wraps the binder in the generated proxy; from here on isServiceMissing lets requests
            // through.
            iSmartconnectService = ISmartconnectService.Stub.asInterface(service);
            isConnected = true;

            tvConnected.setText("Connected to service: " + true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(LOGGER_TAG, "service DISCONNECTED");
            isConnected = false;

            tvConnected.setText("Connected to service: " + false);
        }

        public Boolean isConnected() {
            return isConnected;
        }
    }
}
