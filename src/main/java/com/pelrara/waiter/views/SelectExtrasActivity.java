/*
 * Lets the user add ingredient extras to one ordered item: the order rows for a group code are
 * loaded into a list, the item's ingredient groups fill one grid, and tapping a group fills a
 * second grid with its ingredients. Tapping an ingredient writes an extra row through SiparisDao,
 * then reloads and reselects the order list. The first order row supplies gProductId and
 * gPriceOrder, so the order list must be loaded before the groups and ingredients are listed.
 * Outside menu mode, the rows are passed to copyOrderToTemp on entry and copyTempToOrder in
 * finish.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.ToggleButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelrara.waiter.R;
import com.pelrara.waiter.adapters.ButtonAdapter_ProductGroup;
import com.pelrara.waiter.adapters.ButtonAdapter_Products;
import com.pelrara.waiter.adapters.ListAdapter_OrderList;
import com.pelrara.waiter.dao.CesniDao;
import com.pelrara.waiter.dao.CesniGrupDao;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.Database;
import com.pelrara.waiter.dao.SiparisDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectExtrasActivity extends Activity implements View.OnClickListener {
    /**
     * Ingredient group rows; each map is read for "id" and gets a "secili" flag of "0" or "1"
     * marking the highlighted group.
     */
    private List<HashMap<String, String>> gGroupList;
    public List<HashMap<String, String>> gProductList;
    /**
     * Order rows for gGroupCode as strings. Row 0 is treated as the main item, and rows are read
     * for keys such as "tip", "id", "urunid", "miktar" and "menugrupkodu".
     */
    public List<HashMap<String, String>> gOrderList;
    private GridView gvGroupList;
    private GridView gvProductList;
    private ListView lvOrder;
    private final View.OnClickListener onClickListener_OrderList = null;
    private View.OnClickListener onClickListener_Product = null;
    private View.OnClickListener onClickListener_ProductGroup = null;
    /**
     * Group code passed in the intent extras; every order query, insert and delete in this class
     * is scoped to it.
     */
    public int gGroupCode = 0;
    /**
     * Index into gOrderList that the increase and decrease buttons act on.
     */
    public int gSelectedOrderPosition = 0;
    ButtonAdapter_ProductGroup adpGroup = null;
    private Button btOk;
    private Button btWithIngredient;
    private Button btWithoutIngredient;
    private ToggleButton btIngredientLittle;
    private ToggleButton btIngredientExtra;
    private ToggleButton btIngredientOnly;
    private ToggleButton btIngredientFree;
    private ImageButton btInc;
    private ImageButton btDec;
    private LinearLayoutCompat lyCesniMenu;
    /**
     * Mode for the next ingredient added: 1 for with, 0 for without, or one of the SiparisDao
     * _WITH* constants chosen by the toggle buttons. A value above 0 makes addIngredient select a
     * _MITZUTAT row, otherwise an _OHNEZUTAT row.
     */
    private double gIngredientAmount = 1;
    private Switch chUseProductQuantity;
    /**
     * Price order and product id of the main item; they stay at 1 and 0 until listOrderedProducts
     * reads them from row 0.
     */
    private int gPriceOrder = 1;
    private int gProductId = 0;
    private int gSelectedGroupPosition = 0;
    private boolean isMenu = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_extras);

        // Stored in the shared Database field before any DAO call in this method.
        Database.vtContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        btOk = findViewById(R.id.btSelectExtras_Ok);
        btWithIngredient = findViewById(R.id.btSelectExtras_WithIngredient);
        btWithoutIngredient = findViewById(R.id.btSelectExtras_WithoutIngredient);
        btIngredientLittle = findViewById(R.id.btSelectExtras_AddIngredientAz);
        btIngredientExtra = findViewById(R.id.btSelectExtras_AddIngredientExtra);
        btIngredientOnly = findViewById(R.id.btSelectExtras_AddIngredientSadece);
        btIngredientFree = findViewById(R.id.btSelectExtras_AddIngredientUcretsiz);
        btInc = findViewById(R.id.btSelectExtras_ProductIncrease);
        btDec = findViewById(R.id.btSelectExtras_ProductDecrease);
        gvGroupList = findViewById(R.id.lsSelectExtrasGrupList);
        gvProductList = findViewById(R.id.lsSelectExtrasProductList);
        lvOrder = findViewById(R.id.lsSelectExtrasOrderList);
        lyCesniMenu = findViewById(R.id.lySelectExtrasOrderList_CesniMenu);

        lyCesniMenu.setVisibility(View.VISIBLE);
        btWithIngredient.setVisibility(View.VISIBLE);
        btWithoutIngredient.setVisibility(View.VISIBLE);

        btWithIngredient.setOnClickListener(this);
        btWithoutIngredient.setOnClickListener(this);

        btIngredientLittle.setOnClickListener(this);
        btIngredientExtra.setOnClickListener(this);
        btIngredientOnly.setOnClickListener(this);
        btIngredientFree.setOnClickListener(this);

        btInc.setOnClickListener(this);
        btDec.setOnClickListener(this);
        btOk.setOnClickListener(this);

        chUseProductQuantity = findViewById(R.id.chSelectExtras_UseProductQuantity);

        // For any language other than "en" the switch is checked and hidden. addIngredient also
        // requires it to be visible, so a hidden switch always takes the single-quantity branch.
        if (!Dao.Language.equals("en")) {
            chUseProductQuantity.setChecked(true);
            chUseProductQuantity.setVisibility(View.GONE);
        }

        Bundle extras = getIntent().getExtras();
        // Missing extras make getBoolean throw on a null bundle; the catch cancels the screen and
        // finishes it.
        try {
            isMenu = extras.getBoolean("isMenu");
            gGroupCode = extras.getInt("groupCode");
            if (!isMenu)
                SiparisDao.copyOrderToTemp(SiparisDao._LOCAL_TABLE_ID, gGroupCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        // Group buttons report the clicked view's id, which is used as the position in gGroupList.
        onClickListener_ProductGroup = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setSeciliGrupPosition(v.getId());
            }
        };

        // The button is disabled while the DAO write runs and re-enabled afterwards, even when the
        // write throws. Its id is used as the index into gProductList.
        onClickListener_Product = v -> {
            v.setEnabled(false);
            try {
                Integer pos = v.getId();
                addIngredient(Integer.parseInt(gProductList.get(pos).get("id")));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            v.setEnabled(true);
        };

        // Long press clears every ingredient of the group after confirmation. Returning true
        // consumes the event, so the normal click, a single decrease, does not also fire.
        btDec.setOnLongClickListener(v -> {
            if (gOrderList != null)
                if (gOrderList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

                    builder.setTitle(R.string.delete_all);
                    builder.setMessage(R.string.are_you_sure);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                        SiparisDao.deleteIngredients(SiparisDao._LOCAL_TABLE_ID, gGroupCode);
                        getOrderedProducts();
                        listOrderedProducts();
                    });
                    builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel());

                    builder.create().show();
                }
            return true;
        });

        lvOrder.setOnItemClickListener((parent, v, position, id) -> {
            gSelectedOrderPosition = position;
            setSelectOrderProduct(position);
        });

        // Order matters: loading the order list sets gProductId, which listProductGroups uses.
        // Selecting group 0 then lists ingredients, and listProducts returns nothing while
        // gOrderList is null.
        getOrderedProducts();
        listOrderedProducts();
        listProductGroups();

        setSeciliGrupPosition(0);

        // Runs the "with" branch of onClick, setting gIngredientAmount to 1 and the button
        // highlight, but only when the order list has rows.
        btWithIngredient.performClick();
    }

    /**
     * Moves the "secili" flag from the previous group to the given position, refreshes the group
     * grid and loads that group's ingredients. The old index is range-checked because the list may
     * have been reloaded shorter. An empty list makes get(0) throw, which is caught and leaves the
     * ingredient grid unchanged.
     */
    public void setSeciliGrupPosition(int position) {
        try {
            if (gGroupList != null) {
                if (gSelectedGroupPosition < gGroupList.size())
                    gGroupList.get(gSelectedGroupPosition).put("secili", "0");
                gSelectedGroupPosition = position;
                gGroupList.get(position).put("secili", "1");

                adpGroup.notifyDataSetChanged();

                listProducts(Integer.parseInt(gGroupList.get(gSelectedGroupPosition).get("id")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void listProductGroups() {
        // Ingredients depend on the product, so gProductId must already be set from the order
        // list.
        gGroupList = CesniGrupDao.getIngredientGroupsList(gProductId);
        if (gGroupList == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        if (gGroupList != null) {
            // Keeps the grid's scroll across the adapter swap: the selection is restored, or the
            // first visible row when that lies further down. For example, selected -1 and first
            // visible 4 restore to 4.
            int selectedPosition = gvGroupList.getSelectedItemPosition();
            int firstVisiblePosition = gvGroupList.getFirstVisiblePosition();
            if (firstVisiblePosition > selectedPosition)
                selectedPosition = firstVisiblePosition;

            adpGroup = null;
            adpGroup = new ButtonAdapter_ProductGroup(this, onClickListener_ProductGroup, gGroupList);
            gvGroupList.setAdapter(adpGroup);

            gvGroupList.setSelection(selectedPosition);
        } else
            gvGroupList.setAdapter(null);
    }

    /**
     * Ingredient buttons use the main item's price order, so prices follow the product's price
     * level.
     */
    private void listProducts(int groupCode) {
        if (gOrderList != null)
            gProductList = CesniDao.getIngredientsList(groupCode, gProductId, gPriceOrder);
        else
            gProductList = null;

        if (gProductList != null) {
            gvProductList.setAdapter(new ButtonAdapter_Products(this, onClickListener_Product, gProductList, Dao.productButonSize));
        } else
            gvProductList.setAdapter(null);
    }

    /**
     * Reloads from the DAO; every change below calls this and then listOrderedProducts so the list
     * and the cached rows stay in step.
     */
    public void getOrderedProducts() {
        gOrderList = null;
        gOrderList = SiparisDao.getActiveOrderList(SiparisDao._LOCAL_TABLE_ID, gGroupCode, true);
    }

    public void listOrderedProducts() {
        if (gOrderList != null) {
            // On an empty list the previous adapter and the cached product id and price order are
            // left as they were.
            if (gOrderList.size() == 0)
                return;

            gProductId = Integer.parseInt(gOrderList.get(0).get("urunid"));
            gPriceOrder = Integer.parseInt(gOrderList.get(0).get("fiyatsira"));

            lvOrder.setAdapter(new ListAdapter_OrderList(this, gOrderList, R.layout.row_orderlist,
                    new String[]{"urunkodu", "urunadi", "miktar", "tutar"},
                    new int[]{R.id.lbl_row_orderlist_product_code, R.id.lbl_row_orderlist_product_name,
                            R.id.lbl_row_orderlist_product_amount, R.id.lbl_row_orderlist_product_total}));
        } else
            lvOrder.setAdapter(null);
    }

    /**
     * Adds an ingredient, or raises the count of an existing one. Nothing happens without order
     * rows, because row 0 supplies the product data.
     */
    private void addIngredient(int ingredientCode) {
        if (gOrderList == null)
            return;

        if (gOrderList.size() == 0)
            return;

        // Existing extra: select its row of the current kind (with or without) and raise that row
        // by one. increaseProductsAmount leaves _OHNEZUTAT rows unchanged, so a repeated "without"
        // only reselects.
        if (SiparisDao.isHaveExtra(SiparisDao._LOCAL_TABLE_ID, gGroupCode, ingredientCode, true)) {
            if (gIngredientAmount > 0)
                selectProductOnOrderList(ingredientCode, SiparisDao._MITZUTAT);
            else
                selectProductOnOrderList(ingredientCode, SiparisDao._OHNEZUTAT);

            increaseProductsAmount();
            return;
        }

        if (gOrderList != null && gOrderList.size() != 0) {
            Integer orderType = Integer.parseInt(gOrderList.get(0).get("tip"));

            // Extras are only added when the main row is an article or itself a with/without extra
            // row. Other types are ignored.
            if (orderType == SiparisDao._ARTIKEL || orderType == SiparisDao._MITZUTAT || orderType == SiparisDao._OHNEZUTAT) {
                int groupCodeOfMenu = Integer.parseInt(gOrderList.get(0).get("menugrupkodu"));
                int priceOrder, productCode, monitorCode, tableCourse;
                double productAmount;

                int iakt;

                // Numeric fields come from the DAO's Double-valued row 0; course, menu name and
                // menu group come from the string rows.
                ArrayList<HashMap<String, Double>> orderList = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, gGroupCode, true);
                priceOrder = orderList.get(0).get("fiyatsira").intValue();
                productCode = orderList.get(0).get("urunid").intValue();
                monitorCode = orderList.get(0).get("monitorid").intValue();
                tableCourse = Integer.parseInt(gOrderList.get(0).get("gang"));
                productAmount = orderList.get(0).get("miktar");

                // Only a visible, checked switch links the extra to the item's quantity. For
                // example, miktar 3 gives productAmount 3 and iakt 4; otherwise productAmount is
                // 1.0 and iakt 0.
                if (chUseProductQuantity.isChecked() && chUseProductQuantity.getVisibility() == View.VISIBLE)
                    iakt = (int) productAmount + 1;
                else {
                    productAmount = 1.0;
                    iakt = 0;

                }

                // The free toggle has no case in onClick; its checked state is read here at insert
                // time.
                SiparisDao.addIngredientInOrder(SiparisDao._LOCAL_TABLE_ID, tableCourse, productCode, ingredientCode, priceOrder, productAmount, gGroupCode,
                        monitorCode, gIngredientAmount, btIngredientFree.isChecked(), gOrderList.get(0).get("menuadi"), groupCodeOfMenu, true, iakt);

                getOrderedProducts();
                listOrderedProducts();

                // Reloads first, so the new row exists when it is looked up and selected.
                if (gIngredientAmount > 0)
                    selectProductOnOrderList(ingredientCode, SiparisDao._MITZUTAT);
                else
                    selectProductOnOrderList(ingredientCode, SiparisDao._OHNEZUTAT);
            }
        }
    }

    /**
     * Clears every row's "secili" flag, marks the clamped position and rebuilds the list adapter
     * from the flagged rows. For example, position 7 on a 5-row list becomes 4. An empty list
     * clamps to -1, and the resulting exception is caught.
     */
    public void setSelectOrderProduct(int position) {
        try {
            if (gOrderList != null) {
                for (int i = 0; i < gOrderList.size(); i++)
                    gOrderList.get(i).put("secili", "0");
                if (gOrderList.size() - 1 < position)
                    position = gOrderList.size() - 1;
                gSelectedOrderPosition = position;
                gOrderList.get(position).put("secili", "1");

                // Rebuilding the adapter resets the scroll, so the old first visible row is
                // restored before jumping to the selected row.
                int headerPosition = lvOrder.getFirstVisiblePosition();
                listOrderedProducts();
                lvOrder.setSelection(headerPosition);
                lvOrder.setSelection(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Raises the selected row by one. Notes and articles are never changed here. _OHNEZUTAT rows
     * are only refreshed and reselected, since "without" has no count.
     */
    private void increaseProductsAmount() {
        int position = gSelectedOrderPosition;

        if (gOrderList != null) {
            if (!gOrderList.isEmpty()) {
                if (position <= gOrderList.size() - 1) {
                    int orderListType = Integer.parseInt(gOrderList.get(position).get("tip"));
                    int id = Integer.parseInt(gOrderList.get(position).get("id"));
                    String menuName = gOrderList.get(position).get("menuadi");
                    int groupCode = Integer.parseInt(gOrderList.get(position).get("menugrupkodu"));

                    // The row is reselected by index after reload, which assumes the reload keeps
                    // the row order.
                    if (orderListType != SiparisDao._NOTIZZUTAT && orderListType != SiparisDao._ARTIKEL) {
                        if (orderListType != SiparisDao._OHNEZUTAT)
                            SiparisDao.increaseAmountOfProduct(id, 1, true);

                        getOrderedProducts();
                        listOrderedProducts();
                        setSelectOrderProduct(position);
                    }
                }
            }
        }
    }

    /**
     * Lowers the selected row: note rows are deleted, articles are left alone and return early,
     * and all other rows drop by one. When the reload finds no rows left, the screen closes with
     * RESULT_OK.
     */
    private void decreaseProductsAmount() {
        double orderProductAmount;
        int position = gSelectedOrderPosition;

        if (gOrderList != null) {
            if (!gOrderList.isEmpty()) {
                if (position <= gOrderList.size() - 1) {
                    int type = Integer.parseInt(gOrderList.get(position).get("tip"));
                    int id = Integer.parseInt(gOrderList.get(position).get("id"));
                    String menuName = gOrderList.get(position).get("menuadi");
                    int groupCode = Integer.parseInt(gOrderList.get(position).get("menugrupkodu"));

                    orderProductAmount = Double.parseDouble(gOrderList.get(position).get("miktar"));

                    if (type == SiparisDao._NOTIZZUTAT) {
                        SiparisDao.deleteProduct(id, true);
                    } else {
                        if (type != SiparisDao._ARTIKEL) {
                            ArrayList<HashMap<String, Double>> orderList = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, gGroupCode, true);
                            SiparisDao.decreaseAmountOfProduct(id, 1, true);
                        } else
                            return;
                    }

                    getOrderedProducts();
                    listOrderedProducts();

                    if (gOrderList != null && !gOrderList.isEmpty())
                        setSelectOrderProduct(position);
                    else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Like decreaseProductsAmount, but a non-"without" row is lowered only while its amount
     * exceeds the main item's amount; otherwise the row is deleted. For example, main item 2 and
     * extra 3 lowers the extra to 2, while extra 2 is deleted.
     */
    private void decreaseProductsAmount_depraced() {
        double orderProductAmount;
        int position = gSelectedOrderPosition;

        if (gOrderList != null) {
            if (!gOrderList.isEmpty()) {
                if (position <= gOrderList.size() - 1) {
                    int type = Integer.parseInt(gOrderList.get(position).get("tip"));
                    int id = Integer.parseInt(gOrderList.get(position).get("id"));
                    String menuName = gOrderList.get(position).get("menuadi");
                    int groupCode = Integer.parseInt(gOrderList.get(position).get("menugrupkodu"));

                    orderProductAmount = Double.parseDouble(gOrderList.get(position).get("miktar"));

                    if (type == SiparisDao._NOTIZZUTAT) {
                        SiparisDao.deleteProduct(id, true);
                    } else {
                        if (type != SiparisDao._ARTIKEL) {
                            ArrayList<HashMap<String, Double>> orderList = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, gGroupCode, true);

                            if (type != SiparisDao._OHNEZUTAT && !(orderProductAmount <= orderList.get(0).get("miktar")))
                                SiparisDao.decreaseAmountOfProduct(id, 1, true);
                            else
                                SiparisDao.deleteProduct(id, true);
                        } else
                            return;
                    }
                    getOrderedProducts();
                    listOrderedProducts();

                    if (gOrderList != null && !gOrderList.isEmpty())
                        setSelectOrderProduct(position);
                    else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Selects the first row whose group code, type and product id all match as strings. With no
     * match the current selection is kept.
     */
    private void selectProductOnOrderList(long productId, int ingredientType) {
        if (gOrderList != null) {
            for (int row = 0; row < gOrderList.size(); row++) {
                if (gOrderList.get(row).get("grupkodu").equals(String.valueOf(gGroupCode)) &&
                        gOrderList.get(row).get("tip").equals(String.valueOf(ingredientType)) &&
                        gOrderList.get(row).get("urunid").equals(String.valueOf(productId))) {
                    setSelectOrderProduct(row);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSelectExtras_WithIngredient:
                if (gOrderList == null)
                    break;

                if (gOrderList.size() <= 0)
                    break;

                // With mode resets to plain 1 and shows the amount menu, but any checked toggle
                // keeps its checked state.
                gIngredientAmount = 1;

                // The tag mirrors the mode: 1 while "without" is active and 0 otherwise.
                btWithoutIngredient.setTag(0);
                btWithIngredient.setBackgroundResource(R.drawable.button_selected);
                btWithoutIngredient.setBackgroundResource(R.drawable.button_white);
                lyCesniMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btSelectExtras_WithoutIngredient:
                if (gOrderList == null)
                    break;

                if (gOrderList.size() <= 0)
                    break;

                gIngredientAmount = 0;
                btWithoutIngredient.setTag(1);
                btWithoutIngredient.setBackgroundResource(R.drawable.button_selected);
                btWithIngredient.setBackgroundResource(R.drawable.button_white);

                // The amount toggles are hidden in "without" mode because they only apply to added
                // ingredients.
                lyCesniMenu.setVisibility(View.GONE);
                break;
            case R.id.btSelectExtras_AddIngredientAz:
                if (gOrderList == null)
                    break;

                if (gOrderList.size() > 0) {
                    // The little, only and extra toggles exclude each other: checking one unchecks
                    // the other two and sets its constant, and unchecking returns to _WITH.
                    if (btIngredientLittle.isChecked()) {
                        gIngredientAmount = SiparisDao._WITHLITTLE;

                        btIngredientExtra.setChecked(false);
                        btIngredientOnly.setChecked(false);
                    } else
                        gIngredientAmount = SiparisDao._WITH;
                }

                break;
            case R.id.btSelectExtras_AddIngredientSadece:
                if (gOrderList == null)
                    break;

                if (gOrderList.size() > 0) {
                    if (btIngredientOnly.isChecked()) {
                        gIngredientAmount = SiparisDao._WITHONLY;

                        btIngredientLittle.setChecked(false);
                        btIngredientExtra.setChecked(false);
                    } else
                        gIngredientAmount = SiparisDao._WITH;
                }

                break;
            case R.id.btSelectExtras_AddIngredientExtra:
                if (gOrderList == null)
                    break;

                if (gOrderList.size() > 0) {
                    if (btIngredientExtra.isChecked()) {
                        gIngredientAmount = SiparisDao._WITHEXTRA;

                        btIngredientLittle.setChecked(false);
                        btIngredientOnly.setChecked(false);
                    } else
                        gIngredientAmount = SiparisDao._WITH;
                }

                break;
            case R.id.btSelectExtras_ProductIncrease:
                increaseProductsAmount();
                break;
            case R.id.btSelectExtras_ProductDecrease:
                decreaseProductsAmount();
                break;
            // Both OK and running out of rows end through finish, so the override below runs on
            // every exit.
            case R.id.btSelectExtras_Ok:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Outside menu mode the rows for the group are passed back through copyTempToOrder before
        // the activity closes, including on cancel paths.
        if (!isMenu)
            SiparisDao.copyTempToOrder(SiparisDao._LOCAL_TABLE_ID, gGroupCode);
        super.finish();
    }
}
