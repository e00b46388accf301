/*
 * Drives a card payment through a separately installed payment app by binding to its service over
 * AIDL and reacting to the callbacks it sends back. onCreate reads the amounts and contact details
 * from the launching intent and binds the service. Once MyConnection receives the binder, the
 * register button appears. A successful registration puts a transaction ID into edtTransactionId,
 * which every later request reads. The transaction result triggers an inquiry through the detail
 * button, the inquiry triggers a state request, and a state of 6 after an inquiry hands the
 * inquiry JSON back to the caller and finishes the activity.
 */
package com.pelrara.waiter.evopay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.pelrara.waiter.databinding.ActivityEvoPayMain4Binding;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Holds the service proxy, the listener stubs passed with each request, and the fields that carry
 * data from one callback to the next. A caller that starts it gets RESULT_OK with the extra
 * stringJson only through the state-6 path in onStateResult.
 */
public class EvoPayMain4 extends AppCompatActivity {

    /**
     * Package of the external payment app; checkApplicationInstalled looks it up, and createIntent
     * pairs it with TOM_SERVICE_NAME to address the service explicitly.
     */
    public static final String TOM_PACKAGE_NAME = "com.globalpayments.atom";
    private static final String TOM_SERVICE_NAME = "com.globalpayments.atom.data.external.api.DorvovanAPIService";

    private ActivityEvoPayMain4Binding binding;

    private static final String LOGGER_TAG = EvoPayMain4.class.getSimpleName();
    private static final String LOGGER_TAG_REQUEST = "REQUEST_LOG_REQUEST";
    private static final String LOGGER_TAG_RESPONSE = "REQUEST_LOG_RESPONSE";

    private static final int TRANS_TYPE_SALE = 1;
    private static final int TRANS_TYPE_VOID = 2;
    private static final int TRANS_TYPE_REFUND = 3;
    private static final int TRANS_TYPE_SETTLEMENT = 4;

    /**
     * Non-null only after a bind has succeeded; bindService uses it to skip a second bind, and
     * unbindService uses it to know what to release.
     */
    private MyConnection myConnection;
    /**
     * Proxy set in MyConnection.onServiceConnected. It stays null until the binder arrives, so a
     * request method called earlier throws inside its try block and only prints the stack trace.
     */
    private ISmartconnectService iSmartconnectService;

    /**
     * Amount strings from the launching intent, with commas turned into dots. They are shown in
     * the text views, and the requests read those views, not these fields.
     */
    private String betrag = "";
    private String trinkgeld = "";
    private String total = "";
    private String email = "";
    private String phone = "";

    /**
     * Transaction type sent with each V1 and V2 request; starts as sale and is replaced with the
     * tag of whichever radio button gets checked.
     */
    private int transType = TRANS_TYPE_SALE;
    /**
     * Receipt type picked in the spinner, or null when the spinner text matches no ReceiptType
     * constant or nothing is selected; passed as is to the V2 request.
     */
    private ReceiptType receiptType;

    /**
     * Results of the latest inquiry, written in onInquireResult and read by showMessage;
     * resultString_json is also what the state-6 branch returns to the caller.
     */
    private String resultString_json = "";
    private String resultString_result_result = "";
    private String resultString_result_value = "";
    private String resultString_result_description = "";
    private String resultString_responsemessage_code = "";

    private String getResultString_responsemessage_message = "";
    /**
     * Set to true by getDetail before it sends an inquiry and never reset. onStateResult returns
     * the result and finishes only when it is set, so a state request made before any detail
     * request leaves the activity open.
     */
    private boolean showDetailsTiklandi = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEvoPayMain4Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Lifts all StrictMode thread checks for this thread, so disk or network work on the main
        // thread is neither flagged nor penalized.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));

        setTitle("Pay with LPPAY");

        // Listeners are wired first so the radio group, buttons and spinner are active before any
        // callback can arrive. bindService returns at once, and the connection completes later in
        // MyConnection.
        init();
        bindService();


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Commas become dots, so an extra of 12,50 is stored and shown as 12.50; doTransV2
            // later strips the dot and sends 1250.
            betrag = extras.getString("betrag").replace(",", ".");
            trinkgeld = extras.getString("trinkgeld").replace(",", ".");
            total = extras.getString("total").replace(",", ".");
            email = extras.getString("email");
            phone = extras.getString("phone");

