/*
 * Lets a waiter split one table's bill. The table's open rows load into a main list, and rows set
 * aside for separate payment load into a second list stored under the negated table id. Tapping a
 * row in either list moves a quantity to the other list, and the two totals are recalculated. Pay
 * saves both lists and opens PaymentActivity, for the split part only or for the whole table. Move
 * checks access, Wi-Fi, an optional password and a confirmation, then opens SelectTableActivity.
 * The activity finishes once both lists are empty.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.adapters.ListAdapter_OrderList_Show;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.classes.MasaKullanici;
import com.pelrara.waiter.dao.MasaDao;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class DividePaymentActivity extends Activity implements View.OnClickListener {


    Button btPay, btCancel, btMove;
    private TextView lblOrderSum, lblDividedSum;
    private ListView grOrderList, grDividedList;

    /**
     * Read from the required int extra "tableId"; Bundle.getInt yields 0 if the key is absent, and
     * getExtras() must not be null.
     */
    public int gTableId;
    /**
     * Rows set aside for separate payment, loaded from and saved under -gTableId; null when
     * SiparisDao returns no list.
     */
    public ArrayList<HashMap<String, String>> gDividedList = null;
    /**
     * Index of the last tapped divided row, also used to scroll the list back there after a
     * reload.
     */
    public int gDividedListPosition = 0;
    public int gMainListPosition = 0;
    public ArrayList<HashMap<String, String>> gOrderList = null;
    /**
     * Holds the quantity typed into the amount dialog and is reset to "" after use.
     */
    public String m_Text = "";
    ListAdapter_OrderList_Show gDevidedListAdapter = null;
    ListAdapter_OrderList_Show gOrderListAdapter = null;
    private double gDividedSum = 0;
    private double gMainSum = 0;
    /**
     * Outcome of the move-password check, written both synchronously and later from dialog
     * callbacks.
     */
    public boolean gSifreResult;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_divide_payment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        gTableId = getIntent().getExtras().getInt("tableId");

        btPay = findViewById(R.id.bt_dividepayment_pay);
        btCancel = findViewById(R.id.bt_dividepayment_cancel);
        btMove = findViewById(R.id.bt_dividepayment_move);

        lblOrderSum = findViewById(R.id.lbl_dividepayment_ordertotal);
        lblDividedSum = findViewById(R.id.lbl_dividepayment_dividedsum);

        grOrderList = findViewById(R.id.ls_dividepayment_orderlist);
        grDividedList = findViewById(R.id.ls_dividepayment_dividedlist);

        grOrderList.setOnItemClickListener((adapterView, view, i, l) -> {
            gMainListPosition = i;
            separateProduct();
        });

        grDividedList.setOnItemClickListener((adapterView, view, i, l) -> {
            gDividedListPosition = i;
            takeBackTheProduct();
        });

        btPay.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btMove.setOnClickListener(this);

        // Service-charge rows are removed before the lists load, so neither list nor either total
        // includes them.
        if (!Dao.isMasaTasimaAktif) btMove.setVisibility(View.GONE);
        if(Dao.addAutoServiceCharge) SiparisDao.deleteServiceCharge();

        setTitle();
        // listOrder must run before listDivided, because listDivided closes the screen only when
        // both lists are empty.
        listOrder();
        listDivided();
        // Locks the table only after both lists are loaded; nothing in this class unlocks it.
        MasaDao.lockTable(gTableId);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity; OrderActivity is then started so
        // the user returns to the order screen instead of the previous one.
        super.onBackPressed();
        Intent intent = new Intent(this, OrderActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pay and move were disabled when their screens were launched, so they are re-enabled for
        // every result, including cancelled ones.
        btMove.setEnabled(true);
        btPay.setEnabled(true);

        if (resultCode != RESULT_OK) return;

        if (requestCode == Dao._RESULT_PAYTABLE) {

            setResult(RESULT_OK);
            // An empty main list means the whole table was paid, so there is nothing left to
            // split.
            if (gOrderList == null || gOrderList.size() == 0) {
                finish();
                return;
            }
            SiparisDao.updateTableOrders(gTableId);
            listOrder();

            // After a partial payment the paid divided rows are cleared under the negated id and
            // both lists are reloaded from storage.
            SiparisDao.deleteAll(gTableId * -1);
            listDivided();

        } else if (requestCode == Dao._RESULT_MOVETABLE) {
            // A whole-table move ends this screen with RESULT_OK. A product move only reloads both
            // lists and stays open.
            SiparisDao.deleteAll(false);
            SiparisDao.updateTableOrders(gTableId);
            btMove.setEnabled(true);
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == Dao._RESULT_MOVEPRODUCT) {
            SiparisDao.deleteAll(false);
            SiparisDao.updateTableOrders(gTableId);
            btMove.setEnabled(true);
            listOrder();
            listDivided();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dividepayment_cancel:
                setResult(RESULT_CANCELED);
                finish();
                return;
            case R.id.bt_dividepayment_move:
                // Disabled to block repeated taps while the move is running; it is enabled again
                // by onActivityResult, or where the move ends before the table list opens.
                btMove.setEnabled(false);
                changeTable();
                return;
            case R.id.bt_dividepayment_pay:
                // Re-enabled by onActivityResult when payment returns, or in doPay if there is no
                // Wi-Fi.
                btPay.setEnabled(false);
                doPay();
        }
    }

    private void setTitle() {
        final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        String formatstr = "%s: %s   %s: %.2f";
        String tableName = MasaDao.getTableName(gTableId);
        Double sum = MasaDao.getTableSum(gTableId);
        // Locale.GERMAN gives a decimal comma, so a sum of 23.4 is shown as "23,40" next to the
        // table name.
        String titlestr = String.format(Locale.GERMAN, formatstr, getString(R.string.select_table), tableName, getString(R.string.sum), sum);
        setTitle(titlestr);
    }

    //Ödeme islemlerinin gerçeklestigi yer.
    private void doPay() {
        if (!Dao.isConnectWiFiNetwork(this, true)) {
            btPay.setEnabled(true);
            return;
        }


        // This check uses the "tutar" field, while the displayed totals in writeSum use
        // "geneltoplam".
        double sum = 0;
        for (HashMap<String, String> order : gOrderList) {
            sum += Double.parseDouble(order.get("tutar"));
        }


        // When the remaining lines add up to zero, every line is moved to the divided list before
        // saving. A row that separateProduct does not take (not a product) moves whole.
        if (sum == 0) {
            while (gOrderList.size() > 0) {
                gMainListPosition = 0;
                if (!separateProduct())
                    SiparisDao.separateProductFromOrder(Double.parseDouble(gOrderList.get(0).get("miktar")), gOrderList.get(0), gOrderList, gDividedList);
            }
        }

        // Both lists are persisted before PaymentActivity starts.
        SiparisDao.saveListToDatabase(gTableId, gOrderList, gDividedList);
        Intent intent = new Intent(this, PaymentActivity.class);
        // If either list is empty, the bill is not really split, so the whole table is paid under
        // its real id. Example: table 7 with 3 remaining and 2 divided rows sends tableId -7 and
        // divPay true.
        if (gDividedList == null || gDividedList.isEmpty() || gOrderList == null || gOrderList.isEmpty()) {
            intent.putExtra("tableId", gTableId);
            intent.putExtra("divPay", false);
        } else {
            intent.putExtra("tableId", gTableId * -1);
            intent.putExtra("divPay", true);
        }
        startActivityForResult(intent, Dao._RESULT_PAYTABLE);
    }

    /**
     * Looks up the waiter assigned to the table and lets MasaDao decide whether this user may work
     * on it.
     */
    private boolean masadrumunuCheckEt(int tableID) {

        MasaKullanici garson = MasaDao.getMasaGarson(tableID);
        return MasaDao.isMasaIslemYapilabilir(garson);
    }

    private void changeTable() {

        if (masadrumunuCheckEt(gTableId)) {
            if (!Dao.isConnectWiFiNetwork(this, true)) {
                btMove.setEnabled(true);
                return;
            }
            // When a password is required, the dialog is only shown here and this returns false at
            // once. moveTable is then called from the dialog's OK button instead. Without a
            // password required, it returns true and moveTable runs here.
            gSifreResult = masaTasiSifreSor();
            if (!gSifreResult) return;
            moveTable();
        } else {
            btMove.setEnabled(true);
            Toasty.error(DividePaymentActivity.this, "Dont Access", Toast.LENGTH_LONG, true).show();
        }
    }

    private boolean masaTasiSifreSor() {
        // Cleared first so a shown dialog reports false until its OK handler runs.
        gSifreResult = false;
        // Modes 1 and 2 both ask for the password; any other value skips the prompt.
        if (Dao.masaTasiSifre == 1 || Dao.masaTasiSifre == 2) {
            // Get the layout inflater
            LayoutInflater inflater = LayoutInflater.from(DividePaymentActivity.this);
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View convertView = inflater.inflate(R.layout.dlgsifresor, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(convertView);
            final EditText edSifre = convertView.findViewById(R.id.edDlgSifre);
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                        // This local shadows the m_Text field, so the typed password is never
                        // stored on the activity.
                        String m_Text = edSifre.getText().toString();
                        if (m_Text.length() > 0) {
                            gSifreResult = MasaDao.masaTasSifre(m_Text);
                        } else {
                            gSifreResult = false;
                        }

                        // Every failure path re-enables the move button, because the dialog is not
                        // cancelable and offers no other way out.
                        if (!gSifreResult) {
                            btMove.setEnabled(true);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrong_password), Toast.LENGTH_LONG).show();
                        } else {
                            moveTable();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel),
                            (dialog, id) -> {
                                gSifreResult = false;
                                btMove.setEnabled(true);
                                dialog.cancel();
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            return gSifreResult;
        } else {
            gSifreResult = true;
            return gSifreResult;
        }
    }

    public void moveTable() {
        if (!Dao.isConnectWiFiNetwork(this, true)) {
            btMove.setEnabled(true);
            return;
        }

        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // With nothing divided, the whole table moves. Otherwise SelectTableActivity
                    // gets moveProduct=true, and the result comes back as _RESULT_MOVEPRODUCT so
                    // only the divided rows are handled.
                    if (gDividedList == null || gDividedList.size() <= 0) {
                        SiparisDao.saveListToDatabase(gTableId, gOrderList, gDividedList);
                        Intent changeTablePage = new Intent(DividePaymentActivity.this.getApplicationContext(), SelectTableActivity.class);
                        changeTablePage.putExtra("tableMove", true);
                        changeTablePage.putExtra("oldTableId", gTableId);
                        DividePaymentActivity.this.startActivityForResult(changeTablePage, Dao._RESULT_MOVETABLE);
                    } else {
                        SiparisDao.saveListToDatabase(gTableId, gOrderList, gDividedList);
                        Intent changeTablePage = new Intent(DividePaymentActivity.this.getApplicationContext(), SelectTableActivity.class);
                        changeTablePage.putExtra("tableMove", true);
                        changeTablePage.putExtra("oldTableId", gTableId);
                        changeTablePage.putExtra("moveProduct", true);
                        startActivityForResult(changeTablePage, Dao._RESULT_MOVEPRODUCT);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    btMove.setEnabled(true);
                    break;
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.table_move)
                .setMessage(R.string.are_you_sure3)
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener)
                .show();
    }

    /**
     * Recomputes both totals from the "geneltoplam" field of every row. A null list counts as 0,
     * and a missing or non-numeric value throws from parseDouble.
     */
    private void writeSum() {
        gMainSum = 0;
        gDividedSum = 0;

        if (gOrderList != null)
            for (HashMap<String, String> order : gOrderList) {
                String sumstring = order.get("geneltoplam");
                gMainSum += Double.parseDouble(sumstring);
            }

        if (gDividedList != null)
            for (HashMap<String, String> order : gDividedList) {
                String sumstring = order.get("geneltoplam");
                gDividedSum += Double.parseDouble(sumstring);
            }

        final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        String formatstr = "%s %.2f ";
        // Formatted with a decimal comma, e.g. 12.5 is shown as "12,50".
        String titlestr = String.format(Locale.GERMAN, formatstr, getString(R.string.Rest_Total), gMainSum);
        lblOrderSum.setText(titlestr);

        formatstr = "%s %.2f ";
        titlestr = String.format(Locale.GERMAN, formatstr, getString(R.string.SplitTotal), gDividedSum);
        lblDividedSum.setText(titlestr);
    }

    private void listOrder() {
        // Reloading replaces the list and its adapter, so rows moved only in memory are lost
        // unless saved first.
        gOrderList = SiparisDao.getOrderListForDevide(gTableId);
        if (gOrderList != null) {
            gOrderListAdapter = new ListAdapter_OrderList_Show(DividePaymentActivity.this, gOrderList,
                    R.layout.row_orderlist_show,
                    new String[]{"urunkodu", "urunadi", "miktarformat", "tutarformat"},
                    new int[]{R.id.lbl_row_orderlist_show_product_code, R.id.lbl_row_orderlist_show_product_name,
                            R.id.lbl_row_orderlist_show_product_amount, R.id.lbl_row_orderlist_show_product_total});
            grOrderList.setAdapter(gOrderListAdapter);
            // Restores the scroll position to the last tapped row.
            grOrderList.setSelection(gMainListPosition);
        } else grOrderList.setAdapter(null);
        writeSum();
    }

    private void listDivided() {
        // Divided orders are kept under the negated table id
        gDividedList = SiparisDao.getOrderListForDevide(gTableId * -1);
        if (gDividedList != null) {
            gDevidedListAdapter = new ListAdapter_OrderList_Show(DividePaymentActivity.this, gDividedList,
                    R.layout.row_orderlist_show,
                    new String[]{"urunkodu", "urunadi", "miktarformat", "tutarformat"},
                    new int[]{R.id.lbl_row_orderlist_show_product_code, R.id.lbl_row_orderlist_show_product_name,
                            R.id.lbl_row_orderlist_show_product_amount, R.id.lbl_row_orderlist_show_product_total});
            grDividedList.setAdapter(gDevidedListAdapter);
            grDividedList.setSelection(gDividedListPosition);
        } else grDividedList.setAdapter(null);
        writeSum();
        // Runs after each divided-list load, so any reload that leaves both lists empty ends the
        // screen with RESULT_OK.
        if ((gOrderList == null || gOrderList.isEmpty()) && (gDividedList == null || gDividedList.isEmpty())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Called after rows move in memory between the two lists. It expects both adapters to exist,
     * which means both lists were non-null when last loaded.
     */
    public void refreshAdapters() {
        try {
            // Sorts divided rows by "tutar" in descending order after removing everything but
            // digits and dots. For example, "7.50 EUR" becomes 7.50. A parse failure is printed
            // and skips the sort, but the adapters are still refreshed.
            Collections.sort(gDividedList, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(HashMap<String, String> object1, HashMap<String, String> object2) {
                    final String num1 = object1.get("tutar").replaceAll("[^\\d.]", "");
                    final String num2 = object2.get("tutar").replaceAll("[^\\d.]", "");
                    Double val1 = Double.parseDouble(num1);
                    Double val2 = Double.parseDouble(num2);
                    return val2.compareTo(val1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        gOrderListAdapter.notifyDataSetChanged();
        gDevidedListAdapter.notifyDataSetChanged();
        writeSum();
        // Nothing left in the main list hides the move button but keeps its space in the layout.
        if (gOrderList == null || gOrderList.isEmpty()) {
            btMove.setVisibility(View.INVISIBLE);
        } else {
            btMove.setVisibility(View.VISIBLE);
        }
    }

    /** Returns false, moving nothing, for a row that is not a product. */
    public boolean separateProduct() {
        // Reads the tapped row's "tip" and only moves product kinds. Other rows, such as notes or
        // charges, stay put, and the caller learns this from the false return.
        int tip = Integer.parseInt(gOrderList.get(gMainListPosition).get("tip"));
        boolean isProduct = tip == SiparisDao._ARTIKEL || tip == SiparisDao._OHNEZUTAT
                || tip == SiparisDao._MITZUTAT || tip == SiparisDao._NOTIZZUTAT
                || tip == SiparisDao._TAXFREEPRODUCT;
        if (!isProduct) return false;
        HashMap<String, String> data = gOrderList.get(gMainListPosition);
        // Only _ARTIKEL rows use their stored "miktar". Other product kinds count as a single
        // unit, so they are always moved whole.
        double amount = (tip == SiparisDao._ARTIKEL) ? Double.parseDouble(data.get("miktar")) : 1;
        // A quantity up to 1 moves entirely, e.g. 0.5 moves 0.5. Any larger quantity, e.g. 3 or
        // 10, moves just 1 unit per tap.
        if (amount <= 1) {
            SiparisDao.separateProductFromOrder(amount, data, gOrderList, gDividedList);
            refreshAdapters();
        } else if (amount <= 4) {
            SiparisDao.separateProductFromOrder(1, data, gOrderList, gDividedList);
            refreshAdapters();
        } else {
            SiparisDao.separateProductFromOrder(1, data, gOrderList, gDividedList);
            m_Text = "";
            refreshAdapters();
        }
        return true;
    }

    public void takeBackTheProduct() {
        // Mirrors separateProduct with source and target swapped. It has no return value, so
        // non-product rows are silently ignored.
        int tip = Integer.parseInt(gDividedList.get(gDividedListPosition).get("tip"));
        boolean isProduct = tip == SiparisDao._ARTIKEL || tip == SiparisDao._OHNEZUTAT
                || tip == SiparisDao._MITZUTAT || tip == SiparisDao._NOTIZZUTAT
                || tip == SiparisDao._TAXFREEPRODUCT;
        if (!isProduct) return;
        HashMap<String, String> data = gDividedList.get(gDividedListPosition);
        double amount = (tip == SiparisDao._ARTIKEL) ? Double.parseDouble(data.get("miktar")) : 1;
        // Up to 4 units return one per tap. Above 4, the user types how many to move back.
        if (amount <= 1) {
            SiparisDao.separateProductFromOrder(amount, data, gDividedList, gOrderList);
            refreshAdapters();
        } else if (amount <= 4) {
            SiparisDao.separateProductFromOrder(1, data, gDividedList, gOrderList);
            refreshAdapters();
        } else {



            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.amount));

            final EditText input = new EditText(this);
            // TYPE_CLASS_NUMBER allows digits only, so the entered quantity is a whole number that
            // parseDouble can read.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            builder.setView(input);

            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                m_Text = input.getText().toString();
                // Empty input leaves both lists unchanged. Example: a row with miktar 10 and input
                // 6 moves 6 back to the main list.
                if (m_Text.length() > 0) {
                    SiparisDao.separateProductFromOrder(Double.parseDouble(m_Text), data, gDividedList, gOrderList);
                    refreshAdapters();
                    m_Text = "";
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                dialog.cancel();
                m_Text = "";
            });

            builder.show();
        }
    }
}
