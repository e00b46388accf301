/*
 * Runs the payment screen for one table, or for a divided part of a table, and closes the bill.
 * onCreate loads the table total through initPrices, fills the printer spinner and picks a receipt
 * type. After that, changes to discount, service charge, tip and cash received all update the
 * shared fields gTotal, gTotalDiscount, gServiceCharge, trinkgeld and gSum, which
 * calculateServiceCharge and calculateMoneyBack turn back into the edSum and change labels. Cash
 * is paid after a confirmation; card payment either confirms and pays, or goes through a chooser
 * fragment to one of three external payment activities whose launchers call doPay(1) on success.
 * doPay works on a background thread, sends any tip, closes or divides the order through
 * SiparisDao and finishes the activity.
 */
package com.pelrara.waiter.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrara.waiter.R;
import com.pelrara.waiter.adapters.SpinnerAdapter;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.GutscheinDao;
import com.pelrara.waiter.dao.MasaDao;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.evopay.DialogPaymentFragment;
import com.pelrara.waiter.evopay.EvoPayMain4;
import com.pelrara.waiter.opi_service.PayMitOpi;
import com.pelrara.waiter.paymentservice.PayMitPaymentService;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Activity that collects the payment details for a table and hands the final amounts to
 * SiparisDao; it is its own click listener for the payment, receipt-type, discount and
 * service-charge buttons.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Base amount, tip and total as text, captured when the card payment chooser opens and passed
     * as extras to whichever external payment activity is launched.
     */
    private String trinkgeldEvo, betragEvo, totalEvo;
    private String phoneEvo, emailEvo;
    private Button btReceipt, btInvoice, btWithoutReceipt, btCash, btCredit, btDiscount, btServiceCharge, bt_orderpay_trinkgeld;
    /**
     * Sale type taken from SiparisDao's _SATISTIPI_ constants by the receipt-type buttons and
     * passed on when the bill is closed.
     */
    public int gInvoiceType;
    /**
     * gTotal is the table or order sum before charges, gSum is the amount due shown in edSum, and
     * gServiceCharge is the current service charge; calculateServiceCharge rebuilds gSum from the
     * others.
     */
    public double gTotal, gSum, gServiceCharge;
    /**
     * Total discount currently applied to gTotal; onActivityResult adds it back to the shown sum
     * before applying a new discount, so discounts replace rather than stack.
     */
    private double gTotalDiscount, gProductDiscount;
    public Spinner cmbPrinters;
    private TextView edSum;
    private TextView lblMoneyBack, lblDiscount, lblTrinkgeld, lblBetrag;
    public EditText edCash;
    private EditText edServiceCharge;
    /**
     * One shared toast, reused by doPay for both the success and the error message.
     */
    public Toast msg;
    /**
     * Request code handed to DialogPaymentFragment when the card payment chooser is shown.
     */
    public static final int DIALOG_QUEST_CODE = 300;
    /**
     * Created lazily by setEdServiceChargeEvents and reused, so the same watcher instance can be
     * removed and added again around each programmatic update.
     */
    private TextWatcher watcherServiceCharge;
    private DecimalFormat moneyFormat;
    private LinearLayoutCompat lyServiceCharge2;
    private Context context;
    /**
     * durum holds the result of the close or divide call in doPay; gDivPay selects divided-order
     * mode, where the negated table id is used for the title and for devideOrder.
     */
    public boolean durum = false, gDivPay = false;
    private final ArrayList<HashMap<String, String>> gDividedList = null;
    private final ArrayList<HashMap<String, String>> gOrderList = null;
    /**
     * Tip added on top of the bill by the tip dialog; calculateServiceCharge includes it both in
     * the rate base and in gSum.
     */
    public double trinkgeld = 0;

    public int gTableId = 0;
    public ProgressDialog prgDialog = null;
    /**
     * Tip amount entered in the tip dialog; doPay sends it to SiparisDao.sendTrinkgeld only when
     * it is above zero and the screen is not in divided mode.
     */
    private double inputPrice = 0;

    /**
     * Printer names with "Default" inserted at index 0, so a saved spinner position indexes
     * straight into this list.
     */
    private ArrayList<String> gPrinterList;

    /**
     * Reads the JSON stored under KEY_EVOPAY_JSON_STRING and pays by card only when its "result"
     * field is 0. A non-zero result shows an error toast. An empty or malformed value makes the
     * JSONObject constructor or getInt throw, and the catch shows the exception message instead.
     */
    private void showBeklemeliPencere() {

        try {
            String jsonString = Util.getString("KEY_EVOPAY_JSON_STRING");
            JSONObject reader = new JSONObject(jsonString);
            int result = reader.getInt("result");
            if (result == 0) {
                if (!jsonString.equals("")) {
                    doPay(1);
                }

            } else {
                Toasty.error(this, "RESULT !=0 :\n", Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            Toasty.error(this, "HATA:\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launcher for PayMitPaymentService. Launchers must be registered before the activity starts,
     * which is why these are field initializers; RESULT_OK alone is enough here to pay by card,
     * and no result data is read.
     */
    private final ActivityResultLauncher<Intent> mGetResultMitPaymentService = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (RESULT_OK == result.getResultCode()) {


                    doPay(1);
                } else {
                    Toasty.error(this, "Activity has returned cancelled.", Toast.LENGTH_LONG).show();
                }
            });

    /**
     * Launcher for PayMitOpi. A card payment is booked only when the activity returns RESULT_OK
     * together with an intent carrying a "stringJson" extra; the JSON is logged but not otherwise
     * read, and each failure case shows its own error toast.
     */
    private final ActivityResultLauncher<Intent> mGetOpiActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (RESULT_OK == result.getResultCode()) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        if (intent.hasExtra("stringJson")) {
                            String jsonString = intent.getStringExtra("stringJson");

                            Log.e("JSON", jsonString);
                            doPay(1);

                        } else {
                            Toasty.error(this, "Activity hasn't returned extra data.", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toasty.error(this, "Activity hasn't returned an intent.", Toast.LENGTH_LONG).show();

                    }
                } else {

                    Toasty.error(this, "Activity has returned cancelled.", Toast.LENGTH_LONG).show();

                }
            });

    /**
     * Launcher for EvoPayMain4. It has the same RESULT_OK and "stringJson" checks as the OPI
     * launcher, but instead of paying at once it defers to showBeklemeliPencere, which decides
     * from the stored JSON whether doPay(1) runs.
     */
    private final ActivityResultLauncher<Intent> mGetNameActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (RESULT_OK == result.getResultCode()) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        if (intent.hasExtra("stringJson")) {
                            String jsonString = intent.getStringExtra("stringJson");

                            Log.e("JSON", jsonString);
                            Util.getString("KEY_EVOPAY_JSON_STRING");
                            showBeklemeliPencere();

                        } else {

                            Toasty.error(this, "Activity hasn't returned extra data.", Toast.LENGTH_LONG).show();


                        }
                    } else {

                        Toasty.error(this, "Activity hasn't returned an intent.", Toast.LENGTH_LONG).show();

                    }
                } else {

                    Toasty.error(this, "Activity has returned cancelled.", Toast.LENGTH_LONG).show();

                }
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in a fixed order: reset stored state, read the extras, load prices,
        // fill the printers, attach listeners, choose a receipt type, then run the zero-total
        // check. The extras must contain "tableId" and "divPay"; getExtras() returning null would
        // throw here.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_order_pay);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // enable network access in UI Thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        /**reset saved json*/
        Util.saveString("KEY_EVOPAY_JSON_STRING", "");

        /**delete all Gutscheine*/
        GutscheinDao.deleteAll();
        // Reset here and rewritten by every calculateMoneyBack call, so it always reflects this
        // screen's last change amount.
        Dao.lastMoneyBack = "";

        context = this;

        Bundle extras = getIntent().getExtras();
        gTableId = extras.getInt("tableId");
        //if divPay is true this activity will be shown payment for Divide Screen
        gDivPay = extras.getBoolean("divPay");

        // Always two decimals and no grouping separator (the card routes parse the amount). Zero
        // becomes ",00" with a comma decimal separator, which lastMinuteCheck relies on.
        moneyFormat = new DecimalFormat("#.00");

        // In divided mode the table name is looked up with the negated id, the same id doPay later
        // gives to devideOrder.
        if (!gDivPay) {
            setTitle(getString(R.string.payment) + "    " + getString(R.string.table) + " : " + MasaDao.getTableName(gTableId));
        } else {
            setTitle(getString(R.string.payment) + "    " + getString(R.string.table) + " : " + MasaDao.getTableName(gTableId * -1));
        }
        /**
         * first delete the vouchers of this table in any case
         */
        GutscheinDao.deleteAll(gTableId);
        msg = Toast.makeText(this, "", Toast.LENGTH_LONG);

        btCredit = (Button) findViewById(R.id.bt_orderpay_creditcard);
        btCash = (Button) findViewById(R.id.bt_orderpay_cash);
        btInvoice = (Button) findViewById(R.id.bt_orderpay_invoice);
        btReceipt = (Button) findViewById(R.id.bt_orderpay_receipt);
        btWithoutReceipt = (Button) findViewById(R.id.bt_orderpay_without_receipt);
        btDiscount = (Button) findViewById(R.id.bt_orderpay_add_discount);
        btServiceCharge = (Button) findViewById(R.id.bt_orderpay_calcservicecharge);
        Typeface custom_fontAwesome = Typeface.createFromAsset(getAssets(), "msyh.ttc");

        btCash.setTypeface(custom_fontAwesome);
        btCredit.setTypeface(custom_fontAwesome);
        btDiscount.setTypeface(custom_fontAwesome);
        btServiceCharge.setTypeface(custom_fontAwesome);
        btInvoice.setTypeface(custom_fontAwesome);
        btReceipt.setTypeface(custom_fontAwesome);
        btWithoutReceipt.setTypeface(custom_fontAwesome);

        cmbPrinters = findViewById(R.id.cmb_orderpay_printer);

        edSum = findViewById(R.id.ed_orderpay_sum);
        edCash = findViewById(R.id.ed_orderpay_cash);
        edServiceCharge = findViewById(R.id.ed_orderpay_servicecharge);

        lblMoneyBack = findViewById(R.id.lbl_orderpay_money_back_sum);
        lblDiscount = findViewById(R.id.lbl_orderpay_discount);
        lblTrinkgeld = findViewById(R.id.lbl_orderpay_trinkgeld);
        lblBetrag = findViewById(R.id.lbl_orderpay_betrag);
        bt_orderpay_trinkgeld = findViewById(R.id.bt_orderpay_trinkgeld);
        lyServiceCharge2 = findViewById(R.id.ly_orderpay_tip);
        // The service charge row is only made visible when a positive rate is configured;
        // otherwise it keeps its layout visibility.
        if (Dao.serviceChargeRate > 0) {
            lyServiceCharge2.setVisibility(View.VISIBLE);
        }
        // Must run after edSum and edServiceCharge are found, because it writes the sum and may
        // compute the service charge into those fields.
        initPrices();
        //fill the printer combobox
        gPrinterList = Dao.getPrinterList();
        if (gPrinterList != null) {
            // The inserted "Default" entry shifts every real printer up by one, so saved positions
            // count it as position 0.
            gPrinterList.add(0, "Default");
            cmbPrinters.setAdapter(new SpinnerAdapter(this, gPrinterList));
        }
        // The saved value is a spinner position written by onItemSelected below; an empty string
        // means nothing was saved yet. A non-numeric value would make parseInt throw.
        String pref_printer_id = Util.getString(Util.KEY_SELECTED_PRINTER_ID);
        if (pref_printer_id.equals("")) {
            cmbPrinters.setSelection(0);
        } else {
            int printerId = Integer.parseInt(pref_printer_id);
            cmbPrinters.setSelection(printerId);
        }
        cmbPrinters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String printerName = "Drucker : " + gPrinterList.get(position);
                Toast.makeText(getApplicationContext(), printerName, Toast.LENGTH_SHORT).show();
                // Saves the position rather than a printer id, so it stays correct only while the
                // printer list order is unchanged.
                Util.saveString(Util.KEY_SELECTED_PRINTER_ID, String.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Dao.isSelectedPrinterPassive) {
            cmbPrinters.setEnabled(false);
        }

        edCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editCash) {

                // Recomputes the change on every edit of the cash field; this is also what enables
                // or disables the cash button.
                calculateMoneyBack();

            }
        });

        btCash.setOnClickListener(this);
        btCredit.setOnClickListener(this);
        btInvoice.setOnClickListener(this);
        btReceipt.setOnClickListener(this);
        btWithoutReceipt.setOnClickListener(this);
        btDiscount.setOnClickListener(this);
        btServiceCharge.setOnClickListener(this);

        // The without-receipt option is hidden unless Dao.isOhneBonAktif is set.
        if (!Dao.isOhneBonAktif) {
            btWithoutReceipt.setVisibility(View.GONE);
        }

        // performClick goes through onClick, so the click listeners above must already be
        // attached; it highlights the chosen button and sets gInvoiceType. Without-receipt is the
        // default only when it is enabled and Dao.aktifBon is 0.
        if (Dao.aktifBon == 0 && Dao.isOhneBonAktif) {
            btWithoutReceipt.performClick();
        } else {
            btReceipt.performClick();
        }

        if (!Dao.isRabatActive) {
            btDiscount.setVisibility(View.GONE);
        }
        if (!Dao.isECCardActive) {
            btCredit.setVisibility(View.GONE);
        }
        // Runs after initPrices has written edSum, so an empty table is caught before any payment
        // button can be used.
        lastMinuteCheck();
        showOrNotShotTringeldButton();


    }




    /**
     * Shows or hides the tip button from the KEY_SHOW_TRIKGELDBUTTON preference, which defaults to
     * shown.
     */
    private void showOrNotShotTringeldButton() {
        boolean b = Util.getBoolean("KEY_SHOW_TRIKGELDBUTTON",true);
        if (!b){
            bt_orderpay_trinkgeld.setVisibility(View.GONE);
        }else
        {
            bt_orderpay_trinkgeld.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the screen with RESULT_OK when the shown total is zero. The check compares the exact
     * text ",00", so it depends on moneyFormat using a comma as decimal separator.
     */
    private void lastMinuteCheck() {

        /*
         * a zero total is shown as ",00"
         * */
        try {
            String strPrice = edSum.getText().toString();
            if (strPrice.equals(",00")) {
                Util.showToasMessageInGreen("Ein unbekanter Fehler ist aufgetreten. \n Bitte gehen Sie zurück und versuchen Sie noch ein mal !", this);
                setResult(RESULT_OK);
                finish();
            }


        } catch (Exception ex) {
            System.out.println("unbekannte fehler");
        }
    }

    /**
     * Loads the starting total and resets discount and service charge. In normal mode the total is
     * the whole table sum; in divided mode it is the sum of the active order for gTableId.
     */
    private void initPrices() {
        if (!gDivPay) {
            gTotal = MasaDao.getTableSum(gTableId);
        } else {
            gTotal = SiparisDao.getSumOfActiveOrder(gTableId, 0);
        }
        gSum = gTotal;
        gTotalDiscount = 0;
        gServiceCharge = 0;
        // With automatic service charge on, SiparisDao.deleteServiceCharge runs first, then the
        // charge is recomputed from the rate once the base sum is shown.
        if (Dao.addAutoServiceCharge) {
            SiparisDao.deleteServiceCharge();
        }

        edSum.setText(moneyFormat.format(gTotal));
        if (Dao.addAutoServiceCharge) {
            calculateServiceCharge(false, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                double itemTotal = 0, discountAmount = 0;
                // Rebuilds the pre-discount amount from the shown sum plus the discount already
                // applied, so a new discount replaces the old one. Example: edSum "44,55" with
                // gTotalDiscount 4.95 gives itemTotal 49.50.
                itemTotal = Double.valueOf(edSum.getText().toString().replace(",", ".")) + gTotalDiscount;
                int intSelectedIndex = data.getIntExtra("type", 0);
                if (intSelectedIndex == 0) {
                    discountAmount = data.getDoubleExtra("value", 0);
                    // A fixed discount is capped at itemTotal so the sum cannot go negative.
                    if (discountAmount > itemTotal) {
                        discountAmount = itemTotal;
                    }
                } else {
                    double amount = data.getDoubleExtra("value", 0);
                    if (amount > 100) {
                        amount = 100;
                    }
                    // The percentage, capped at 100, applies to itemTotal minus the product
                    // discount and is rounded half-up to cents. Example: itemTotal 49.50 at 10 %
                    // gives floor(4.95 * 100 + 0.5) / 100 = 4.95, leaving gSum 44.55.
                    discountAmount = Math.floor(((itemTotal - gProductDiscount) / 100) * amount * 100 + 0.5) / 100;
                }
                gTotalDiscount = discountAmount + gProductDiscount;
                gSum = itemTotal - gTotalDiscount;
                edSum.setText(moneyFormat.format(gSum));
                lblDiscount.setText(moneyFormat.format(gTotalDiscount));
                // When a service charge is active, its recalculation overwrites gSum with gTotal +
                // charge - discount + tip, so the charge follows the new discount.
                if (Dao.addAutoServiceCharge || gServiceCharge > 0) {
                    calculateServiceCharge(false, true);
                }
                calculateMoneyBack();
            }
        }
        // Any result code other than RESULT_OK shows this toast, whatever the request code.
        if (RESULT_OK != resultCode) {
            Toasty.error(this, "Activity has returned cancelled.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_orderpay_cash:
                // When KEY_PARAUSTU_PENCERESINI_GOSTER is false, cash payment (type 0) runs only
                // after the user confirms the dialog.
                boolean b = Util.getBoolean("KEY_PARAUSTU_PENCERESINI_GOSTER", false);
                if (!b) {
                    final AlertDialog.Builder dailogVerk = new AlertDialog.Builder(context)
                            .setTitle(getString(R.string.nakit_odemek_istiyorum))
                            .setMessage(getString(R.string.nakit_odemek_eminmisiniz))
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                doPay(0);
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert);
                    dailogVerk.show();

                }
                break;

            case R.id.bt_orderpay_creditcard:
                // KEY_SELECT_PAYMENT_METHODE chooses between the payment chooser fragment and a
                // plain confirmation dialog that pays by card directly.
                boolean isShowPaymentCredential = Util.getBoolean("KEY_SELECT_PAYMENT_METHODE", false);
                if (isShowPaymentCredential) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    DialogPaymentFragment dlg = new DialogPaymentFragment();
                    dlg.setRequestCode(DIALOG_QUEST_CODE);

                    // Reset before every opening so the external activities never receive amounts
                    // from an earlier attempt.
                    betragEvo = "0.00";
                    trinkgeldEvo = "0.00";
                    totalEvo = "0.00";


                    Bundle bundle = new Bundle();
                    // While the tip label reads "0.00", the base amount and the total are both the
                    // shown sum. Otherwise the base comes from lblBetrag, the pre-tip amount
                    // written by the tip dialog, and the total stays edSum, which already contains
                    // the tip.
                    if (lblTrinkgeld.getText().equals("0.00")) {

                        bundle.putString("betrag", edSum.getText().toString());
                        bundle.putString("trinkgeld", lblTrinkgeld.getText().toString());
                        bundle.putString("total", edSum.getText().toString());

                        betragEvo = edSum.getText().toString();
                        trinkgeldEvo = lblTrinkgeld.getText().toString();
                        totalEvo = edSum.getText().toString();

                    } else {


                        bundle.putString("betrag", lblBetrag.getText().toString());
                        bundle.putString("trinkgeld", lblTrinkgeld.getText().toString());
                        bundle.putString("total", edSum.getText().toString());

                        betragEvo = lblBetrag.getText().toString();
                        trinkgeldEvo = lblTrinkgeld.getText().toString();
                        totalEvo = edSum.getText().toString();

                    }

                    dlg.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    // The fragment is added over the content view and put on the back stack, so
                    // the back button removes it again.
                    fragmentTransaction.add(android.R.id.content, dlg).addToBackStack(null).commit();

                    dlg.setOnCallbackResult((int result) -> {

                        Log.e("RESULT", "DialogFramentResult: " + result);


                        // Maps the chooser's result to a route: 1 EvoPay, 2 payment gateway, 3
                        // card payment booked directly, 4 OPI. Other values do nothing.
                        switch (result) {
                            case 1:
                                //EvoPay
                                startEvoPayOdeme();

                                break;
                            case 2:
                                // Payment Gateway
                                startPaymentGatewayService();

                                break;

                            case 3:

                                // pay by card directly
                                doPay(1);

                                break;
                            case 4:
                                //  OPi
                                startOpiPayOdeme();
                                break;
                        }

                    });


                } else {


                    final AlertDialog.Builder dailogVerk = new AlertDialog.Builder(context)
                            .setTitle(getString(R.string.kartli_odemek_istiyorum))
                            .setMessage(getString(R.string.kartli_odemek_eminmisiniz))
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                doPay(1);

                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert);
                    dailogVerk.show();


                }
                break;


            // The three receipt-type cases each highlight their own button, reset the other two
            // and store the matching sale type.
            case R.id.bt_orderpay_invoice:

                btInvoice.setBackgroundResource(R.drawable.button_selected);
                btReceipt.setBackgroundResource(R.drawable.button_white);
                btWithoutReceipt.setBackgroundResource(R.drawable.button_white);
                gInvoiceType = SiparisDao._SATISTIPI_FATURALI;
                break;
            case R.id.bt_orderpay_receipt:
                btReceipt.setBackgroundResource(R.drawable.button_selected);
                btInvoice.setBackgroundResource(R.drawable.button_white);
                btWithoutReceipt.setBackgroundResource(R.drawable.button_white);
                gInvoiceType = SiparisDao._SATISTIPI_FISLI;
                break;
            case R.id.bt_orderpay_without_receipt:
                btWithoutReceipt.setBackgroundResource(R.drawable.button_selected);
                btReceipt.setBackgroundResource(R.drawable.button_white);
                btInvoice.setBackgroundResource(R.drawable.button_white);
                gInvoiceType = SiparisDao._SATISTIPI_FISSIZ;

                break;
            case R.id.bt_orderpay_add_discount:
                Intent intent = new Intent(this, SetDiscount.class);
                // The service charge and change are recalculated at once with the current values;
                // the discount itself is applied only later, when onActivityResult receives
                // request code 1001.
                startActivityForResult(intent, 1001);
                calculateServiceCharge(gServiceCharge > 0, true);
                calculateMoneyBack();
                break;

            case R.id.bt_orderpay_calcservicecharge:
                // Passing gServiceCharge > 0 as keepManual makes this button a toggle: an existing
                // charge is reset to 0, and a zero charge is computed from the rate or read from
                // the field.
                calculateServiceCharge(gServiceCharge > 0, true);
                calculateMoneyBack();
                break;
            case R.id.bt_orderpay_trinkgeld:
                // Cash is blocked while the tip dialog is open; the dialog's cancel and error
                // paths enable it again.
                btCash.setEnabled(false);
                trinkgeld();
                break;
        }
    }

    private void paraustuPenceresiniGoster() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.row_paraustu);

        AppCompatEditText edValue = dialog.findViewById(R.id.ed_rowdlg_value);
        AppCompatButton btNumPad0pu = dialog.findViewById(R.id.btNumPad0pu);
        AppCompatButton btNumPad1pu = dialog.findViewById(R.id.btNumPad1pu);
        AppCompatButton btNumPad2pu = dialog.findViewById(R.id.btNumPad2pu);
        AppCompatButton btNumPad3pu = dialog.findViewById(R.id.btNumPad3pu);
        AppCompatButton btNumPad4pu = dialog.findViewById(R.id.btNumPad4pu);
        AppCompatButton btNumPad5pu = dialog.findViewById(R.id.btNumPad5pu);
        AppCompatButton btNumPad6pu = dialog.findViewById(R.id.btNumPad6pu);
        AppCompatButton btNumPad7pu = dialog.findViewById(R.id.btNumPad7pu);
        AppCompatButton btNumPad8pu = dialog.findViewById(R.id.btNumPad8pu);
        AppCompatButton btNumPad9pu = dialog.findViewById(R.id.btNumPad9pu);
        AppCompatButton btNumPadCLSpu = dialog.findViewById(R.id.btNumPadCLSpu);
        AppCompatButton btNumPadNoktapu = dialog.findViewById(R.id.btNumPadNoktapu);

        AppCompatButton btnTamampu = dialog.findViewById(R.id.btnTamampu);
        AppCompatButton btnAbbrechenpu = dialog.findViewById(R.id.btnAbbrechenpu);


        AppCompatTextView tvWechselgeldpu = dialog.findViewById(R.id.tvWechselgeldpu);


        // The displayed total uses a comma decimal separator, which is swapped for a dot before
        // the text is shown.
        String orderTotal = edSum.getText().toString().replace(",", ".");


        tvWechselgeldpu.setText(orderTotal);


    }


    /**
     * Starts the payment gateway activity with the amounts captured when the chooser opened; its
     * result comes back to mGetResultMitPaymentService.
     */
    private void startPaymentGatewayService() {
        Intent intent = new Intent(this, PayMitPaymentService.class);
        intent.putExtra("betrag", betragEvo);
        intent.putExtra("trinkgeld", trinkgeldEvo);
        intent.putExtra("total", totalEvo);
        mGetResultMitPaymentService.launch(intent);
    }


    /**
     * Starts the OPI payment activity with the captured amounts; its result comes back to
     * mGetOpiActivity.
     */
    private void startOpiPayOdeme() {
        Intent intent = new Intent(this, PayMitOpi.class);

        intent.putExtra("betrag", betragEvo);
        intent.putExtra("trinkgeld", trinkgeldEvo);
        intent.putExtra("total", totalEvo);
        mGetOpiActivity.launch(intent);
    }

    /**
     * Starts the EvoPay activity with the captured amounts plus email and phone; its result comes
     * back to mGetNameActivity.
     */
    private void startEvoPayOdeme() {
        Intent intent = new Intent(this, EvoPayMain4.class);
        intent.putExtra("betrag", betragEvo);
        intent.putExtra("trinkgeld", trinkgeldEvo);
        intent.putExtra("total", totalEvo);
        intent.putExtra("email", emailEvo);
        intent.putExtra("phone", phoneEvo);
        mGetNameActivity.launch(intent);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void trinkgeld() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.row_alertdialog2);

        AppCompatEditText edValue = dialog.findViewById(R.id.ed_rowdlg_value);
        AppCompatButton btNumPad0 = dialog.findViewById(R.id.btNumPad0);
        AppCompatButton btNumPad1 = dialog.findViewById(R.id.btNumPad1);
        AppCompatButton btNumPad2 = dialog.findViewById(R.id.btNumPad2);
        AppCompatButton btNumPad3 = dialog.findViewById(R.id.btNumPad3);
        AppCompatButton btNumPad4 = dialog.findViewById(R.id.btNumPad4);
        AppCompatButton btNumPad5 = dialog.findViewById(R.id.btNumPad5);
        AppCompatButton btNumPad6 = dialog.findViewById(R.id.btNumPad6);
        AppCompatButton btNumPad7 = dialog.findViewById(R.id.btNumPad7);
        AppCompatButton btNumPad8 = dialog.findViewById(R.id.btNumPad8);
        AppCompatButton btNumPad9 = dialog.findViewById(R.id.btNumPad9);
        AppCompatButton btNumPadCLS = dialog.findViewById(R.id.btNumPadCLS);
        AppCompatButton btNumPadNokta = dialog.findViewById(R.id.btNumPadNokta);

        AppCompatButton btnTamam = dialog.findViewById(R.id.btnTamam);
        AppCompatButton btnAbbrechen = dialog.findViewById(R.id.btnAbbrechen);

        LinearLayoutCompat ll10Prozent = dialog.findViewById(R.id.ll10Prozent);
        LinearLayoutCompat ll15Prozent = dialog.findViewById(R.id.ll15Prozent);
        LinearLayoutCompat ll20Prozent = dialog.findViewById(R.id.ll20Prozent);
        AppCompatTextView btn10Prozent = dialog.findViewById(R.id.btn10Prozent);
        AppCompatTextView btn10ProzentSum = dialog.findViewById(R.id.btn10ProzentSum);
        AppCompatTextView btn15Prozent = dialog.findViewById(R.id.btn15Prozent);
        AppCompatTextView btn15ProzentSum = dialog.findViewById(R.id.btn15ProzentSum);
        AppCompatTextView btn20Prozent = dialog.findViewById(R.id.btn20Prozent);
        AppCompatTextView btn20ProzentSum = dialog.findViewById(R.id.btn20ProzentSum);
        AppCompatTextView tvOrderTotal = dialog.findViewById(R.id.tvOrderTotal);


        // Converted to dot notation because Double.valueOf only accepts a dot as decimal
        // separator.
        String orderTotal = edSum.getText().toString().replace(",", ".");

        /**initial value*/
        tvOrderTotal.setText(orderTotal);

        /**
         *
         * Prozent item button setup
         *
         * */


        try {

            // Preset percentages come from preferences, defaulting to 10, 15 and 20; a non-integer
            // value throws and skips all preset setup through the catch below.
            int perZ10 = Integer.parseInt(Util.getString("KEY_TRINGELD_BETRAG_1", "10"));
            int perZ15 = Integer.parseInt(Util.getString("KEY_TRINGELD_BETRAG_2", "15"));
            int perZ20 = Integer.parseInt(Util.getString("KEY_TRINGELD_BETRAG_3", "20"));

            btn10Prozent.setText(String.format("%d %%", perZ10));
            btn15Prozent.setText(String.format("%d %%", perZ15));
            btn20Prozent.setText(String.format("%d %%", perZ20));


            double gesamtBetrag = Double.valueOf(orderTotal);
            // Each preset tip is the percentage of the current sum. Example: total 45.00 at 10 %
            // gives 4.50, shown as "+ 4,50" because of Locale.GERMAN.
            double tip10Betrag = (perZ10 / 100.0) * gesamtBetrag;
            double tip15Betrag = (perZ15 / 100.0) * gesamtBetrag;
            double tip20Betrag = (perZ20 / 100.0) * gesamtBetrag;

            btn10ProzentSum.setText(String.format(Locale.GERMAN, "+ %.2f ", tip10Betrag));
            btn15ProzentSum.setText(String.format(Locale.GERMAN, "+ %.2f ", tip15Betrag));
            btn20ProzentSum.setText(String.format(Locale.GERMAN, "+ %.2f ", tip20Betrag));

            // Each preset fills the input with sum plus tip. The German format yields a comma,
            // which is then replaced by a dot so the DigitsKeyListener and Double.valueOf accept
            // it: 45.00 + 4.50 becomes "49,50" and then "49.50". The label and its surrounding row
            // behave the same.
            btn10Prozent.setOnClickListener(view -> {
                double sum = Double.valueOf(orderTotal);
                sum += tip10Betrag;

                String tot = String.format(Locale.GERMAN, "%.2f", sum);
                edValue.setText(tot);
                String aa = edValue.getText().toString().replace(',', '.');
                edValue.setText(String.format(Locale.GERMAN, "%s", aa));

            });


            ll10Prozent.setOnClickListener(view -> {
                double sum = Double.valueOf(orderTotal);
                sum += tip10Betrag;

                String tot = String.format(Locale.GERMAN, "%.2f", sum);
                edValue.setText(tot);
                String aa = edValue.getText().toString().replace(',', '.');
                edValue.setText(String.format(Locale.GERMAN, "%s", aa));

            });

            btn15Prozent.setOnClickListener(view -> {

                double sum = Double.valueOf(orderTotal);
                sum += tip15Betrag;

                String tot = String.format(Locale.GERMAN, "%.2f", sum);
                edValue.setText(tot);
                String aa = edValue.getText().toString().replace(',', '.');
                edValue.setText(String.format(Locale.GERMAN, "%s", aa));

            });

            ll15Prozent.setOnClickListener(view -> {

                double sum = Double.valueOf(orderTotal);
                sum += tip15Betrag;

                String tot = String.format(Locale.GERMAN, "%.2f", sum);
                edValue.setText(tot);
                String aa = edValue.getText().toString().replace(',', '.');
                edValue.setText(String.format(Locale.GERMAN, "%s", aa));

            });


            btn20Prozent.setOnClickListener(view -> {

                double sum = Double.valueOf(orderTotal);
                sum += tip20Betrag;

                String tot = String.format(Locale.GERMAN, "%.2f", sum);
                edValue.setText(tot);
                String aa = edValue.getText().toString().replace(',', '.');
                edValue.setText(String.format(Locale.GERMAN, "%s", aa));

            });

            ll20Prozent.setOnClickListener(view -> {

                double sum = Double.valueOf(orderTotal);
                sum += tip20Betrag;
                String tot = String.format(Locale.GERMAN, "%.2f", sum);
                edValue.setText(tot);
                String aa = edValue.getText().toString().replace(',', '.');

                edValue.setText(String.format(Locale.GERMAN, "%s", aa));

            });

        } catch (Exception ex) {
            Log.e("Error", "... trinkgeld()...");
        }


        /**num pad event */
        btNumPad0.setOnClickListener(view -> {
            edValue.append("0");

        });
        btNumPad1.setOnClickListener(view -> {
            edValue.append("1");

        });

        btNumPad2.setOnClickListener(view -> {
            edValue.append("2");

        });

        btNumPad3.setOnClickListener(view -> {
            edValue.append("3");

        });


        btNumPad4.setOnClickListener(view -> {
            edValue.append("4");

        });

        btNumPad5.setOnClickListener(view -> {
            edValue.append("5");

        });


        btNumPad6.setOnClickListener(view -> {
            edValue.append("6");

        });


        btNumPad7.setOnClickListener(view -> {
            edValue.append("7");

        });

        btNumPad8.setOnClickListener(view -> {
            edValue.append("8");

        });

        btNumPad9.setOnClickListener(view -> {
            edValue.append("9");

        });


        // The dot button disables itself after one use so the pad cannot enter a second decimal
        // point; clearing the field enables it again.
        final AppCompatButton finalBtNumPadNokta = btNumPadNokta;
        btNumPadCLS.setOnClickListener(view -> {
            edValue.setText("");
            finalBtNumPadNokta.setEnabled(true);

        });


        btNumPadNokta.setOnClickListener(view -> {
            edValue.append(".");
            finalBtNumPadNokta.setEnabled(false);

        });

        /**disable Virtual keyboard
         * and
         * set numpad  keyboard */

        edValue.setKeyListener(DigitsKeyListener.getInstance("0123456789."));


        /**button event*/
        builder.setCancelable(true);
        final Dialog finalDialog = dialog;

        final AppCompatButton finalBtnTamam = btnTamam;


        // The button is disabled at once so a double tap cannot add the tip twice; it is
        // re-enabled only when parsing fails, and then the dialog stays open.
        btnTamam.setOnClickListener(view -> {
            finalBtnTamam.setEnabled(false);
            inputPrice = 0;
            try {

                double alinan = Double.valueOf(edValue.getText().toString());
                double total = Double.valueOf(edSum.getText().toString().replace(",", "."));
                // Only an amount above the current sum counts. Example: sum 45.00 and input 50
                // give a tip of 5.00, lblTrinkgeld "5,00", lblBetrag "45,00" and a new edSum of
                // 50.00. The tip button is then disabled, and cash stays disabled until
                // calculateMoneyBack runs again.
                if (alinan > total) {
                    inputPrice = alinan - total;
                    String betrag = String.format(Locale.GERMAN, "%.2f", inputPrice);
                    String aa = String.format(Locale.GERMAN, "%.2f", total);
                    lblTrinkgeld.setText(betrag);
                    lblBetrag.setText(aa);
                    // Books the tip as a tax-free "Trinkgeld" item on the table's order;
                    // inputPrice is also kept for doPay, which sends it again through
                    // sendTrinkgeld.
                    SiparisDao.addTaxFreeProductToOrder2(gTableId, "Trinkgeld", inputPrice, 0);
                    trinkgeld = inputPrice;
                    gSum = alinan;
                    edSum.setText(moneyFormat.format(alinan));
                    bt_orderpay_trinkgeld.setEnabled(false);
                    finalDialog.cancel();

                } else {
                    // An amount equal to or below the sum is rejected with a toast; the cash
                    // button is re-enabled and the dialog closes.
                    String fhtlrMsg = String.format(Locale.GERMAN, "Betrag kann nicht klein sein als %.2f ", total);
                    Util.showToasMessageInGreen(fhtlrMsg, this);
                    btCash.setEnabled(true);
                    finalDialog.cancel();

                }
            } catch (NumberFormatException er) {
                inputPrice = 0;
                finalBtnTamam.setEnabled(true);
            }

        });

        btnAbbrechen.setOnClickListener(view -> {
            btCash.setEnabled(true);
            finalDialog.cancel();

        });


        // The window attributes are copied before showing, but the full-size values are only
        // applied after show(), once the dialog window is laid out.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * A true argument detaches the service-charge watcher and a false one attaches it, creating it
     * on first use. calculateServiceCharge detaches it around its own setText, since the watcher
     * would otherwise call calculateServiceCharge again on every programmatic change.
     */
    private void setEdServiceChargeEvents(boolean visible) {
        if (visible) {
            if (watcherServiceCharge != null) {
                edServiceCharge.removeTextChangedListener(watcherServiceCharge);
            }
        } else {
            if (watcherServiceCharge == null) {
                watcherServiceCharge = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        calculateServiceCharge(false, false);
                    }
                };
            }
            edServiceCharge.addTextChangedListener(watcherServiceCharge);
        }
    }

    /**
     * Recomputes the service charge and the amount due. With keepManual true the charge becomes 0.
     * Otherwise it is read from the field when no rate is set or when recalculate is false (the
     * watcher's path), and computed from Dao.serviceChargeRate in every other case.
     */
    public void calculateServiceCharge(boolean keepManual, boolean recalculate) {
        setEdServiceChargeEvents(true);
        gServiceCharge = 0;

        if (!keepManual) {
            if (Dao.serviceChargeRate <= 0 || !recalculate) {
                try {
                    if (edServiceCharge.getText().toString().length() > 0)
                        gServiceCharge = Double.valueOf(edServiceCharge.getText().toString().replace(",", "."));
                } catch (Exception e) {
                    gServiceCharge = 0;
                }
            } else {
                // The rate applies to the total plus tip minus discount, rounded half-up to cents.
                // Example: gTotal 50, no tip, discount 5, rate 10 give 45 / 100 * 10 = 4.50.
                gServiceCharge = ((gTotal + trinkgeld - gTotalDiscount) / 100) * Dao.serviceChargeRate;
                gServiceCharge = (Math.floor(gServiceCharge * 100 + 0.5)) / 100;
            }
        }
        edServiceCharge.setText(moneyFormat.format(gServiceCharge));
        // Continuing the example: 50 + 4.50 - 5 + 0 = 49.50 is shown as the amount due.
        gSum = gTotal + gServiceCharge - gTotalDiscount + trinkgeld;
        edSum.setText(moneyFormat.format(gSum));
        setEdServiceChargeEvents(false);
    }

    /**
     * Computes the change from the cash field against gSum and gates the cash button. Empty or
     * unparsable input counts as 0.
     */
    public void calculateMoneyBack() {
        double paid = 0, moneyBack = 0;
        try {
            if (edCash.getText().toString().length() > 0)
                paid = Double.valueOf(edCash.getText().toString().replace(",", "."));
        } catch (NumberFormatException e) {
            paid = 0;
        }
        // Example: gSum 49.50 and cash 60 give change 10.50 and enable the button. Cash 20 is
        // short, so the button is disabled and the change stays 0. An empty field leaves the
        // button enabled, so a cash payment can still be made without entering an amount.
        if (paid >= gSum) {
            moneyBack = paid - gSum;
            btCash.setEnabled(true);
        } else {
            btCash.setEnabled(paid>0 ? false:true);
        }
        // A disabled cash button is tinted red with a multiply filter; an enabled one has its
        // filter cleared.
        if (btCash.isEnabled())
            btCash.getBackground().setColorFilter(null);
        else
            btCash.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
        lblMoneyBack.setText(moneyFormat.format(moneyBack));
        Dao.lastMoneyBack = moneyFormat.format(moneyBack);
    }

    /**
     * Books the payment; payType 0 is cash and 1 is card. Nothing happens without a Wi-Fi
     * connection as reported by Dao.isConnectWiFiNetwork. Otherwise both payment buttons are
     * disabled and a non-cancelable progress dialog stays up until the worker thread finishes.
     */
    private void doPay(final int payType) {

        boolean connection = Dao.isConnectWiFiNetwork(this, true);

        if (connection) {
            btCash.setEnabled(false);
            btCredit.setEnabled(false);
            prgDialog = ProgressDialog.show(this, "",
                    getString(R.string.please_wait), true, false);
            new Thread(() -> {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            // Reset before the worker starts, so a failed close leaves it false.
            durum = false;

            new Thread() {
                public void run() {

                    try {


                        //send trinkgeld if the value is greater than 0

                        if (!gDivPay) {

                            if (inputPrice > 0) {
                                SiparisDao.sendTrinkgeld(gDivPay ? gTableId * -1 : gTableId, inputPrice);
                                Log.e("Trinkgeld", "Trinkgeld Eklendi");
                                Thread.sleep(500);

                            }
                        } else {
                            Log.e("Trinkgeld", "Trinkgeld YOK");

                        }
                        // The tip and the pauses come first, so the tip is posted before the order
                        // is closed.
                        Thread.sleep(500);


                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    try {
                        double trinkgeldTeil;
                        double betrag;
                        // For cash, the amount handed over is the entered cash if it parses; card
                        // payments and unparsable input use gSum.
                        if (edCash.getText().toString().length() > 0 && payType == 0) {
                            try {
                                betrag = Double.valueOf(edCash.getText().toString().replace(",", "."));
                            } catch (NumberFormatException e) {
                                betrag = gSum;
                            }
                        } else {
                            betrag = gSum;
                        }

                        trinkgeldTeil = 0;
                        // The logged-in user id stored in preferences is passed to the close call
                        // and compared with Dao.getUserID() only for logging. An empty or
                        // non-numeric value makes Integer.parseInt throw and lands in the catch.
                        String user = Util.getString(Util.KEY_EINGELOGGTE_USER_ID);
                        String userID = String.valueOf(Dao.getUserID());

                        Log.e("SHARED USER ID", user);
                        Log.e("DAO USER ID:", userID);

                        if (user.equals("")) {
                            Log.e("HATA", "USER BOS GELDI");
                        }
                        if (!user.equals(String.valueOf(Dao.getUserID()))) {
                            Log.e("HATA", "USER NOT EQUEL GELDI");
                        }

                        String as = edSum.getText().toString().replace(",", ".");

                        // The shown amount due, parsed from edSum after the comma is replaced by a
                        // dot, is sent alongside the separate total of charge, table sum and tip.
                        double triplu = Double.valueOf(as);

                        if (!gDivPay) {
                            durum = SiparisDao.closeAdition(gTableId,
                                    Integer.parseInt(user),
                                    gServiceCharge + gTotal + trinkgeld, triplu,
                                    trinkgeldTeil, gServiceCharge, gInvoiceType,
                                    0, "", "", "",
                                    payType, betrag, cmbPrinters.getSelectedItem().toString());


                        } else {
                            // In divided mode the negated table id goes to devideOrder instead of
                            // closeAdition; the other arguments are the same.
                            durum = SiparisDao.devideOrder(gTableId * -1,
                                    Integer.parseInt(user), gServiceCharge + gTotal + trinkgeld, triplu,
                                    trinkgeldTeil, gServiceCharge, gInvoiceType, 0,
                                    "", "", "", payType, betrag, cmbPrinters.getSelectedItem().toString());

                        }
                    } catch (Exception e) {
                        durum = false;
                        e.printStackTrace();
                        msg.setText(e.getMessage());
                        msg.show();
                    }
                    // Both outcomes dismiss the progress dialog and finish with RESULT_OK; only
                    // the toast text tells success from failure.
                    if (durum) {
                        prgDialog.dismiss();
                        msg.setText(R.string.table_has_been_paid);
                        msg.show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        prgDialog.dismiss();
                        msg.setText(R.string.error_has);
                        msg.show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }.start();
        }
    }



}