            binding.tvBetrag.setText(String.format(Locale.GERMAN, "%s",betrag));
            binding.tvTrinkgeld.setText(String.format(Locale.GERMAN, "%s",trinkgeld));
            binding.tvTotal.setText(String.format(Locale.GERMAN, "%s",total));

            binding.tvEmail.setText(email);
            binding.tvPhone.setText(phone);

        } else {
            // Without extras the amount views are not filled from the intent, and registerV2
            // refuses to run while tvTotal is empty.
            Toasty.info(this, "Betrag ist unbekannt", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Builds a notice whose middle segment is bold-italic. The first piece is 11 characters long
     * and the middle one 22, so the span from 11 to 33 covers exactly the middle segment, its
     * surrounding spaces included.
     */
    private CharSequence getFormattedMessage() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Bitte die  ")
                .append(" DEVELOPMENT_SETTINGS ")
                .append(" deaktivieren !");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 11, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    protected void onDestroy() {
        // Releases the binding before the activity is destroyed so the service connection does not
        // outlive it.
        unbindService();
        super.onDestroy();
    }

    private void init() {
        // Each radio button carries its transaction type as a tag, so the change listener below
        // can read the type back with a cast instead of mapping view IDs.
        binding.rbtnSale.setTag(TRANS_TYPE_SALE);
        binding.rbtnVoid.setTag(TRANS_TYPE_VOID);
        binding.rbtnRefund.setTag(TRANS_TYPE_REFUND);
        binding.rbtnSettlement.setTag(TRANS_TYPE_SETTLEMENT);

        // findViewById(checkedId) returns the newly checked button, and its Integer tag is unboxed
        // into transType.
        binding.rgroupTransType.setOnCheckedChangeListener((group, checkedId) -> transType = (int) findViewById(checkedId).getTag());

        binding.btnBind.setOnClickListener(view -> bindService());
        binding.btnUnbind.setOnClickListener(view -> unbindService());

        binding.btnRegisterV1.setOnClickListener(view -> registerV1());
        binding.btnRegisterV2.setOnClickListener(view -> registerV2());

        // Both sale buttons send requests that need a transaction ID from a prior registration;
        // the methods stop with a field error when it is missing.
        binding.btnSaleV1.setOnClickListener(view -> doTransV1());
        binding.btnSaleV2.setOnClickListener(view -> doTransV2());

        binding.btnDetail.setOnClickListener(view -> getDetail());
        binding.btnState.setOnClickListener(view -> getState());

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.preferable_receipt_methods, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spnPreferableReceiptMethod.setAdapter(adapter);
        binding.spnPreferableReceiptMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner text must equal a ReceiptType constant name exactly; valueOf throws
                // for anything else, and the catch turns that into null.
                String receiptMethod = parent.getItemAtPosition(position).toString();
                try {
                    receiptType = ReceiptType.valueOf(receiptMethod);
                } catch (IllegalArgumentException ex) {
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
     * Receives registration results for both V1 and V2 requests. Either path ends with the new
     * transaction ID in edtTransactionId, where all later requests read it.
     */
    private final ITransactionRegisterListener registerListener = new ITransactionRegisterListener.Stub() {
        @Override
        public void onRegisterResult(RegisterResultEntity registerResultEntity) {
            // AIDL callbacks run on a binder thread, so view updates here and in the other
            // listeners are posted to the UI thread.
            runOnUiThread(() -> {
                String result = new Gson().toJson(registerResultEntity);
                Log.d(LOGGER_TAG_RESPONSE, "transactionRegisterResult=" + result);
                Log.d(LOGGER_TAG_RESPONSE, "transactionId V1 = " + registerResultEntity.getTransactionId());
                binding.edtTransactionId.setText(registerResultEntity.getTransactionId());
                binding.edtTransactionId.setError(null);
                binding.tvResult.setText("transactionRegisterResult"+result);
                // A V1 registration immediately starts a V2 transaction, because clicking this
                // button runs doTransV2 with the ID just written.
                binding.btnSaleV2.performClick();
            });
        }

        @Override
        public void onRegisterV2Result(String result) {
            runOnUiThread(() -> {
                Log.d(LOGGER_TAG_RESPONSE, "transactionRegisterV2Result" + result);

                Gson gson = new Gson();
                RegisterResultV2Entity registerResultV2Entity = gson.fromJson(result, RegisterResultV2Entity.class);

                String transactionId = registerResultV2Entity.getTransactionId();
                Log.d(LOGGER_TAG_RESPONSE, "transactionId V2 = " + transactionId);

                binding.edtTransactionId.setText(registerResultV2Entity.getTransactionId());
                binding.edtTransactionId.setError(null);

                binding.tvResult2.setText("transactionRegisterV2Result"+result);
                try {
                    // The raw JSON is parsed again to read resultCode and transactionId directly.
                    // A missing key makes getInt or getString throw, which the catch only logs,
                    // leaving the buttons as they were.
                    JSONObject jo = new JSONObject(result);
                    int OnRegResultCode = jo.getInt("resultCode");
                    String OnRegStatus = jo.getString("transactionId");
                    // Only a result code of 0 with a non-empty ID swaps the register button for
                    // the sale button. A code of 0 with an empty ID, or any other code, shows an
                    // error toast instead.
                    if(OnRegResultCode == 0){

                        if(!OnRegStatus.equals("")) {
                            binding.btnSaleV2.setVisibility(View.VISIBLE);
                            binding.btnRegisterV2.setVisibility(View.INVISIBLE);
                        }else{
                            Toasty.error(EvoPayMain4.this,"TransactionID kann nicht gelesen werden!").show();
                        }
                    }else{
                        Toasty.error(EvoPayMain4.this,"Unerwarteter Fehler aufgetreten !").show();
                    }

                }catch (Exception e){
                    Log.e("ERROR1:", "ERROR1: " + e.getMessage());
                }

            });
        }
    };

    /**
     * Gets the outcome of doTransV1 and doTransV2 requests, both of which pass this listener.
     */
    private final ITransactionResultListener transactionResultListener = new ITransactionResultListener.Stub() {
        @Override
        public void onTransactionResult(TransactionResultEntity transactionResultEntity) {
            runOnUiThread(() -> {
                String result = new Gson().toJson(transactionResultEntity);
                Log.d(LOGGER_TAG_RESPONSE, "transactionResult=" + result);
                binding.tvResult.setText("transactionResult"+result);
                // Clicking the detail button runs getDetail, which sets showDetailsTiklandi and
                // inquires the same transaction, so a V1 result flows on into the inquiry and
                // state callbacks.
                binding.btnDetail.performClick();


            });
        }

        @Override
        public void onTransactionV2Result(String s) {
            // The V2 variant only displays the raw string and starts no follow-up request.
            runOnUiThread(() -> {
                Log.d(LOGGER_TAG_RESPONSE, "transactionV2Result=" + s);
                binding.tvResult2.setText("transactionV2Result"+s);
            });
        }
    };

    private final IInquireResultListener inquireResultListener = new IInquireResultListener.Stub() {
        @Override
        public void onInquireResult(InquireResultEntity inquireResultEntity) {
            runOnUiThread(() -> {

                String result = new Gson().toJson(inquireResultEntity);
                // The fields are cleared first so values from an earlier inquiry do not mix with
                // this one. resultString_result_result is not cleared here, but every switch
                // branch assigns it.
                resultString_json = "";
                resultString_result_value = "";
                resultString_result_description = "";
                resultString_json = result;
                // The JSON is also stored through Util.saveString under KEY_EVOPAY_JSON_STRING,
                // outside this activity's fields.
                Util.saveString("KEY_EVOPAY_JSON_STRING",result);
                getResultString_responsemessage_message = inquireResultEntity.getResponseMessage();
                // Both the code field and the value field take the numeric result; a result of -4,
                // for example, becomes the string -4 in each.
                resultString_responsemessage_code = String.valueOf(inquireResultEntity.getResult());
                resultString_result_value = String.valueOf(inquireResultEntity.getResult());

                // Maps the numeric result to a name and description for showMessage; an unlisted
                // value such as -10 leaves both empty.
                switch (inquireResultEntity.getResult()) {
                    case 0:
                        // On success only the detail button of these three stays visible; other
                        // results leave the buttons as they were.
                        binding.btnDetail.setVisibility(View.VISIBLE);
                        binding.btnRegisterV2.setVisibility(View.INVISIBLE);
                        binding.btnSaleV2.setVisibility(View.INVISIBLE);
                        resultString_result_result = "ECR_SUCCESS";
                        resultString_result_description = "Transaction was successful.";



                        break;
                    case -1:
                        resultString_result_result = "ECR_FAILED";
                        resultString_result_description = "Transaction failed.";
                        break;
                    case -2:
                        resultString_result_result = "ECR_TRANSACTIONID_INVALID";
                        resultString_result_description = "Innvalid transaction ID - not sent or bad value.";
                        break;
                    case -3:
                        resultString_result_result = "ECR_TRANSACTION_NOT_FOUND";
                        resultString_result_description = "Transaction not found. This value is usually sent on Inquiry request and means, that you can initiate the transaction again.";
                        break;
                    case -4:
                        resultString_result_result = "ECR_TRANSACTION_DECLINE";
                        resultString_result_description = "Transaction was declined.";
                        break;
                    case -5:
                        resultString_result_result = "ECR_TRANSACTION_ALREADY_VOIDED";
                        resultString_result_description = "Transaction was already cancelled.";
                        break;
                    case -6:
                        resultString_result_result =  "ECR_PARAMETER_INVALID";
                        resultString_result_description = "Invalid parameters, check the presence or correct format.";
                        break;
                    case -7:
                        resultString_result_result = "ECR_UNAUTHORIZED";
                        resultString_result_description = "Error, user not authorized.";
                        break;
                    case -8:
                        resultString_result_result = "ECR_NOT_ALLOWED";
                        resultString_result_description = "Error, operation is not allowed.";
                        break;
                    case -9:
                        resultString_result_result = "ECR_WRONG_STATUS";
                        resultString_result_description = "Input from user is needed in GP tom.";
                        break;
                    default:
                        resultString_result_result = "";
                        resultString_result_description = "";
                        break;
                }

                Log.d(LOGGER_TAG_RESPONSE, "transactionResultEntity=" + result);
                binding.tvResult.setText("transactionResultEntity"+result);
                binding.tvResult2.setText("");

                // Each inquiry is followed by a state request for the same ID, and that result
                // decides whether the activity finishes.
                getState();

            });
        }
    };

    private final IStateResultListener stateResultListener = new IStateResultListener.Stub() {
        @Override
        public void onStateResult(String stateResult) {
            runOnUiThread(() -> {
            Log.d(LOGGER_TAG_RESPONSE, "onStateResult=" + stateResult);
            // The state string is parsed with Gson; the switch below runs inside a try, so an
            // exception there is only logged.
            StateResultEntity stateResultEntity = new Gson().fromJson(stateResult, StateResultEntity.class);
            binding.tvResult.setText("onStateResult"+stateResult);
            binding.tvResult2.setText("onStateResult" + stateResultEntity);

            try {

                // States 1, 2, 3, 5, 7 and 8 only show a toast; 4 and any other unlisted value do
                // nothing.
                switch (stateResultEntity.getState()) {
                    case 1:
                        Toasty.info(EvoPayMain4.this, "1: CREATED", Toast.LENGTH_LONG).show();
                        break;

                    case 2:
                        Toasty.info(EvoPayMain4.this, "2: STARTED", Toast.LENGTH_LONG).show();
                        break;

                    case 3:
                        Toasty.info(EvoPayMain4.this, "3: INIT_ERROR", Toast.LENGTH_LONG).show();

                        break;

                    case 5:
                        Toasty.info(EvoPayMain4.this, "5: IN_PROGRESS", Toast.LENGTH_LONG).show();
                        break;

                    case 6:
                        // Return the inquired transaction to the caller once details were requested
                        if(showDetailsTiklandi == true) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("stringJson", resultString_json);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                        break;

                    case 7:
                        Toasty.info(EvoPayMain4.this, "7: CANCELLED", Toast.LENGTH_LONG).show();
                        break;

                    case 8:
                        Toasty.info(EvoPayMain4.this, "8: ERROR", Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (Exception e) {
                Log.e("onStateResult", "onStateResult: ERROR");
            }
            });
        }
    };

    /**
     * Asks the service for a transaction ID without parameters; the answer arrives in
     * registerListener.onRegisterResult.
     */
    private void registerV1() {
        try {
            Log.d(LOGGER_TAG_REQUEST, "registerV1");
            iSmartconnectService.transactionRegister(registerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses while tvTotal is empty; otherwise it sends a RegisterEntity as JSON. The client ID
     * is set only when the field is not blank, and then with the text as typed.
     */
    private void registerV2() {
        if(binding.tvTotal.getText().toString().equals("") ) {
            Toasty.error(this, "Betrag darf nicht leer sein !" ).show();
        }else {
            RegisterEntity registerEntity = new RegisterEntity();
            if (!binding.edtClientApiId.getText().toString().trim().isEmpty()) {
                registerEntity.setClientID(binding.edtClientApiId.getText().toString());
            }
            String param = new Gson().toJson(registerEntity);
            try {
                Log.d(LOGGER_TAG_REQUEST, "registerV2=" + param);
                iSmartconnectService.transactionRegisterV2(param, registerListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the V1 request object directly and hands the entity itself to the service instead of
     * a JSON string. Refund and settlement add nothing beyond the ID, the type and the print flag.
     */
    private void doTransV1() {
        TransactionRequestEntity transactionRequestEntity = new TransactionRequestEntity();

        String transactionId = binding.edtTransactionId.getText().toString();
        if (transactionId.isEmpty()) {
            binding.edtTransactionId.setError("Transaction id is empty - please register transaction first");
            return;
        } else {
            binding.edtTransactionId.setError(null);
            transactionRequestEntity.setTrasanctionID(transactionId);
        }
        transactionRequestEntity.setTransacitonType(transType);
        transactionRequestEntity.setPrintByPaymentApp(binding.chbPrintEnabled.isChecked());

        // A V1 sale sends the text of tvTotal as a string with its dot kept, for example 12.50.
        if (transType == TRANS_TYPE_SALE) {
            transactionRequestEntity.setAmount(binding.tvTotal.getText().toString().trim());

        } else if (transType == TRANS_TYPE_VOID) {
            String cancelId = binding.edtCancelId.getText().toString().trim();
            if (cancelId.isEmpty()) {
                binding.edtCancelId.setError("Cancel id is empty - please use id of transaction");
                return;
            } else{
                binding.edtCancelId.setError(null);
                // A void needs the ID of the original transaction and sends cancel mode 2 with it;
                // an empty cancel ID stops the request with a field error.
                transactionRequestEntity.setCancelMode(2);
                transactionRequestEntity.setOriginTransactionID(cancelId);
            }
        }

        try {
            Log.d(LOGGER_TAG_REQUEST, "startTransV1=" + transactionRequestEntity);
            iSmartconnectService.transactionRequest(transactionRequestEntity, transactionResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the V2 request and sends it as a JSON string; every early return leaves a field error
     * and sends nothing.
     */
    private void doTransV2() {
        TransactionRequestV2Entity transactionRequestV2Entity = new TransactionRequestV2Entity();

        String transactionId = binding.edtTransactionId.getText().toString();
        if (transactionId.isEmpty()) {
            binding.edtTransactionId.setError("Transaction id is empty - please register transaction first");
            return;
        } else {
            binding.edtTransactionId.setError(null);
            transactionRequestV2Entity.setTransactionID(transactionId);
        }

        if (!binding.edtClientApiId.getText().toString().trim().isEmpty()) {
            transactionRequestV2Entity.setClientID(binding.edtClientApiId.getText().toString());
        }

        transactionRequestV2Entity.setPrintByPaymentApp(binding.chbPrintEnabled.isChecked());

        // Dots are removed before parsing, so a tip shown as 1.50 becomes 150, and an empty tip
        // becomes 0.
        String tipAmountStr = binding.tvTrinkgeld.getText().toString().trim().replace(".", "");
        if (!tipAmountStr.equals("")) {
            transactionRequestV2Entity.setTipAmount(Long.parseLong(tipAmountStr));
        } else {
            transactionRequestV2Entity.setTipAmount(0L);
        }

        transactionRequestV2Entity.setTransactionType(transType);
        // Passes this app's own package name as the redirect target for the payment app.
        transactionRequestV2Entity.setRedirectPackageName(getPackageName());
        transactionRequestV2Entity.setPreferableReceiptType(receiptType);

        //SET CLIENT INFO
        ClientInfoEntity clientInfoEntity = new ClientInfoEntity();
        // Email and phone are read back from the views that onCreate filled from the extras.
        UserContactEntity userContactEntity = new UserContactEntity();
        userContactEntity.setEmail(binding.tvEmail.getText().toString());
        userContactEntity.setPhone(binding.tvPhone.getText().toString());
        clientInfoEntity.setContact(userContactEntity);
        transactionRequestV2Entity.setClientInfo(clientInfoEntity);

        if (transType == TRANS_TYPE_SALE) {
            try {
                // A V2 sale sends tvBetrag, not tvTotal, as a whole number with dots removed, so
                // 12.50 becomes 1250. Text that does not parse marks tvTotal with an error and
                // aborts.
                long gelenBetrag = Long.parseLong(binding.tvBetrag.getText().toString().trim().replace(".", ""));
                transactionRequestV2Entity.setAmount(gelenBetrag);
            } catch (NumberFormatException e) {
                binding.tvTotal.setError("Wrong amount");
                return;
            }
        } else if (transType == TRANS_TYPE_VOID) {
            String cancelId = binding.edtCancelId.getText().toString().trim();
            if (cancelId.isEmpty()) {
                binding.edtCancelId.setError("Cancel id is empty - please use id of transaction");
                return;
            } else {
                binding.edtCancelId.setError(null);
                transactionRequestV2Entity.setCancelMode(2);
                transactionRequestV2Entity.setOriginTransactionID(cancelId);
            }
        }

        try {
            String param = new Gson().toJson(transactionRequestV2Entity);
            Log.d(LOGGER_TAG_REQUEST, "startTransV2=" + param);
            iSmartconnectService.transactionRequestV2(param, transactionResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets showDetailsTiklandi before inquiring so the state request that onInquireResult makes
     * afterwards can finish the activity. The flag is set even if the inquiry call then throws.
     */
    private void getDetail() {
        String transactionId = binding.edtTransactionId.getText().toString().trim();
        if (transactionId.isEmpty()) {
            binding.edtTransactionId.setError("You have to enter id of transaction");
            return;
        }
        try {
            Log.d(LOGGER_TAG_REQUEST, "getTransactionDetail=" + transactionId);
            showDetailsTiklandi = true;
            iSmartconnectService.TransactionInquire(transactionId, inquireResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the state of the ID in edtTransactionId. It is called by the state button and
     * automatically after every inquiry result, and the answer goes to stateResultListener.
     */
    private void getState() {
        String transactionId = binding.edtTransactionId.getText().toString().trim();
        if (transactionId.isEmpty()) {
            binding.edtTransactionId.setError("You have to enter id of transaction");
            return;
        }
        try {
            Log.d(LOGGER_TAG_REQUEST, "getTransactionState=" + transactionId);
            iSmartconnectService.stateRequest(transactionId, stateResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbind from remote service
     */
    private void unbindService() {
        try {
            Log.d(LOGGER_TAG, "unbindService");
            // myConnection is cleared even when nothing was bound, so a later bindService call is
            // not skipped.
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
     * Bind to remote service
     */
    private void bindService() {
        try {
            Log.d(LOGGER_TAG, "bindService");
            // Returns early so repeated presses of the bind button, or the call from onCreate, do
            // not bind twice.
            if (myConnection != null) {
                return;
            }

            MyConnection conn = new MyConnection();
            // Runs before binding so a missing app surfaces as NameNotFoundException and the
            // specific toast below, rather than as a failed bind.
            PackageInfo packageInfo = checkApplicationInstalled();

            // BIND_AUTO_CREATE starts the service if needed. A true return only means the bind was
            // accepted; the proxy arrives later in onServiceConnected.
            boolean isBinding = bindService(createIntent(), conn, Context.BIND_AUTO_CREATE);

            if (isBinding) {
                myConnection = conn;
                binding.tvResult.setText("bind result==="+packageInfo.toString());

            } else {
                // Thrown only to reach the generic catch, which shows the bind-failure toast;
                // myConnection stays null so another bind can be tried.
                throw new IllegalStateException("Bind is unsuccessful");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Toasty.error(this, "Application " + TOM_PACKAGE_NAME + " is not installed.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to bind to service", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Create intent that is used for service binding
     *
     * @return defined intent
     */
    private Intent createIntent() {
        Intent intent = new Intent();
        // Android requires an explicit intent for bindService, so both the package and the service
        // class name are set.
        intent.setComponent(new ComponentName(TOM_PACKAGE_NAME, TOM_SERVICE_NAME));
        return intent;
    }

    /**
     * Check if application is installed
     *
     * @return installed package info
     * @throws PackageManager.NameNotFoundException
     */
    private PackageInfo checkApplicationInstalled() throws PackageManager.NameNotFoundException {
        // Flags of 0 fetch only the basic PackageInfo; the call throws NameNotFoundException when
        // the package is absent.
        return getPackageManager().getPackageInfo(TOM_PACKAGE_NAME, 0);
    }

    /**
     * Reads the development-settings flag with a default of 0, so a missing setting counts as off
     * and any non-zero value as on.
     */
    private boolean isDevMode() {
        return Settings.Secure.getInt(getApplicationContext().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * Formats the inquiry result fields, together with the given date, ID, status and repeat flag,
     * into a dialog that cannot be cancelled. It posts itself to the UI thread so it can be called
     * from any thread.
     */
    private void showMessage(String date, String status, String id, String repeatable) {
        try {
            runOnUiThread(() -> {
                String message = String.format(Locale.GERMAN,
                        "DATUM   :  %s \n ID            :  %s \n STATUS :  %s \n isRepeatable :  %s \n\n Result : %s \n Value  : %s \n Description : %s \n\nResult From Athorization Center \n Code : %s \n ResonseMessage : %s",
                        date, id, status, repeatable,
                        resultString_result_result,
                        resultString_result_value,
                        resultString_result_description,
                        resultString_responsemessage_code,
                        getResultString_responsemessage_message);
                AlertDialog.Builder builder = new AlertDialog.Builder(EvoPayMain4.this);
                builder.setTitle("TRANSACTION");
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ok),
                        (dialog, which) -> {
                            binding.tvTotal.setText("");
                            binding.tvTrinkgeld.setText("");
                            binding.btnSaleV2.setVisibility(View.INVISIBLE);
                            if (!resultString_json.equals("")) {
                                Log.e("resultString", resultString_json);
                            } else {
                                resultString_json = "";
                            }
                        });
                builder.show();
            });
        }catch (Exception e){
            Log.e("showMessage" , "showMessage: "+e.getMessage());
        }

    }

    /**
     * Tells no NFC hardware, where getDefaultAdapter returns null, apart from NFC that is switched
     * off, where the dialog offers the system NFC settings screen. With NFC on it does nothing.
     */
    private void checkNFC() {
        NfcAdapter nfcadapter = NfcAdapter.getDefaultAdapter(this);
        if(nfcadapter == null) {
            Toasty.error(this, "Sie haben kein NFC",Toast.LENGTH_LONG).show();
        }else if(!nfcadapter.isEnabled()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(EvoPayMain4.this);
            alert.setTitle("Info");
            alert.setMessage("Wollen Sie NFC aktivieren ?");
            alert.setPositiveButton("Turn On", (dialog, id) -> {
                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivity(intent);
            });
            alert.setNegativeButton("Close", (dialog, id) -> {
            });
            alert.show();
        }
    }



    /**
     * Receives the system's connection callbacks for the bind made in bindService; both callbacks
     * run on the main thread, so they update views directly.
     */
    class MyConnection implements ServiceConnection {
        /**
         * Null until the first callback arrives, then reflects the latest one.
         */
        private Boolean isConnected;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(LOGGER_TAG, "service CONNECTED");
            // asInterface wraps the binder in a proxy; from here on the request methods can reach
            // the service.
            EvoPayMain4.this.iSmartconnectService = ISmartconnectService.Stub.asInterface(iBinder);
            isConnected = true;
            binding.tvConnected.setText("Connected to service: true");
            binding.tvServiceStatus.setText("SERVICE STATUS: CONNECTED");
            // Showing the register button here makes registration available once the proxy exists.
            binding.btnRegisterV2.setVisibility(View.VISIBLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(LOGGER_TAG, "service DISCONNECTED");
            isConnected = false;
            binding.tvConnected.setText("Connected to service: false");
            binding.tvServiceStatus.setText("SERVICE STATUS: DISCONNECTED");
            // onServiceDisconnected fires when the service's process goes away; hiding the
            // register button stops new registrations while the connection is down.
            binding.btnRegisterV2.setVisibility(View.INVISIBLE);
        }

        public Boolean isConnected() {
            return isConnected;
        }
    }
}
