/*
 * Walks the user through up to ten numbered choices for one menu product, step gSecenek asking
 * UrunDao for that step's candidate products. A step with exactly one candidate is chosen
 * automatically and an empty step is skipped, so listProducts can recurse through several steps at
 * once. When the chosen product is flagged isautoselectextras, SelectExtrasActivity is started,
 * and its chosen extras come back into gSelectedIngredients tagged with the one-based step. The OK
 * button writes every chosen product and its extras to the order under one menu group code and
 * finishes with RESULT_OK. The selection arrays are parallel and indexed by step.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrara.waiter.R;
import com.pelrara.waiter.adapters.ButtonAdapter_Products;
import com.pelrara.waiter.classes.Urun;
import com.pelrara.waiter.classes.UrunFiyat;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.Database;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.dao.UrunDao;
import com.pelrara.waiter.dao.UrunFiyatDao;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MenuUrunSec extends Activity implements View.OnClickListener {
    /**
     * Zero-based current step; the click handler lets it reach 10 to mean all steps are done.
     */
    public int gSecenek = 0;
    /**
     * The three arrays share an index per step; a product id of 0 means nothing was chosen, and OK
     * skips that slot.
     */
    public int[] gSelectedProductFiyatSira = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public int[] gSelectedProductIds = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public double[] gSelectedProductPrices = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public List<HashMap<String, String>> gProductList;
    public ImageButton btOk;
    private int gGang = 0;
    private String gMenuAdi = "";
    private int gMenuId = 0;
    /**
     * Rows carry "secenek" as the one-based step, plus the product, price, quantity and monitor
     * fields that saveExtras parses.
     */
    private List<HashMap<String, String>> gSelectedIngredients = null;
    /**
     * Obtained once per activity, so all products and extras of this menu share one group code.
     */
    private int gMenuGroupCode;
    private View.OnClickListener onClickListener_Product = null;
    /**
     * Quantity applied to each product when OK is pressed; the extras preview in selectExtras
     * always uses 1.
     */
    private double adet = 1;
    /**
     * Set when the last step is reached while the extras activity is still open; onActivityResult
     * then presses OK.
     */
    private boolean isCloseAfter = false;
    /**
     * One-based step whose extras are being edited; it matches the "secenek" values in
     * gSelectedIngredients.
     */
    private int gCesniSecilenAktifSecenek = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_menu);
        // The DAO calls below, starting with getNewMenuGroupCode, use this static context, so it
        // is assigned first.
        Database.vtContext = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Backing out without pressing OK leaves the caller with RESULT_CANCELED.
        this.setResult(Activity.RESULT_CANCELED);
        // The launching intent must carry extras with "gang", "productID", "menuadi" and "adet";
        // without a bundle the getInt call below throws.
        final Bundle tmpBndl = this.getIntent().getExtras();
        this.gSelectedIngredients = new ArrayList<HashMap<String, String>>();
        this.gGang = tmpBndl.getInt("gang");
        this.gMenuId = tmpBndl.getInt("productID");
        this.gMenuAdi = tmpBndl.getString("menuadi");
        this.adet = tmpBndl.getDouble("adet");
        // siparis gurup kodu
        this.gMenuGroupCode = SiparisDao.getNewMenuGroupCode(SiparisDao._LOCAL_TABLE_ID, this.gMenuAdi);
        this.btOk = (ImageButton) this.findViewById(R.id.btMenuEkle_Ok);
        this.btPrior = (ImageButton) this.findViewById(R.id.btMenuEkle_Left);
        this.btDontSelect = (ImageButton) this.findViewById(R.id.btMenuEkle_DontSelect);
        this.gvProductList = (GridView) this.findViewById(R.id.lsMenuEkle_ProductList);
        this.lblSecenek = (TextView) this.findViewById(R.id.lblMenuEkle_Secenek);
        this.btOk.setOnClickListener(this);
        this.btPrior.setOnClickListener(this);
        this.btDontSelect.setOnClickListener(this);
        // Null means no extras activity is pending; the code uses this as a flag as well as
        // holding the intent.
        this.selectIngredients = null;
        // The clicked view's id is used as the row index into gProductList, so the adapter's ids
        // must match list positions.
        this.onClickListener_Product = new View.OnClickListener() {

            public void onClick(final View v) {
                try {
                    if (gSecenek < 10) {
                        gSelectedProductIds[gSecenek] = Integer.parseInt(gProductList.get(v.getId()).get("id"));
                        gSelectedProductFiyatSira[gSecenek] = Integer.parseInt(gProductList.get(v.getId()).get("urunfiyatsira"));
                        gSelectedProductPrices[gSecenek] = Double.parseDouble(gProductList.get(v.getId()).get("fiyat"));
                        // selectExtras reads gSecenek, so it must run before the increment below
                        // moves to the next step.
                        if (MenuUrunSec.this.gProductList.get(v.getId()).get("isautoselectextras").equals("1")) {
                            MenuUrunSec.this.selectExtras();
                        }
                    }
                    gSecenek++;
                    // After the tenth choice, OK is pressed at once, unless the extras activity is
                    // open, in which case it is pressed when that activity returns.
                    if (gSecenek >= 10) {
                        if (MenuUrunSec.this.selectIngredients == null) {
                            btOk.performClick();
                        } else {
                            MenuUrunSec.this.isCloseAfter = true;
                        }
                    } else {
                        MenuUrunSec.this.listProducts();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.listProducts();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Dao._RESULT_SELECTEXTRAS) {
            // Old rows for the step are removed first, so editing the same step's extras twice
            // does not duplicate them.
            this.deleteExtras(gCesniSecilenAktifSecenek);
            SiparisDao.getSelectedExtrasForMenu(gCesniSecilenAktifSecenek, gSelectedIngredients);
            this.selectIngredients = null;
        }
        if (this.isCloseAfter) {
            this.btOk.performClick();
        }
    }

    /**
     * Uses the iterator's remove, because removing through the list while iterating would throw
     * ConcurrentModificationException.
     */
    private void deleteExtras(int secenek) {
        final Iterator<HashMap<String, String>> iter = this.gSelectedIngredients.iterator();
        while (iter.hasNext()) {
            final HashMap<String, String> row = iter.next();
            if (row.get("secenek").equals(String.valueOf(secenek))) {
                iter.remove();
            }
        }
    }

    /**
     * Shows the current step, or fills it and recurses. E.g. if step 3 has one candidate and step
     * 4 none, step 3 is chosen, step 4 skipped and step 5 displayed. The gSecenek < 9 checks keep
     * the index inside the ten-slot arrays.
     */
    private void listProducts() {
        gProductList = null;
        this.lblSecenek.setText((gSecenek + 1) + ". " + getString(R.string.choise));
        gProductList = UrunDao.getMenuProductList(this.gMenuId, (gSecenek + 1));
        if (gProductList != null) {
            if (gProductList.size() > 1) {
                // A grid is shown only when there are at least two candidates to choose from.
                ButtonAdapter_Products lpa = new ButtonAdapter_Products(this, this.onClickListener_Product, this.gProductList, Dao.menuButtonH);
                this.gvProductList.setAdapter(lpa);
            } else {
                this.gSelectedProductIds[gSecenek] = Integer.parseInt(gProductList.get(0).get("id"));
                gSelectedProductFiyatSira[gSecenek] = Integer.parseInt(gProductList.get(0).get("urunfiyatsira"));
                gSelectedProductPrices[gSecenek] = Double.parseDouble(gProductList.get(0).get("fiyat"));
                // At the last step nothing remains to list, so the menu either completes or waits
                // for the extras activity.
                if (gSecenek < 9) {
                    this.gSecenek++;
                    listProducts();
                } else {
                    if (this.selectIngredients == null) {
                        this.btOk.performClick();
                    } else {
                        this.isCloseAfter = true;
                    }
                }
            }
        } else {
            this.gvProductList.setAdapter(null);
            if (gSecenek < 9) {
                this.gSecenek++;
                listProducts();
            } else {
                if (this.selectIngredients == null) {
                    this.btOk.performClick();
                } else {
                    this.isCloseAfter = true;
                }
            }
        }
    }

    /**
     * Follows the same steps as listProducts with early returns, but recurses into listProducts;
     * when the last step is empty, it presses OK without checking for a pending extras activity.
     */
    public void listProducts2() {
        gProductList = null;
        this.lblSecenek.setText((gSecenek + 1) + ". " + getString(R.string.choise));
        ArrayList<HashMap<String, String>> slist = UrunDao.getMenuProductList(this.gMenuId, (gSecenek + 1));
        gProductList = slist;
        if (slist == null) {
            this.gvProductList.setAdapter(null);
            if (gSecenek < 9) {
                this.gSecenek++;
                listProducts();
                return;
            }
            this.btOk.performClick();
            return;
        }
        if (gProductList.size() > 1) {
            gvProductList.setAdapter(new ButtonAdapter_Products(this, onClickListener_Product, gProductList, Dao.menuButtonH));
            return;
        }
        gSelectedProductIds[gSecenek] = Integer.parseInt(gProductList.get(0).get("id"));
        gSelectedProductFiyatSira[gSecenek] = Integer.parseInt(gProductList.get(0).get("urunfiyatsira"));
        gSelectedProductPrices[gSecenek] = Double.parseDouble(gProductList.get(0).get("fiyat"));
        if (gSecenek < 9) {
            this.gSecenek++;
            listProducts();
        } else {
            if (this.selectIngredients == null) {
                this.btOk.performClick();
            } else {
                this.isCloseAfter = true;
            }
        }
    }

    /**
     * Adds the current step's product to the order with quantity 1 and last argument true, then
     * opens SelectExtrasActivity for the returned group code. SiparisDao.deleteAll(true) runs
     * first.
     */
    public void selectExtras() {
        SiparisDao.deleteAll(true);
        final Urun product = UrunDao.getProduct(gSelectedProductIds[gSecenek]);
        UrunFiyat prices = UrunFiyatDao.getUrunFiyat(gSelectedProductIds[gSecenek], gSelectedProductFiyatSira[gSecenek]);
        // The menu's price for this choice replaces the price loaded from UrunFiyatDao.
        prices.setFiyat(gSelectedProductPrices[gSecenek]);
        final int groupCode = SiparisDao.addProductToOrder(SiparisDao._LOCAL_TABLE_ID, product, this.gMenuAdi, this.gMenuGroupCode, prices, 1, this.gGang, true);
        this.selectIngredients = new Intent(this, SelectExtrasActivity.class);
        this.selectIngredients.putExtra("groupCode", groupCode);
        this.selectIngredients.putExtra("isMenu", true);
        this.gCesniSecilenAktifSecenek = gSecenek + 1;
        this.startActivityForResult(this.selectIngredients, Dao._RESULT_SELECTEXTRAS);
    }

    /**
     * Writes the extras of one one-based step under the product's group code. The unit price is
     * parsed with pattern "#,###,##0.00" in the default locale, e.g. "1,250.50" gives 1250.5 in an
     * English locale; a parse failure leaves 0.
     */
    private void saveExtras(int secenek, int garupCode, int pid) {
        final DecimalFormat df = new DecimalFormat("#,###,##0.00");
        for (HashMap<String, String> minfo : this.gSelectedIngredients) {
            if (minfo.get("secenek").equals(String.valueOf(secenek))) {
                final int pid2 = Integer.parseInt(minfo.get("urunid"));
                final int fiyatsira = Integer.parseInt(minfo.get("fiyatsira"));
                final double miktar = Double.parseDouble(minfo.get("miktar"));
                final int monid = Integer.parseInt(minfo.get("monitorid"));
                final int tip = Integer.parseInt(minfo.get("tip"));
                final String pkod = minfo.get("urunkodu");
                final String padi = minfo.get("urunadi");
                double birimfiyat = 0d;
                try {
                    birimfiyat = df.parse(minfo.get("birimfiyat")).doubleValue();
                } catch (final ParseException e) {
                    e.printStackTrace();
                }
                SiparisDao.addIngredientToOrder(SiparisDao._LOCAL_TABLE_ID, this.gGang, pid, garupCode, pid2, tip, pkod, padi, fiyatsira, miktar, birimfiyat, monid,
                        this.gMenuAdi, this.gMenuGroupCode);
            }
        }
    }

    public void onClick(final View v) {
        switch (v.getId()) {
            // Stepping back relists the earlier step, which can jump forward again at once if that
            // step has one or zero candidates.
            case R.id.btMenuEkle_Left:
                if (gSecenek > 0) {
                    this.gSecenek--;
                    this.listProducts();
                }
                break;
            case R.id.btMenuEkle_Ok:
                // Every slot with a chosen id is written with the activity's quantity and last
                // argument false, then its extras are added by step number i + 1.
                for (int i = 0; i < 10; i++) {
                    if (gSelectedProductIds[i] > 0) {
                        final Urun product = UrunDao.getProduct(gSelectedProductIds[i]);
                        final UrunFiyat prices = UrunFiyatDao.getUrunFiyat(gSelectedProductIds[i], gSelectedProductFiyatSira[i]);
                        prices.setFiyat(gSelectedProductPrices[i]);
                        final int garupCode = SiparisDao.addProductToOrder(SiparisDao._LOCAL_TABLE_ID, product, this.gMenuAdi, this.gMenuGroupCode, prices, this.adet, this.gGang, false);
                        this.saveExtras(i + 1, garupCode, product.getId());
                    }
                }
                this.setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.btMenuEkle_DontSelect:
                // Clears only the current step; at the last step it does not advance, so the user
                // must still press OK.
                gSelectedProductIds[gSecenek] = 0;
                if (gSecenek < 9) {
                    this.gSecenek++;
                    this.listProducts();
                }
                break;
        }
    }

    private ImageButton btDontSelect;
    private ImageButton btPrior;

    private GridView gvProductList;
    private TextView lblSecenek;
    private Intent selectIngredients;
}
