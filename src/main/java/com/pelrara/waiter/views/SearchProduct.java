/*
 * Lets the user search products by typed text, pick one, choose its size on a second screen and
 * add it to the order of the table passed in the intent. Each text change reloads gList through
 * UrunDao and rebinds the list. Tapping a row remembers the product id and starts
 * SelectProductSizeActivity with request code 101. The returned "fiyatsira" drives
 * selectProductSize, which either asks for a price, asks for a quantity or adds the product at
 * once. gAmount is shared between those paths and is reset to 0 after each add that reads it.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.adapters.ListAdapter_SearchProductList;
import com.pelrara.waiter.classes.Urun;
import com.pelrara.waiter.classes.UrunFiyat;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.dao.UrunDao;
import com.pelrara.waiter.dao.UrunFiyatDao;
import com.pelrara.waiter.dao.UrunTurDao;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.HashMap;
import java.util.List;

public class SearchProduct extends Activity {


    private EditText edProductName;
    private ListView lsList;
    /**
     * Rows from the product query, keyed by "id", "urunadi" and "urunkodu"; its positions match
     * the adapter's, so a tapped position indexes straight into it.
     */
    public List<HashMap<String, String>> gList = null;
    /**
     * gGang and gTableId come from the launching intent; gSelectedProductId is set on a row tap
     * and read again when the size screen returns.
     */
    private int gGang, gTableId,gSelectedProductId;
    /**
     * Quantity for the next add; 0 means none given, and the direct add paths then use 1.
     */
    public double gAmount;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_product);
        this.setTitle(getString(R.string.search_product));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Starts as canceled so leaving without adding reports nothing; addProductToOrder switches
        // it to RESULT_OK.
        setResult(RESULT_CANCELED);

        Bundle b = getIntent().getExtras();
        // getInt yields 0 when the key is absent.
        gGang = b.getInt("gang");
        gTableId = b.getInt("tableId");

        edProductName = (EditText) findViewById(R.id.edProductName_search);
        lsList = (ListView) findViewById(R.id.lvProducts_search);

        edProductName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The query reruns on every edit, including when the field is cleared.
            @Override
            public void afterTextChanged(Editable search) {
                // ürün arama listesi
                listProducts();
            }
        });


        // The "id" string is parsed to an int; a non-numeric id would throw here.
        lsList.setOnItemClickListener((arg0, arg1, position, id) -> listProductSize(Integer.parseInt(gList.get(position).get("id")),
                gList.get(position).get("urunadi")));
    }


    //ürün listesi
    private void getProductList() {
        gList = null;
        gList = UrunDao.getproductList(edProductName.getText().toString());
    }


    public void listProducts() {

        getProductList();
        // A null result empties the screen by removing the adapter instead of showing stale rows.
        if (gList != null) {
            ListAdapter_SearchProductList adapter = new ListAdapter_SearchProductList(
                    this, gList, R.layout.row_searchlist,
                    new String[]{"urunkodu", "urunadi"}, new int[]{R.id.lbl_row_orderlist_product_code,
                    R.id.lbl_row_orderlist_product_name});
            lsList.setAdapter(adapter);
        } else
            lsList.setAdapter(null);
    }


    public void listProductSize(int id,String productName) {
        gSelectedProductId=id;
            Intent intent = new Intent(SearchProduct.this, SelectProductSizeActivity.class);
            intent.putExtra("productID", gSelectedProductId);
            intent.putExtra("productName", productName);
            // Code 101 is the only request onActivityResult acts on.
            startActivityForResult(intent, 101);
    }

    //sipariş listesine ürün ekleniyor.
    public void addProductToOrder(Urun urun, UrunFiyat urunFiyat, double qty) {
        boolean isGang = UrunTurDao.isGang(urun.getUrunTurId());
        // Products whose type is not a gang type are stored with gang 0, as on the order screen
        // (group codes are counted per gang, so any other value would reuse a gang-0 group).
        SiparisDao.addProductToOrder(gTableId, urun, "", 0, urunFiyat, qty,
                !isGang ? 0 : gGang, false);
        // Once set, the result stays OK even if later adds are cancelled.
        setResult(RESULT_OK);
        Toasty.success(this, getString(R.string.msg_product_added),
                Toast.LENGTH_SHORT, true).show();
    }


    private void inputProductPrice(final Urun urun) {

        View promptsView = LayoutInflater.from(this).inflate(R.layout.row_alertdialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        final EditText edName = (EditText) promptsView
                .findViewById(R.id.ed_rowdlg_value);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        (dialog, id) -> {

                            double price;
                            try {
                                // Empty or non-numeric input throws and reopens the same dialog,
                                // so the user cannot continue without a number or cancel.
                                price = Double.valueOf(edName.getText() + "");
                            } catch (NumberFormatException e) {
                                inputProductPrice(urun);
                                return;
                            }
                            //fiyatsira=1

                            UrunFiyat urunFiyat = new UrunFiyat();
                            urunFiyat.setFiyat(price);
                            // A typed price is stored as price order 1 with an empty description,
                            // not tied to the chosen size.
                            urunFiyat.setFiyatSira(1);
                            urunFiyat.setAciklama("");

                            // When the product asks for a quantity and none is pending, the new
                            // price is handed to the quantity dialog, which adds the item itself.
                            if (urun.isMiktarSor() && (!(gAmount > 0))) {
                                inputProductWeight(urun, urunFiyat);
                                return;
                            } else {

                                // For example, gAmount 0 becomes 1, the item is added with
                                // quantity 1, then gAmount returns to 0.
                                if (gAmount== 0) {
                                    gAmount = 1;
                                }


                                addProductToOrder(urun, urunFiyat,gAmount);
                                gAmount=0;
                                return;

                            }

                        })
                .setNegativeButton(getString(R.string.cancel),
                        (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


    //gr gir pop-up ekranı
    public void inputProductWeight(final Urun urun, final UrunFiyat urunFiyat) {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.row_alertdialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final EditText edName = (EditText) promptsView.findViewById(R.id.ed_rowdlg_value);
        TextView lblMsg = (TextView) promptsView.findViewById(R.id.lbl_rowdlg_price);
        lblMsg.setText(getString(R.string.amount));
        alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.ok), (dialog, id) -> {
            double qty;
            try {
                // Bad input reopens this dialog with the same product and price.
                qty = Double.valueOf(edName.getText() + "");
            } catch (NumberFormatException e) {
                inputProductWeight(urun, urunFiyat);
                return;
            }
            // The typed value goes straight in as the quantity; gAmount is neither read nor reset
            // here.
            addProductToOrder(urun, urunFiyat, qty);
        }).setNegativeButton(getString(R.string.cancel),
                (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private void selectProductSize(int fiyatsira) {
        // Reloads the full product for the id remembered from the tapped row.
        Urun urun = UrunDao.getProduct(gSelectedProductId);

        //ürün fiyat sor => true
        if (urun.isFiyatSor()) {
            // Asking for a price takes precedence over asking for a quantity, so the chosen size's
            // stored price is not used here.
            inputProductPrice(urun);
            //sorulacak gr değeri
        } else if (urun.isMiktarSor() && (gAmount== 0)) {
            // Quantity is asked only when none is pending; the size's stored price is passed
            // along.
            inputProductWeight(urun, UrunFiyatDao.getUrunFiyat(gSelectedProductId, fiyatsira));
        } else {
            UrunFiyat urunFiyat = UrunFiyatDao.getUrunFiyat(gSelectedProductId, fiyatsira);

            // Same default as the price dialog: no quantity means 1, reset after the add.
            if (gAmount== 0) {
                gAmount = 1;
            }
            addProductToOrder(urun, urunFiyat,gAmount);
            gAmount=0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the size screen that carries data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode==101 && data != null){
            int fiyatsira = data.getIntExtra("fiyatsira", 0);
            // A missing extra reads as 0, which adds nothing.
            if (fiyatsira > 0) {
                selectProductSize(fiyatsira);
            }
        }

    }
}
