/*
 * Runs an order-entry screen. Staff pick product groups and products from grids, or type codes on
 * a numpad or keyboard, then add ingredients, notes and menus to the selected order row. At the
 * end the local order is sent to a table, or an existing table's orders are opened. Each change
 * goes through static SiparisDao calls on the local table; getOrderedProducts then reloads
 * gOrderList and listOrderedProducts rebuilds the list and the title, so the in-memory list
 * mirrors the store after each action. The fields gSelectedOrderPosition, isProduct, gGang,
 * gAmount and gIngredientAmount carry the current selection and entry mode between handlers. Child
 * activities for size, menu, table, extras, notes and search report back through onActivityResult,
 * and a QR scan launcher fetches a remote order over SocketDao and copies its rows into the local
 * order.
 */
package com.pelrara.waiter.views;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputType;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.transition.TransitionManager;

import com.google.android.material.transition.MaterialContainerTransform;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.pelrara.waiter.R;
import com.pelrara.waiter.adapters.ButtonAdapter_ProductGroup;
import com.pelrara.waiter.adapters.ButtonAdapter_Products;
import com.pelrara.waiter.adapters.ListAdapter_OrderList;
import com.pelrara.waiter.classes.MasaKullanici;
import com.pelrara.waiter.classes.Urun;
import com.pelrara.waiter.classes.UrunFiyat;
import com.pelrara.waiter.dao.CesniDao;
import com.pelrara.waiter.dao.CesniGrupDao;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.Database;
import com.pelrara.waiter.dao.MasaDao;
import com.pelrara.waiter.dao.MesajDao;
import com.pelrara.waiter.dao.QrcodeDao;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.dao.UrunDao;
import com.pelrara.waiter.dao.UrunFiyatDao;
import com.pelrara.waiter.dao.UrunGrupDao;
import com.pelrara.waiter.dao.UrunTurDao;
import com.pelrara.waiter.dao.VergisizUrunlerDao;
import com.pelrara.waiter.databinding.ActOrderBinding;
import com.pelrara.waiter.models.QrSiparisResultModel;
import com.pelrara.waiter.offenetische.OffeneTische;
import com.pelrara.waiter.offline.OfflineActivity;
import com.pelrara.waiter.opi_service.OpiServiceAyarlari;
import com.pelrara.waiter.qrcode.QrcodeActivity;
import com.pelrara.waiter.utils.JSON;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the number typed into the couvert dialog; each dialog callback resets it to "" once it
     * has been used.
     */
    public String m_Text = "";
    public Button btGang;
    public ImageButton btIngredients;
    /**
     * Runs mUpdateTimeTask on the thread that built the activity. startTime sets it to null when
     * messaging is inactive.
     */
    public Handler mHandler;
    /**
     * A single reused Toast. Callers cancel it and set new text before show, so a new message
     * replaces the one on screen instead of queuing behind it.
     */
    public Toast msg;
    public EditText edProductCode;
    /**
     * True when the last product came from the typed code rather than a grid button;
     * addProductToOrder then clears and refocuses the field so the next code can be typed at once.
     */
    public boolean gEnterWithProductCode;
    /**
     * Quantity for the next product. 0 means no quantity has been chosen yet, which
     * selectProductSize reads as the cue to ask for a weight on products that need one.
     */
    public double gAmount;
    /**
     * Course number 0 to 3, with 0 shown as R.string.gx. The onClick handler cycles it, and a
     * group's ganggrp value overrides it.
     */
    public int gGang;
    /**
     * True while the grid shows products; false while it shows ingredients for the selected order
     * row. onClick flips it only when the order list is null or empty, and other handlers switch
     * back through btIngredients.performClick.
     */
    public Boolean isProduct;
    /**
     * Set by listProducts when the tax-free list is shown (group id 0 or below) and cleared by the
     * search; the product click handler reads it to choose the tax-free path.
     */
    public Boolean isTaxFree;
    /**
     * Outcome of the last send attempt in the table button handler; true means the order went out
     * and the local list may be refreshed.
     */
    public boolean lDurum;
    /**
     * Table chosen by typing its code before pressing the table button; -1 means none, and it is
     * reset to -1 after each successful send.
     */
    public int lTableId;
    /**
     * Rows of the local order as string maps (keys such as tip, grupkodu, urunid, id, menuadi,
     * menugrupkodu, gang, miktar, monitorid). The key "secili" marks the highlighted row. The list
     * is replaced on every reload, so indexes held elsewhere must be checked against its size.
     */
    public List<HashMap<String, String>> gOrderList;
    /**
     * Data for the product or ingredient buttons. The click handler uses the clicked view's id as
     * the index into this list, so each button's id must be its position.
     */
    public List<HashMap<String, String>> gProductList;
    public List<HashMap<String, String>> gGroupList;
    /**
     * Index into gOrderList of the row that ingredient, note, amount and context-menu actions work
     * on.
     */
    public int gSelectedOrderPosition;
    /**
     * Non-null while SelectProductSizeActivity is open; listProductSize refuses a second launch
     * until onActivityResult clears it.
     */
    private Intent selectPriceIntent;
    private final boolean gIsFree;
    /**
     * Table name read from the last confirmed QR code and written into the code field after its
     * rows are added.
     */
    private String masaAdi = "";
    private GridView gvGroupList;
    private GridView gvProductList;
    private ListView lvOrder;
    private LinearLayout lyCesniMenu;
    private LinearLayout lyNumpad;
    private LinearLayoutCompat lyUrunListe;
    private ToggleButton btIngredientLittle;
    private ToggleButton btIngredientExtra;
    private ToggleButton btIngredientOnly;
    private ToggleButton btIngredientFree;
    private Button btWithIngredient;
    private Button btWithoutIngredient;
    private SearchView searchView;
    private ActOrderBinding binding;
    /**
     * Polls MesajDao.getMessages every 15 seconds by reposting itself. If getMessages throws, the
     * repost is skipped and polling stops until startTime posts the task again.
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                MesajDao.getMessages();

                mHandler.postDelayed(this, 15000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Launches the barcode scanner; the result callback set in the constructor handles the scanned
     * text.
     */
    ActivityResultLauncher<ScanOptions> barLauncher;
    /**
     * Time of the last back press, used for the 500 ms double-press exit check in onBackPressed.
     */
    private long gLastBackPressTime;
    /**
     * Product whose size is being chosen in SelectProductSizeActivity (read back by
     * selectProductSize), or the last ingredient added, which later row selection matches on.
     */
    private int gSelectedProductId;
    /**
     * Index into gGroupList of the highlighted group; setSeciliGrupPosition clears its flag before
     * moving it.
     */
    private int gSelectedGroupPosition;
    /**
     * Raw text of the last confirmed QR scan, kept so QrCodeSilmeOlaylari can send it back with
     * the close command.
     */
    private String okunanQrJsonString = "";
    private String okunanQrMasaAdi = "";
    private View.OnClickListener onClickListener_OrderList = null;
    private View.OnClickListener onClickListener_Product = null;
    private View.OnClickListener onClickListener_ProductGroup = null;
    private Intent selectMenuIntent = null;
    /**
     * Set only after the user confirms a scan result; QrCodeSilmeOlaylari sends the close command
     * only while it is true.
     */
    boolean qrCodeBasarilibirsekildeOkundumu = false;
    /**
     * Group code of the order row last tapped; the list click handler compares it with the next
     * row to decide whether the ingredient groups must be reloaded.
     */
    public int gSelectedGroupCode;
    /**
     * How an ingredient is applied: 0 for without, 1 for with, 2 for a "++" code, or one of the
     * SiparisDao _WITH constants chosen by the toggles. addIngredient passes it on, and a value
     * above 0 makes the new row be selected as _MITZUTAT.
     */
    private double gIngredientAmount;


    /**
     * Sets the entry state to neutral defaults (course 0, product mode, no table, ingredient
     * amount 1) and registers the scan launcher. Registering in the constructor meets the Activity
     * Result rule that launchers must be registered before the activity is started.
     */
    public OrderActivity() {
        this.gIsFree = false;
        this.gAmount = 0;
        this.gEnterWithProductCode = false;
        this.gGang = 0;
        this.gSelectedGroupCode = 0;
        this.gSelectedOrderPosition = 0;
        this.isProduct = true;
        this.isTaxFree = false;
        this.lDurum = false;
        this.lTableId = -1;
        this.mHandler = new Handler();


        // Each scan first clears the stored text and the confirmed flag, so a cancelled scan (null
        // contents) leaves nothing for QrCodeSilmeOlaylari to close.
        barLauncher = registerForActivityResult(new ScanContract(), result -> {
            // use the result.

            okunanQrJsonString = "";
            qrCodeBasarilibirsekildeOkundumu = false;
            if (result.getContents() != null) {
                // The raw scanned text is shown first; nothing is sent to the server until the
                // user presses OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Result");
                builder.setMessage(result.getContents());
                builder.setPositiveButton("OK", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // Only after OK is the scan stored and marked as confirmed, so a dismissed
                    // dialog never leads to a close command.
                    okunanQrJsonString = result.getContents();
                    qrCodeBasarilibirsekildeOkundumu = true;
                    Log.e("RESULT", okunanQrJsonString);
                    JSONObject jsonObj = null;
                    Integer masaId = -1;
                    masaAdi = "";
                    try {

                        jsonObj = new JSONObject(okunanQrJsonString);
                        // Rows from the QR order are written to the local table, the same one the
                        // main order list shows.
                        masaId = SiparisDao._LOCAL_TABLE_ID;
                        // The QR payload must be a JSON object with a TableName field; otherwise
                        // getString throws and the catch shows the error dialog.
                        masaAdi = jsonObj.getString("TableName");
                        String siparisKomutu = SocketDao.ServerCommand.cmbGetOrderFromQrMenu.getStrValue();
                        // The command name and the raw QR JSON are joined with ";!;" as separator,
                        // for example "<command>;!;{...}".
                        String sonsiparisKomutu = siparisKomutu + ";!;" + okunanQrJsonString;

                        // A synchronous socket round trip on the UI thread; the dialog button
                        // waits until the reply arrives.
                        String gelenCevap = SocketDao.sendMessage(sonsiparisKomutu);
                        // A null or empty reply, or any reply containing "False", counts as "no
                        // order for this code".
                        if ((gelenCevap == null || gelenCevap.length() == 0 || gelenCevap.contains("False"))) {
                            Util.showToasMessageInGreen(getString(R.string.qrcodenoresult), this);
                        } else {
                            Log.e("SENDMESSAGE", gelenCevap);
                            // Util.fromStringToJSON wraps the reply and reports whether it holds
                            // an array or an object; only an array is turned into order rows.
                            JSON json = Util.fromStringToJSON(gelenCevap);
                            if (json.obj != null) {
                                if (!json.isJsonArray) {
                                    JSONObject dogruCevap = (JSONObject) json.obj;
                                } else {

                                    // Each array element becomes one QrSiparisResultModel. Its tip
                                    // field decides how the row is shown in the summary and how
                                    // showQrCodeResultat adds it.
                                    List<QrSiparisResultModel> qrSiparisResultModelList = new ArrayList<>();
                                    JSONArray dogruCevap = (JSONArray) json.obj;
                                    String _dtYazilacakMesaj = "";
                                    for (int i1 = 0; i1 < dogruCevap.length(); i1++) {
                                        JSONObject sipBilgisi = dogruCevap.getJSONObject(i1);
                                        int gelenSialanUrunId = sipBilgisi.getInt("urunid");
                                        int gelenTip = sipBilgisi.getInt("tip");
                                        int gelenMiktar = sipBilgisi.getInt("miktar");
                                        double gelenTutar = sipBilgisi.getDouble("tutar");
                                        int gelenGrupKodu = sipBilgisi.getInt("grupkodu");


                                        QrSiparisResultModel qrSonucModel = new QrSiparisResultModel();
                                        qrSonucModel.setTip(sipBilgisi.getInt("tip"));
                                        qrSonucModel.setSiparisKey(sipBilgisi.getString("sipariskey"));
                                        qrSonucModel.setGrupKodu(sipBilgisi.getInt("grupkodu"));
                                        qrSonucModel.setUrunid(sipBilgisi.getInt("urunid"));
                                        String gelenStrUrunNameMetni = "";
                                        // Rows of tip 5 get a "+ " prefix, so in the summary and
                                        // in the stored name they read as add-ons to the product
                                        // above them.
                                        if (gelenTip == 5) { //Extra kısmı
                                            gelenStrUrunNameMetni = "+ " + sipBilgisi.getString("urunadi");
                                        } else {
                                            gelenStrUrunNameMetni = sipBilgisi.getString("urunadi");
                                        }
                                        qrSonucModel.setUrunadi(gelenStrUrunNameMetni);
                                        // Unit name, product type and tax rate are looked up
                                        // locally by product id instead of being read from the
                                        // reply, so a product unknown to the local database gets
                                        // whatever QrcodeDao returns for a missing id.
                                        qrSonucModel.setBirim(QrcodeDao.getBirimAdi(gelenSialanUrunId));
                                        qrSonucModel.setFiyatsira(sipBilgisi.getInt("fiyatsira"));
                                        qrSonucModel.setMiktar(sipBilgisi.getInt("miktar"));
                                        qrSonucModel.setBirimfiyat(sipBilgisi.getDouble("birimfiyat"));
                                        qrSonucModel.setIndirim(sipBilgisi.getDouble("indirim"));
                                        qrSonucModel.setTutar(sipBilgisi.getDouble("tutar"));
                                        qrSonucModel.setGeneltoplam(sipBilgisi.getDouble("geneltoplam"));
                                        qrSonucModel.setServis(sipBilgisi.getInt("servis"));
                                        qrSonucModel.setUrunturid(QrcodeDao.getUrunturId(gelenSialanUrunId));
                                        qrSonucModel.setVergioran(QrcodeDao.getIcvergi(gelenSialanUrunId));
                                        qrSonucModel.setMonitorid(sipBilgisi.getInt("monitorid"));
                                        qrSonucModel.setGang(sipBilgisi.getInt("gang"));
                                        qrSonucModel.setYazici(sipBilgisi.getString("yazici"));
                                        qrSonucModel.setKullaniciid(sipBilgisi.getInt("kullaniciid"));
                                        qrSonucModel.setId(sipBilgisi.getInt("id"));
                                        qrSonucModel.setMenuadi(sipBilgisi.getString("menuadi"));
                                        qrSonucModel.setMenugrupkodu(sipBilgisi.getInt("menugrupkodu"));
                                        qrSiparisResultModelList.add(qrSonucModel);


                                        // The summary shows each row's tutar value, not its
                                        // geneltoplam value.
                                        double gelenGeneltoplam = gelenTutar;
                                        // Uses the default locale, so 7.5 prints as "7.50" or
                                        // "7,50" depending on the device.
                                        String str_Gelen_Geneltoplam = String.format("%.2f", gelenGeneltoplam);
                                        // Builds one summary line per row. For example, product
                                        // 15, amount 2, tutar 7.0 gives "2x (15) Name 7.00"; tip 3
                                        // and tip 5 rows are indented by five spaces under it.
                                        // Other tip values are left out of the summary.
                                        switch (gelenTip) {
                                            case 0: //Ürün
                                                _dtYazilacakMesaj += gelenMiktar + "x (" + gelenSialanUrunId + ") " + gelenStrUrunNameMetni + " " + str_Gelen_Geneltoplam + " \n";
                                                break;
                                            case 3: //Notiz
                                                _dtYazilacakMesaj += "     " + gelenStrUrunNameMetni + " " + str_Gelen_Geneltoplam + " \n";
                                                break;
                                            case 5: //Extra
                                                _dtYazilacakMesaj += "     " + gelenStrUrunNameMetni + " " + str_Gelen_Geneltoplam + " \n";
                                                break;
                                        }

                                    }

                                    // The summary and the parsed models go to a confirmation
                                    // dialog; nothing is added to the local order before Yes is
                                    // pressed.
                                    showQrCodeResultat(_dtYazilacakMesaj, masaId, qrSiparisResultModelList);

                                }

                            }
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showMessage(getString(R.string.error_has), ex.getMessage());
                    }


                }).show();


            }
        });
        this.gIngredientAmount = 1.0;
    }

    /**
     * Shows the QR order summary in a non-cancelable dialog. On Yes, each model is added to the
     * local order in list order; on No, nothing is added.
     */
    private void showQrCodeResultat(String _dtYazilacakMesaj, int masaId, List<QrSiparisResultModel> qrSiparisResultModelList) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Siparis verilsin mi ?")
           .setMessage(_dtYazilacakMesaj)
           .setCancelable(false)
           .setPositiveButton("Yes", (dialogInterface, i) -> {

               // Carries the product id of the most recent tip 0 row, so each following tip 3 or
               // tip 5 row attaches to that product. A note or extra that comes before any product
               // gets id 0.
               int gUrunIdListesi = 0;
               Toast.makeText(this, "Selected Option: YES", Toast.LENGTH_SHORT).show();
               for (QrSiparisResultModel qrSonucModel : qrSiparisResultModelList) {
                   switch (qrSonucModel.getTip()) {
                       case 0: //Ürün
                           gUrunIdListesi = qrSonucModel.getUrunid();
                           // The row is added with course 0 and no menu; the returned id is then
                           // used as the group code when the new row is selected.
                           int id = SiparisDao.addProductToOrderQR(masaId, qrSonucModel, "", 0, qrSonucModel.getBirimfiyat(), qrSonucModel.getMiktar(), 0, false);
                           getOrderedProductsQR(masaId);
                           listOrderedProducts();
                           // Reloading before selecting is needed because selection searches the
                           // freshly loaded gOrderList.
                           this.selectProductOnOrderList(gUrunIdListesi, SiparisDao._ARTIKEL, id);
                           if (gEnterWithProductCode == true) {
                               edProductCode.setText("");
                               edProductCode.clearFocus();
                               edProductCode.requestFocus();
                           }
                           break;
                       case 3: //Notiz
                           addNotizQR(qrSonucModel.getUrunid(), masaId, qrSonucModel, gUrunIdListesi, qrSonucModel.getUrunadi());
                           break;
                       case 5: //Extra
                           addIngredientQR(qrSonucModel.getUrunid(), masaId, qrSonucModel, gUrunIdListesi);
                           break;
                   }
               }
               // The QR table name ends up in the code field, so pressing the table button next
               // resolves it through MasaDao.getTableId.
               binding.edOrderListNummer.setText(masaAdi);
           })
           .setNegativeButton("No", (dialogInterface, i) -> Toast.makeText(OrderActivity.this, "Selected Option: No", Toast.LENGTH_SHORT).show());

        android.app.AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * Adds one QR extra row under the product with id gUrunIdListesi, using the group code, price
     * rank, monitor and amount from the model. It then reloads the list and selects the new row.
     */
    public void addIngredientQR(int urunId, int masaId, QrSiparisResultModel qrSonucModel, int gUrunIdListesi) {
        int gelenGrupKodu = qrSonucModel.getGrupKodu();
        int gelenMenuGrupKodu = qrSonucModel.getMenugrupkodu();
        int gelenFiyatSira = qrSonucModel.getFiyatsira(); //fiyatsira
        int gelenMonId = qrSonucModel.getMonitorid(); //monitorid
        double gelenMiktar = qrSonucModel.getMiktar();
        // The add-on amount is fixed at 1.0 here; the toggles and gIngredientAmount play no part
        // in storing it.
        SiparisDao.addIngredientInOrderQR(masaId, 0, gUrunIdListesi, qrSonucModel.getUrunid(), gelenFiyatSira, gelenMiktar, gelenGrupKodu, gelenMonId, 1.0d, false, "", 0, false);

        this.gSelectedProductId = gUrunIdListesi;
        getOrderedProductsQR(masaId);
        listOrderedProducts();


        // Which row type is selected depends on the current gIngredientAmount, not on the QR data;
        // with the default 1.0 the row is looked up as _MITZUTAT.
        if (gIngredientAmount > 0) {
            this.selectProductOnOrderList(this.gSelectedProductId, SiparisDao._MITZUTAT, gelenGrupKodu);
        } else {
            this.selectProductOnOrderList(this.gSelectedProductId, SiparisDao._OHNEZUTAT, gelenGrupKodu);
        }

    }

    /**
     * Adds one QR note row under product gUrunIdListesi, with notizadi as its text, then reloads
     * the list and selects it the same way addIngredientQR does.
     */
    public void addNotizQR(int urunId, int masaId, QrSiparisResultModel qrSonucModel, int gUrunIdListesi, String notizadi) {
        int gelenGrupKodu = qrSonucModel.getGrupKodu();
        int gelenFiyatSira = qrSonucModel.getFiyatsira();
        int gelenMonId = qrSonucModel.getMonitorid();
        double gelenMiktar = qrSonucModel.getMiktar();
        String gelenStrUrunName = notizadi;
        SiparisDao.addNoteIngredientToOrder(masaId, gUrunIdListesi, gelenGrupKodu, gelenStrUrunName, -qrSonucModel.getBirimfiyat(), gelenMiktar, "", "", 0, 0, qrSonucModel.getMonitorid());

        this.gSelectedProductId = gUrunIdListesi;
        getOrderedProductsQR(masaId);
        listOrderedProducts();

        if (gIngredientAmount > 0) {
            this.selectProductOnOrderList(this.gSelectedProductId, SiparisDao._MITZUTAT, gelenGrupKodu);
        } else {
            this.selectProductOnOrderList(this.gSelectedProductId, SiparisDao._OHNEZUTAT, gelenGrupKodu);
        }
    }


    /**
     * Builds the screen: it binds views, loads settings, wires the code field, grids and list, and
     * loads the order once. The helper setup calls at the end add the remaining buttons and the
     * visibility rules.
     */
    @Override
    @SuppressLint({"InlinedApi", "SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Lifts every StrictMode thread check for the main thread, on which the handlers here make
        // their DAO and SocketDao calls directly.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        // Static context handles are assigned before the first Dao call below.
        Database.vtContext = this;
        Dao.app = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Settings are loaded before any Dao flag is read, such as isNumpadLayout, isGangAktif or
        // isDiverseAktif in the setup calls below.
        Dao.getSettings();
        msg = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        this.gSelectedGroupPosition = 0;
        this.gSelectedProductId = 0;

        gvGroupList = (GridView) findViewById(R.id.lsGrupList);
        gvProductList = (GridView) findViewById(R.id.lsProductList);
        lvOrder = (ListView) findViewById(R.id.lsOrderList);
        lyNumpad = (LinearLayout) findViewById(R.id.lyNumPad);
        lyUrunListe = (LinearLayoutCompat) findViewById(R.id.lyUrunListesi);
        lyCesniMenu = (LinearLayout) findViewById(R.id.lyOrderList_CesniMenu);
        // The ingredient option row starts hidden; the "with ingredient" button shows it and the
        // "without" button hides it again.
        lyCesniMenu.setVisibility(View.GONE);
        btIngredients = (ImageButton) findViewById(R.id.btOrderList_AddIngredient);
        btWithIngredient = (Button) findViewById(R.id.btOrderList_WithIngredient);
        btWithoutIngredient = (Button) findViewById(R.id.btOrderList_WithoutIngredient);
        btIngredientLittle = (ToggleButton) findViewById(R.id.btOrderList_AddIngredientAz);
        btIngredientExtra = (ToggleButton) findViewById(R.id.btOrderList_AddIngredientExtra);
        btIngredientOnly = (ToggleButton) findViewById(R.id.btOrderList_AddIngredientSadece);
        btIngredientFree = (ToggleButton) findViewById(R.id.btOrderList_AddIngredientUcretsiz);
        btGang = (Button) findViewById(R.id.btOrderList_Gang);
        searchView = (SearchView) findViewById(R.id.searchView);


        btGang.setText(getString(R.string.gx));

        // One font from the assets is applied to the table button and all ingredient buttons.
        Typeface _msyhTcc = Typeface.createFromAsset(getAssets(), "msyh.ttc");
        binding.btOrderListMasaSec.setTypeface(_msyhTcc);
        btWithIngredient.setTypeface(_msyhTcc);
        btWithoutIngredient.setTypeface(_msyhTcc);
        btIngredientLittle.setTypeface(_msyhTcc);
        btIngredientExtra.setTypeface(_msyhTcc);
        btIngredientOnly.setTypeface(_msyhTcc);
        btIngredientFree.setTypeface(_msyhTcc);


        setSearch();
        edProductCode = (EditText) findViewById(R.id.edOrderList_Nummer);

        // btIngredientFree gets no listener; addIngredient reads its checked state directly when
        // an ingredient is added.
        btIngredients.setOnClickListener(this);
        btWithIngredient.setOnClickListener(this);
        btWithoutIngredient.setOnClickListener(this);
        btIngredientLittle.setOnClickListener(this);
        btIngredientExtra.setOnClickListener(this);
        btIngredientOnly.setOnClickListener(this);
        btGang.setOnClickListener(this);
        // Tapping a row selects it. In ingredient mode, a row of a different product group makes
        // the ingredient groups be rebuilt for that row's product.
        this.lvOrder.setOnItemClickListener((parent, itemView, position, id) -> {
            gSelectedOrderPosition = position;
            setSelectOrderProduct(position);
            if (!isProduct) {
                int grupKodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
                if (grupKodu != gSelectedGroupCode) {
                    // The product id comes from the first stored row of the tapped row's group
                    // code.
                    int urunId = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, grupKodu, false).get(0).get("urunid").intValue();
                    gGroupList = CesniGrupDao.getIngredientGroupsList(urunId);
                    // A product without ingredient groups cannot stay in ingredient mode, so the
                    // ingredient button is clicked to leave it. The stored group code is then left
                    // unchanged.
                    if (gGroupList == null) {
                        btIngredients.performClick();
                        return;
                    } else {
                        setSeciliGrupPosition(0);
                    }
                }
            }
            // Remembered for the next tap's comparison; a row without a numeric grupkodu stores 0.
            try {
                this.gSelectedGroupCode = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
            } catch (Exception ex) {
                this.gSelectedGroupCode = 0;
            }
        });
        // A hardware or dispatched Enter key-down runs the code entry and empties the field. The
        // numpad's Enter button reaches the code through here.
        edProductCode.setOnKeyListener((v, keyCode, event) -> {
            EditText editText = (EditText) v;
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                gEnterWithProductCode = true;
                edProductCodeEnter();
                edProductCode.setText("");
                return true;
            }
            return false;
        });

        // IME actions arrive with a null event or a key-down. Key-up events return false; all
        // other events are consumed (true), whether or not they trigger an entry.
        edProductCode.setOnEditorActionListener((v, action, event) -> {
            if (event != null && (event.getAction() != KeyEvent.ACTION_DOWN))
                return false;
            if ((action == EditorInfo.IME_ACTION_SEARCH) || (event == null) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (action == EditorInfo.IME_ACTION_DONE)) {
                gEnterWithProductCode = true;
                edProductCodeEnter();
            }
            return true;
        });

        edProductCode.setOnFocusChangeListener((v, hasFocus) -> {
        });

        // Group buttons carry their list index as view id, which becomes the new group position.
        onClickListener_ProductGroup = v -> setSeciliGrupPosition(v.getId());

        // Handles a product or ingredient button. Any search text is cleared first, and the button
        // is disabled until handling finishes so a double tap cannot add the item twice.
        onClickListener_Product = v -> {
            searchView.setQuery("", false);
            searchView.clearFocus();
            v.setEnabled(false);
            if (isProduct) {
                this.gEnterWithProductCode = false;
                String mProductNummer = edProductCode.getText().toString();
                double mAdet = 1;
                try {
                    if (!mProductNummer.isEmpty()) {
                        // A leading "N*" in the code field sets the quantity. For example "3*"
                        // gives 3 and leaves "" as the code. A "*" at index 0 or text that fails
                        // to parse keeps 1.
                        int pos = mProductNummer.indexOf("*");
                        if (pos > 0) {
                            String strAdet = mProductNummer.substring(0, pos);
                            mProductNummer = mProductNummer.substring(pos + 1);
                            mAdet = Double.valueOf(strAdet);
                        }
                    }
                } catch (Exception ex) {
                }
                try {
                    // The tax-free path takes no quantity; the price comes from the tax-free table
                    // or from a dialog.
                    if (isTaxFree)
                        addTaxFreeProductToOrder(Integer.parseInt(this.gProductList.get(v.getId()).get("id")), this.gProductList.get(v.getId()).get("urunadi"));
                    else {
                        // Ordinary products (ismenu 0) go to size selection, the isbasitmenu 0
                        // case opens menu selection, and the remaining menus are added in place.
                        if (Integer.parseInt(this.gProductList.get(v.getId()).get("ismenu")) == 0)
                            listProductSize(Integer.parseInt(this.gProductList.get(v.getId()).get("id")), this.gProductList.get(v.getId()).get("urunadi"), mAdet);
                        else {
                            if (Integer.parseInt(this.gProductList.get(v.getId()).get("isbasitmenu")) == 0) {
                                addSelectMenu(Integer.parseInt(this.gProductList.get(v.getId()).get("id")), this.gProductList.get(v.getId()).get("urunadi"), mAdet);
                            } else {
                                List<HashMap<String, String>> lstOrderList = gOrderList;
                                String urunadi = this.gProductList.get(v.getId()).get("urunadi");
                                String urunkodu = this.gProductList.get(v.getId()).get("urunkodu");
                                int urunid = Integer.parseInt(this.gProductList.get(v.getId()).get("id"));
                                boolean findResult = false;
                                // If a row already carries this menu name it is selected and its
                                // quantity raised instead of a second menu being added.
                                for (int kontrolList = 0; kontrolList < lstOrderList.size(); kontrolList++) {
                                    if (lstOrderList.get(kontrolList).get("menuadi").equals(urunadi)) {
                                        findResult = true;
                                        setSelectOrderProduct(kontrolList);
                                        break;
                                    }
                                }
                                if (findResult == false) {
                                    UrunDao.addBasitMenuToOrder(urunid, urunadi, this.gGang, mAdet);
                                    getOrderedProducts();
                                    listOrderedProducts();
                                    edProductCode.setText("");

                                    // This early return skips the common re-enable below, so the
                                    // button is re-enabled here.
                                    v.setEnabled(true);
                                    return;
                                }

                                increaseProductsAmount(mAdet, urunadi, urunid);
                                getOrderedProducts();
                                listOrderedProducts();
                                edProductCode.setText("");
                            }
                        }
                    }
                } catch (Exception ex) {
                    showMessage(getString(R.string.error_has), ex.getMessage());
                }
            } else {
                try {
                    addIngredient(Integer.parseInt(this.gProductList.get(v.getId()).get("id")));
                } catch (Exception ex) {
                    showMessage(getString(R.string.error_has), ex.getMessage());
                }
            }
            v.setEnabled(true);
        };

        this.onClickListener_OrderList = v -> {
        };

        // In the numpad layout no group list is loaded; the top menu row is aligned to the right
        // instead.
        if (!Dao.isNumpadLayout()) {
            gGroupList = UrunGrupDao.getProductGroupsList(this);
            if (gGroupList != null) this.setSeciliGrupPosition(0);
            listProductGroups();
        } else {
            edProductCode.clearFocus();
            LinearLayout lyOrderList_TopMenu = (LinearLayout) findViewById(R.id.lyOrderList_TopMenu);
            lyOrderList_TopMenu.setGravity(Gravity.RIGHT);
        }
        // The first load fills gOrderList before the list view, title and table button text depend
        // on it.
        getOrderedProducts();
        listOrderedProducts();

        // Long-pressing an order row opens the menu built in onCreateContextMenu.
        registerForContextMenu(lvOrder);
        startTime();

        // The order matters: setShowOrNot runs after setSearch and sets the search view's
        // visibility again from Util.USE_SEARCH_FUNKTION, so its result is the one that stays.
        setABC();
        tab1Objeleri();
        masaSecButonu();
        setFab();
        setShowOrNot();
        btnNumberPadOlaylari();
        btnQrCodeOlaylari();
        edProductCode.clearFocus();
        searchView.clearFocus();


        // Configures Toasty for the whole app: tinted icons, large centered text and queued
        // messages.
        Toasty.Config.getInstance().tintIcon(true).setTextSize(34).allowQueue(true).setGravity(Gravity.CENTER).apply();

    }

    /**
     * Hides the numpad toggle when the saved preference turns it off (the default is shown);
     * otherwise a tap swaps the product grid for the numpad.
     */
    private void btnNumberPadOlaylari() {
        boolean show_NumberPad_Button = Util.getBoolean("KEY_SHOW_NUMBERPAD_BUTTON", true);
        if (!show_NumberPad_Button) {
            binding.btnNumberPad.setVisibility(View.GONE);
        }
        binding.btnNumberPad.setOnClickListener(v -> {
            showNumPad(true);

        });
    }

    /**
     * Shows the scanner button only when SHOW_QRCODE_BUTTON is saved as true, and sets a tap to
     * launch the scanner with beep and locked orientation.
     */
    private void btnQrCodeOlaylari() {
        boolean show_NumberPad_Button = SharedPrefUtil.getBoolean("SHOW_QRCODE_BUTTON", false);
        if (!show_NumberPad_Button) {
            binding.btnQrCodeScanner.setVisibility(View.GONE);
        }

        binding.btnQrCodeScanner.setOnClickListener(v -> {
            okunanQrMasaAdi = "";
            ScanOptions options = new ScanOptions();
            options.setPrompt("Volume up to flash on");
            options.setBeepEnabled(true);
            options.setOrientationLocked(true);
            // CaptureActivity is referenced without a package, so it resolves to a class in this
            // package.
            options.setCaptureActivity(CaptureActivity.class);
            barLauncher.launch(options);
        });

    }

    /**
     * Wires the table button, which either sends the current order to a table or, when there is no
     * order, opens a table's existing orders.
     */
    private void masaSecButonu() {
        binding.btOrderListMasaSec.setOnClickListener(v -> {

            // The button is hidden while the handler runs and shown again at the end and on the
            // early return, so it cannot be tapped twice during the synchronous work.
            binding.btOrderListMasaSec.setVisibility(View.GONE);
            edProductCode.clearFocus();
            // In ingredient mode the button confirms the ingredients and returns to product mode
            // instead of sending.
            if (!isProduct) {
                btIngredients.performClick();
                binding.btOrderListMasaSec.setVisibility(View.VISIBLE);
                return;
            }

            this.lTableId = -1;
            lDurum = false;
            if (edProductCode.getText().length() > 0) {
                // A table code typed into the field picks the table directly; an empty field
                // leaves lTableId at -1.
                this.lTableId = MasaDao.getTableId(edProductCode.getText().toString());
            }
            edProductCode.setText("");

            // With items in the order, the order is sent. Without a valid table the table picker
            // opens in new-order mode and its result is handled in onActivityResult.
            if (gOrderList.size() > 0) { //Siparişler kısmı
                if (this.lTableId <= 0) { //Eğer masa 0 ise masa seçtir
                    Intent i = new Intent(this, SelectTableActivity.class);
                    i.putExtra("newOrder", true);
                    startActivityForResult(i, Dao._RESULT_SELECTTABLE);
                } else {
                    // A locked table is refused. Otherwise the owner record from
                    // MasaDao.getMasaGarson decides among: no owner, the couvert prompt, the same
                    // user, or another user under the owner lock.
                    if (!MasaDao.isTableLock(lTableId)) {
                        MasaKullanici masaGarson = MasaDao.getMasaGarson(lTableId);
                        if (masaGarson == null) {
                            lDurum = true;
                        } else if (Dao.isKuverActive && masaGarson.getKullaniciId() <= 0) {

                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                            builder.setTitle(getString(R.string.couvert));

                            final EditText input = new EditText(this);
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            builder.setView(input);

                            builder.setPositiveButton(
                                    getString(R.string.ok),
                                    (dialog, which) -> {
                                        m_Text = "";
                                        m_Text = input.getText().toString();
                                        // An empty entry is accepted only when couvert is not
                                        // mandatory. Text that is not a number, including an empty
                                        // entry, becomes 1; for example "4" sends 4 and "" sends
                                        // 1.
                                        if (m_Text.length() > 0 || !Dao.isKuverMecbur) {
                                            int kuver = 1;
                                            try {
                                                kuver = Integer.parseInt(m_Text);
                                            } catch (Exception ex) {
                                                kuver = 1;
                                            }
                                            // The local order is first saved to the table and then
                                            // sent. The local list is cleared only when sendOrder
                                            // reports success.
                                            SiparisDao.saveOrderToTable(lTableId);
                                            boolean mSendResult = SiparisDao.sendOrder(lTableId, kuver);
                                            if (mSendResult) {
                                                lDurum = true;
                                                SiparisDao.deleteAll(false);
                                                getOrderedProducts();
                                                listOrderedProducts();
                                                edProductCode.setText("");
                                                edProductCode.clearFocus();
                                                edProductCode.requestFocus();

                                                // Course and table are reset after a send so the
                                                // next order starts from course 0 and no table.
                                                lTableId=-1;

                                                btGang.setText(getString(R.string.gx));
                                                gGang = 0;

                                                msg.cancel();
                                                msg.setText(R.string.orders_has_been_sent);
                                                msg.show();
                                            }
                                            m_Text = "";
                                        }
                                    });
                            // Cancel still sends with couvert 1 when couvert is optional; when it
                            // is mandatory, cancel sends nothing.
                            builder.setNegativeButton(getString(R.string.cancel),
                                            (dialog, which) -> {
                                                dialog.cancel();
                                                if (!Dao.isKuverMecbur) {

                                                    SiparisDao.saveOrderToTable(lTableId);
                                                    boolean mSendResult = SiparisDao.sendOrder(lTableId, 1);
                                                    if (mSendResult) {
                                                        lDurum = true;
                                                        SiparisDao.deleteAll(false);
                                                        getOrderedProducts();
                                                        listOrderedProducts();
                                                        edProductCode.setText("");
                                                        edProductCode.clearFocus();
                                                        edProductCode.requestFocus();
                                                        lTableId=-1;

                                                        btGang.setText(getString(R.string.gx));
                                                        gGang = 0;

                                                        msg.cancel();
                                                        msg.setText(R.string.orders_has_been_sent);
                                                        msg.show();
                                                    }
                                                    m_Text = "";
                                                }
                                            });
                            builder.show();

                        } else if (masaGarson.getKullaniciId() == Dao.getUserID()) { //Aynı kullanıcı
                            SiparisDao.saveOrderToTable(lTableId);
                            boolean mSendResult = SiparisDao.sendOrder(lTableId, 1);
                            if (mSendResult) {
                                lDurum = true;
                                SiparisDao.deleteAll(false);
                            }
                        } else if (Dao.isMasaGarsonKilidiAktif && masaGarson.getKullaniciId() > 0 && masaGarson.getKullaniciId() != Dao.getUserID()) { //farklı kullanıcı

                            lDurum = false;

                            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
                            dialog.setMessage(getString(R.string.masa_baska_garsona_ait) + " " + getString(R.string.waiter) + ": " + masaGarson.getAdSoyad() + " (" + masaGarson.getKullaniciAdi() + ")");
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                    (dialog1, which) -> dialog1.dismiss());
                            dialog.show();
                        }
                        // On success the list, code field, table and course are reset and a "sent"
                        // toast is shown; otherwise a "not sent" toast is shown.
                        if (lDurum) {
                            getOrderedProducts();
                            listOrderedProducts();
                            edProductCode.setText("");
                            edProductCode.clearFocus();
                            this.lTableId=-1;
                            btGang.setText(getString(R.string.gx));
                            gGang = 0;

                            msg.cancel();
                            msg.setText(R.string.orders_has_been_sent);
                            msg.show();
                        } else {
                            msg.cancel();
                            msg.setText(R.string.alert_there_are_orders_not_send_to_server);
                            msg.show();
                        }

                        // For a refused table this replaces the toast above with the reason. -10
                        // from getMasaGarson is shown as a connection failure.
                        if (masaGarson != null && !MasaDao.isMasaIslemYapilabilir(masaGarson)) {
                            if (masaGarson.getKullaniciId() == -10) {
                                msg.setText(getString(R.string.cannot_connect_to_the_server));
                            } else {
                                msg.setText(getString(R.string.masa_baska_garsona_ait) + " " + getString(R.string.waiter) + ": " + masaGarson.getAdSoyad() + " (" + masaGarson.getKullaniciAdi() + ")");
                            }
                            msg.show();
                        }

                    } else { //Table is locked
                        // The table is locked, so nothing is sent and the local order stays.
                        msg.setText(R.string.masakilitli);
                        msg.show();
                    }
                }
            } else {
                // Without order items, the typed table's open total is fetched, but only on Wi-Fi.
                // Otherwise the total stays 0 and the picker opens.
                Double mTotal = 0.0;
                if (this.lTableId > 0) {
                    if (Dao.isConnectWiFiNetwork(this, true)) {
                        mTotal = MasaDao.getTableSum(this.lTableId);
                    }
                }
                // A total of 0 or below means the table has nothing open, so the picker opens in
                // table-list mode.
                if (mTotal <= 0) { //eğer seçtiğimiz masa kapalı ise seçtireceğiz

                    Intent i = new Intent(this, SelectTableActivity.class); //Masaları gösteriyor
                    i.putExtra("tableList", true);
                    startActivityForResult(i, Dao._RESULT_SELECTTABLE);


                } else {
                    // An open table is refreshed, locked for this device and shown.
                    // onActivityResult unlocks a table id found in this activity's own launch
                    // extras.
                    if (!MasaDao.isTableLock(lTableId)) {
                        SiparisDao.updateTableOrders(lTableId);
                        MasaDao.lockTable(lTableId);
                        Intent i = new Intent(this, ShowTableOrdersActivity.class);
                        i.putExtra("tableId", lTableId);
                        i.putExtra("isMasa", true);
                        startActivityForResult(i, Dao._RESULT_SHOWTABLE);
                    } else {
                        msg.setText(R.string.masakilitli);
                        msg.show();
                    }
                }
            }
            // Brings the button back after every branch, including those that only started another
            // activity.
            binding.btOrderListMasaSec.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Sends the close command for the confirmed QR order, using the same ";!;" format as the
     * fetch. On success the stored text and flag are cleared; on failure they are kept, so a later
     * call can retry.
     */
    private void QrCodeSilmeOlaylari() {
        if (qrCodeBasarilibirsekildeOkundumu) {
            String siparisKomutu = SocketDao.ServerCommand.cmdCloseOrderToQrMenu.getStrValue();
            String sonsiparisKomutu = siparisKomutu + ";!;" + okunanQrJsonString;
            String gelenCevap = SocketDao.sendMessage(sonsiparisKomutu);

            if ((gelenCevap == null || gelenCevap.length() == 0 || gelenCevap.contains("False"))) {
                Util.showToasMessageInGreen(getString(R.string.qr_code_delete_error), this);

            } else {
                okunanQrJsonString = "";
                qrCodeBasarilibirsekildeOkundumu = false;
            }
        }
    }

    /**
     * Wires the numpad and the order-row buttons. Digit and "*" keys append to the code field, CLS
     * empties it, and Enter feeds a key event into it.
     */
    private void tab1Objeleri() {
        binding.btNumPad0.setOnClickListener(arg0 -> edProductCode.append("0"));
        binding.btNumPad1.setOnClickListener(arg0 -> edProductCode.append("1"));
        binding.btNumPad2.setOnClickListener(arg0 -> edProductCode.append("2"));
        binding.btNumPad3.setOnClickListener(arg0 -> edProductCode.append("3"));
        binding.btNumPad4.setOnClickListener(arg0 -> edProductCode.append("4"));
        binding.btNumPad5.setOnClickListener(arg0 -> edProductCode.append("5"));
        binding.btNumPad6.setOnClickListener(arg0 -> edProductCode.append("6"));
        binding.btNumPad7.setOnClickListener(arg0 -> edProductCode.append("7"));
        binding.btNumPad8.setOnClickListener(arg0 -> edProductCode.append("8"));
        binding.btNumPad9.setOnClickListener(arg0 -> edProductCode.append("9"));
        binding.btNumPadCLS.setOnClickListener(v -> edProductCode.setText(""));
        // Dispatching an ACTION_DOWN Enter event runs the field's key listener, so a numpad Enter
        // behaves like a keyboard Enter.
        binding.btNumPadEnter.setOnClickListener(v -> edProductCode.dispatchKeyEvent(new KeyEvent(
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        binding.btNumPadYildiz.setOnClickListener(arg0 -> edProductCode.append("*"));
        // Plus and minus change the amount of the selected row; see increaseProductsAmount and
        // decreaseProductsAmount for how each row type is treated.
        binding.btOrderListProductIncrease.setOnClickListener(v -> increaseProductsAmount());
        binding.btOrderListProductDecrease.setOnClickListener(v -> decreaseProductsAmount());
        // A long press on minus asks for confirmation before clearing the whole local order. It
        // returns true so the normal click does not also fire.
        binding.btOrderListProductDecrease.setOnLongClickListener(v -> {
            if ((gOrderList != null) && (gOrderList.size() > 0)) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
                builder.setTitle(R.string.delete_all);
                builder.setMessage(R.string.are_you_sure);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.yes,
                        (dialog, which) -> {
                            SiparisDao.deleteAll(false);
                            getOrderedProducts();
                            listOrderedProducts();
                            btGang.setText(getString(R.string.gx));
                            gGang = 0;
                            // Clearing the order while in ingredient mode also leaves that mode,
                            // since no row remains to add ingredients to.
                            if (!isProduct)
                                btIngredients.performClick();

                        });
                builder.setNegativeButton(R.string.no,
                        (dialog, which) -> dialog.cancel());
                android.app.AlertDialog alert = builder.create();
                alert.show();
            }
            return true;
        });
        // Opens the note dialog for the selected row.
        binding.btOrderListDiverse.setOnClickListener(v -> addNoteLikeIngredient());
    }


    /**
     * Applies the feature switches: gang off hides the course button and forces course 0, diverse
     * off hides the note button, and the search view follows Util.USE_SEARCH_FUNKTION.
     */
    private void setShowOrNot() {
        if (!Dao.isGangAktif) {
            btGang.setVisibility(View.GONE);
            gGang = 0;
        }
        if (!Dao.isDiverseAktif) {
            binding.btOrderListDiverse.setVisibility(View.GONE);
        }
        if (Util.getBoolean(Util.USE_SEARCH_FUNKTION)) {
            binding.searchView.setVisibility(View.VISIBLE);
        } else {
            binding.searchView.setVisibility(View.GONE);
        }

        boolean use_Search_Funktion = Util.getBoolean(Util.USE_SEARCH_FUNKTION, false);
        boolean show_NumberPad_Button = Util.getBoolean("KEY_SHOW_NUMBERPAD_BUTTON", true);

        // The row that holds the search view and the numpad button is hidden only when both of
        // them are turned off.
        if (!use_Search_Funktion && !show_NumberPad_Button) {
            binding.llsearchView.setVisibility(View.GONE);
        }

    }

    /**
     * Wires the floating button and its options. Each option except the note option collapses the
     * panel back into the button after it acts.
     */
    private void setFab() {
        binding.fab.setOnClickListener(arg0 -> showEndView(arg0));
        binding.llOption1.setOnClickListener(arg0 -> {
            deleteAll();
            showStartView(binding.fabView);

        });
        binding.llOption2.setOnClickListener(arg0 -> {
            menuOrderSearchProduct();
            showStartView(binding.fabView);
        });
        // The note option leaves the panel open, since AddNoteIngredient returns through
        // onActivityResult.
        binding.llOption3.setOnClickListener(v -> addNoteLikeIngredient());
        binding.llOption4.setOnClickListener(arg0 -> {
            startActivity(new Intent(this, OfflineActivity.class));
            showStartView(binding.fabView);
        });
        binding.llOption5.setOnClickListener(arg0 -> {
            startActivity(new Intent(this, QrcodeActivity.class));
            showStartView(binding.fabView);
        });
    }

    /**
     * Expands the floating button into the option panel. The note option is shown only when an
     * order list is loaded, and the note and offline options are hidden when diverse is off.
     */
    private void showEndView(View view) {
        binding.llOption3.setVisibility(gOrderList == null ? View.GONE : View.VISIBLE);
        if (!Dao.isDiverseAktif){
            binding.llOption3.setVisibility(View.GONE);
            binding.llOption4.setVisibility(View.GONE);
        }

        // Morphs from the tapped button into the panel over 500 ms; the button becomes invisible
        // while the panel is shown.
        MaterialContainerTransform transform = buildContainerTransform(true);
        transform.setStartView(view);
        transform.setEndView(binding.fabView);
        transform.addTarget(binding.fabView);
        TransitionManager.beginDelayedTransition(binding.rlRoot, transform);
        view.setVisibility(View.INVISIBLE);
        binding.fabView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showEndView: morphs the given view back into the floating button, then makes the
     * button visible and the view invisible.
     */
    private void showStartView(View view) {
        View startView = binding.fab;
        MaterialContainerTransform transform = buildContainerTransform(false);
        transform.setStartView(view);
        transform.setEndView(startView);
        transform.addTarget(startView);
        TransitionManager.beginDelayedTransition(binding.rlRoot, transform);
        startView.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a 500 ms container transform. The flag picks the enter or return direction, so the
     * same builder serves both open and close.
     */
    private MaterialContainerTransform buildContainerTransform(boolean expand) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setTransitionDirection(expand ? MaterialContainerTransform.TRANSITION_DIRECTION_ENTER
                : MaterialContainerTransform.TRANSITION_DIRECTION_RETURN);
        // Drawing in the root layout lets the morph appear above the sibling views it passes over.
        transform.setDrawingViewId(binding.rlRoot.getId());
        transform.setDuration(500);
        return transform;
    }

    /**
     * When search is enabled, submitting a query of at least two characters fills the grid with
     * matching products. Clearing the query while the view has focus returns to the first group.
     */
    private void setSearch() {

        boolean searchActive = Dao.getSearchActive();
        if (!searchActive) {
            binding.searchView.setVisibility(View.GONE);
        } else {
            CharSequence query = binding.searchView.getQueryHint();
            boolean iconifiedByDefault = binding.searchView.isIconfiedByDefault();
            binding.searchView.setQueryHint(getString(R.string.search_query_hint));
            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


                // Shorter queries are ignored. A null result keeps the previous grid contents.
                @Override
                public boolean onQueryTextSubmit(String query) {
                    String searchText = binding.searchView.getQuery().toString();
                    if (searchText.length() >= 2) {

                        // Search results are ordinary products, so the tax-free flag is cleared
                        // and the numpad is swapped for the grid.
                        isTaxFree = false;
                        gProductList = UrunDao.searchProduct(searchText);
                        showNumPad(false);
                        if (gProductList != null) {
                            gvProductList.setAdapter(new ButtonAdapter_Products(OrderActivity.this, onClickListener_Product, gProductList, Dao.productButonSize));
                        }
                    }
                    // Returning false lets the SearchView run its default submit handling after
                    // this one.
                    return false;
                }

                // Only an empty query typed while the view has focus resets to group 0. For
                // example, deleting the last character of "pi" shows the first group again.
                @Override
                public boolean onQueryTextChange(String newText) {
                    String searchText = searchView.getQuery().toString();
                    if (binding.searchView.isFocused()) {
                        if (searchText.length() == 0) {
                            setSeciliGrupPosition(0);
                        }
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Labels six numpad letter buttons from saved strings. A tap appends the label in lower case
     * to binding.edOrderListNummer, which is the same edOrderList_Nummer view as edProductCode, so
     * letters go into the code being typed.
     */
    private void setABC() {
        String metniButon1 = Util.getString(Util.KEY_1);
        String metniButon2 = Util.getString(Util.KEY_2);
        String metniButon3 = Util.getString(Util.KEY_3);
        String metniButon4 = Util.getString(Util.KEY_4);
        String metniButon5 = Util.getString(Util.KEY_5);
        String metniButon6 = Util.getString(Util.KEY_6);

        binding.btNumPadA.setText(metniButon1);
        binding.btNumPadB.setText(metniButon2);
        binding.btNumPadC.setText(metniButon3);
        binding.btNumPadD.setText(metniButon4);
        binding.btNumPadE.setText(metniButon5);
        binding.btNumPadF.setText(metniButon6);

        binding.btNumPadA.setOnClickListener(arg0 -> binding.edOrderListNummer.append(metniButon1.toLowerCase()));
        binding.btNumPadB.setOnClickListener(arg0 -> binding.edOrderListNummer.append(metniButon2.toLowerCase()));
        binding.btNumPadC.setOnClickListener(arg0 -> binding.edOrderListNummer.append(metniButon3.toLowerCase()));
        binding.btNumPadD.setOnClickListener(arg0 -> binding.edOrderListNummer.append(metniButon4.toLowerCase()));
        binding.btNumPadE.setOnClickListener(arg0 -> binding.edOrderListNummer.append(metniButon5.toLowerCase()));
        binding.btNumPadF.setOnClickListener(arg0 -> binding.edOrderListNummer.append(metniButon6.toLowerCase()));

    }

    /**
     * Swaps the product grid for the numpad (true) or back (false). The code field is not
     * focusable while the numpad is shown.
     */
    private void showNumPad(boolean check) {
        if (check) {
            gvProductList.setVisibility(View.GONE);
            lyNumpad.setVisibility(View.VISIBLE);
            edProductCode.setFocusable(false);
        } else {
            lyNumpad.setVisibility(View.GONE);
            gvProductList.setVisibility(View.VISIBLE);
            edProductCode.setFocusable(true);
        }

        // The floating button shows only while the grid is visible and the quick-key preference is
        // on.
        if (check == false && Util.getBoolean(Util.Show_FAB_Quick_Key)) {
            binding.fab.setVisibility(View.VISIBLE);
        } else {
            binding.fab.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the product search for the local table with the current course; the result arrives as
     * _RESULT_SEARCH.
     */
    private void menuOrderSearchProduct() {
        Intent i = new Intent(this, SearchProduct.class);
        i.putExtra("tableId", SiparisDao._LOCAL_TABLE_ID);
        i.putExtra("gang", gGang);
        startActivityForResult(i, Dao._RESULT_SEARCH);
    }

    /**
     * Asks for confirmation and then clears the local order, resetting the course to 0. Does
     * nothing on a null or empty list.
     */
    private void deleteAll() {

        if ((gOrderList != null) && (gOrderList.size() > 0)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OrderActivity.this);
            builder.setTitle(R.string.delete_all);
            builder.setMessage(R.string.are_you_sure4);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.yes,
                    (dialog, which) -> {
                        SiparisDao.deleteAll(false);
                        getOrderedProducts();
                        listOrderedProducts();
                        btGang.setText(getString(R.string.gx));
                        gGang = 0;

                    });
            builder.setNegativeButton(R.string.no,
                    (dialog, which) -> dialog.cancel());
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Builds the row menu for the order list. The menu item ids are the positions in
     * R.array.order_product_menu, so onContextItemSelected can switch on them.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (view.getId() == R.id.lsOrderList) {

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            if (gOrderList.size() > 0) {
                // Rows with a negative tip get no menu items.
                if (Integer.parseInt(this.gOrderList.get(info.position).get("tip")) >= 0) {
                    menu.setHeaderTitle(this.gOrderList.get(info.position).get("urunadi"));
                    Integer tareyi = Integer.parseInt(this.gOrderList.get(info.position).get("id"));
                    String[] menuItems = getResources().getStringArray(R.array.order_product_menu);
                    // Item 0 is always added. Items 1 and 2 depend on the gratis and rabat
                    // switches, and items 3 and above appear only with courses on.
                    menu.add(0, 0, 0, menuItems[0]);
                    if (Dao.isGratisAktif)
                        menu.add(0, 1, 1, menuItems[1]);
                    if (Dao.isRabatActive)
                        menu.add(0, 2, 2, menuItems[2]);
                    if (Dao.isGangAktif) {
                        for (int i = 3; i < menuItems.length; i++) {
                            menu.add(0, i, i, menuItems[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the chosen row action, keyed by the row's group code or row id, then reloads and
     * redraws the list.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int productId = item.getItemId();
        // Group code and course are read from the long-pressed row, not from
        // gSelectedOrderPosition.
        int groupCode = Integer.parseInt(this.gOrderList.get(info.position).get("grupkodu"));
        int gang = Integer.parseInt(this.gOrderList.get(info.position).get("gang"));
        switch (productId) {
            case 0: //serve now
                int tip = Integer.parseInt(this.gOrderList.get(info.position).get("tip"));
                // Serve-now applies only to product and note rows and acts on the whole group.
                if (tip == SiparisDao._ARTIKEL || tip == SiparisDao._NOTIZ) {
                    SiparisDao.setServis(groupCode, 1);
                }
                break;
            case 1:
                //gratis
                tip = Integer.parseInt(this.gOrderList.get(info.position).get("tip"));
                int id = Integer.parseInt(this.gOrderList.get(info.position).get("id"));
                // Gratis acts on the whole group for product and note rows, but on the single row
                // for ingredient rows.
                if (tip == SiparisDao._ARTIKEL || tip == SiparisDao._NOTIZ) {
                    SiparisDao.setProductToGratis(groupCode);
                } else if (tip == SiparisDao._MITZUTAT || tip == SiparisDao._NOTIZZUTAT) {
                    SiparisDao.setIngredientToGratis(id);
                }
                break;
            case 2: //Rabat
                tip = Integer.parseInt(this.gOrderList.get(info.position).get("tip"));
                id = Integer.parseInt(this.gOrderList.get(info.position).get("id"));
                double preis = SiparisDao.getOrderProductPreis(id);
                // A discount is offered only for product or note rows with a price above 0; the
                // amount is asked in inputProductDiscount.
                if (preis > 0 && (tip == SiparisDao._ARTIKEL || tip == SiparisDao._NOTIZ)) {
                    inputProductDiscount(id, preis);
                }
                break;
            // Items 3 to 6 move the group to course 1, 2, 3 or none, skipping the call when it
            // already has that course.
            case 3: //Gang1
                if (gang != 1)
                    SiparisDao.setProductGang(groupCode, 1);
                break;
            case 4: //Gang2
                if (gang != 2)
                    SiparisDao.setProductGang(groupCode, 2);
                break;
            case 5: //Gang3
                if (gang != 3)
                    SiparisDao.setProductGang(groupCode, 3);
                break;
            case 6: //Gangx
                if (gang != 0)
                    SiparisDao.setProductGang(groupCode, 0);
                break;
            // Item 7 clears the courses only after confirmation; the refresh below runs at once
            // and again inside the dialog.
            case 7:
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle(R.string.quit);
                builder.setMessage(R.string.are_you_sure);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.yes,
                        (dialog, which) -> {
                            SiparisDao.deleteAllGang();
                            getOrderedProducts();
                            listOrderedProducts();
                        });
                builder.setNegativeButton(R.string.no,
                        (dialog, which) -> dialog.cancel());
                android.app.AlertDialog alert = builder.create();
                alert.show();
                break;
        }
        // The shared refresh after the switch redraws the list for every choice, including those
        // that changed nothing.
        getOrderedProducts();
        listOrderedProducts();
        return true;
    }


    /**
     * Any finish request first asks for confirmation. Yes stops polling and closes the task's
     * activities through quit; No leaves the screen open.
     */
    @Override
    public void finish() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.quit);
        builder.setMessage(R.string.are_you_sure);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,
                (dialog, which) -> {
                    stopTime();
                    quit();
                });
        builder.setNegativeButton(R.string.no,
                (dialog, which) -> dialog.cancel());
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Drops the cached lists and finishes this activity together with the activities below it that
     * share its affinity.
     */
    public void quit() {
        gOrderList = null;
        gProductList = null;
        gGroupList = null;
        finishAffinity();
    }

    /**
     * Back first collapses an open option panel. Otherwise two presses within 500 ms are needed: a
     * press at t shows the hint, a press at t+400 ms goes on, and a press at t+600 ms shows the
     * hint again.
     */
    @Override
    public void onBackPressed() {
        if (binding.fabView.getVisibility() == View.VISIBLE) {
            showStartView(binding.fabView);
        } else {
            if (this.gLastBackPressTime < System.currentTimeMillis() - 500) {
                msg.cancel();
                msg.setText(R.string.double_click_for_exit);
                msg.show();
                this.gLastBackPressTime = System.currentTimeMillis();
            } else {
                // The default back handling ends in finish, so the quit confirmation is shown
                // rather than closing at once.
                super.onBackPressed();
            }
        }
    }

    /**
     * Handles the results of the child activities. Every path then clears the launch guards and
     * rebuilds the title.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK) && (requestCode == Dao._RESULT_SELECTPRODUCTSIZE) && (data != null)) {
            try {
                int fiyatsira = data.getIntExtra("fiyatsira", 0);
                // A price rank of 0 means no size was chosen, so nothing is added.
                if (fiyatsira > 0) {
                    selectProductSize(fiyatsira);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == Dao._RESULT_SELECTTABLE || requestCode == Dao._RESULT_SHOWTABLE)) {
            try {
                // The table id is read from this activity's own launch intent, not from the result
                // data.
                if (getIntent().getExtras() != null) {
                    int tableId = getIntent().getExtras().getInt("tableId");
                    if (tableId > 0) {
                        MasaDao.unLockTable(tableId);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // After a table is chosen or shown, the local order is cleared and the course reset;
            // ingredient mode is left as well.
            SiparisDao.deleteAll(false);
            getOrderedProducts();
            listOrderedProducts();
            btGang.setText(getString(R.string.gx));
            gGang = 0;
            if (!isProduct) {
                btIngredients.performClick();
            }
        } else if ((resultCode == RESULT_OK) && ((requestCode == Dao._RESULT_ADDNOTIZ) || (requestCode == Dao._RESULT_SELECTEXTRAS))) {
            getOrderedProducts();
            listOrderedProducts();
            // After a note or extras, the list is reloaded. The row is selected only when result
            // data is present, and only a _NOTIZ row whose urunid is -1 with the returned group
            // code can match.
            int gruppcode = 0;
            if (data != null) {
                gruppcode = data.getIntExtra("grupkodu", 0);
                this.selectProductOnOrderList(-1, SiparisDao._NOTIZ, gruppcode);
            }

            if (!isProduct) {
                btIngredients.performClick();
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == Dao._RESULT_SEARCH)) {
            // After a search, the selection uses the group code of the row at
            // gSelectedOrderPosition in the reloaded list.
            getOrderedProducts();
            listOrderedProducts();
            this.selectProductOnOrderList(-1, SiparisDao._NOTIZZUTAT, Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu")));
            if (!isProduct) {
                btIngredients.performClick();
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == Dao._RESULT_SELECTMENU)) {
            getOrderedProducts();
            listOrderedProducts();
        }
        // Clearing both launch intents here allows the next size or menu selection to start.
        selectPriceIntent = null;
        selectMenuIntent = null;
        setTitle();
        // Adds the change amount recorded in Dao.lastMoneyBack after the sum in the title;
        // addProductToOrder empties it.
        if (Dao.lastMoneyBack != "")
            setTitle(getTitle() + "   " + getString(R.string.money_back) + ": " + Dao.lastMoneyBack);
    }

    /**
     * Shows the label for courses 0 to 3; any other value leaves the button text unchanged.
     */
    private void setGang() {
        if (gGang == 0) {
            btGang.setText(getString(R.string.gx));
        } else if (gGang == 1) {
            btGang.setText(getString(R.string.g1));
        } else if (gGang == 2) {
            btGang.setText(getString(R.string.g2));
        } else if (gGang == 3) {
            btGang.setText(getString(R.string.g3));
        }
    }

    /**
     * Shows the user name and the local order sum in the title. If Dao has no user name, the saved
     * id and name are restored first; the saved id must parse as an integer.
     */
    private void setTitle() {
        if (Dao.getUserName() == null) {
            String tempUserId = Util.getString(Util.KEY_EINGELOGGTE_USER_ID);
            String tempUserName = Util.getString(Util.KEY_EINGELOGGTE_USER_NAME);
            Dao.setUserID(Integer.parseInt(tempUserId));
            Dao.setUserName(tempUserName);
        }
        double mSum = SiparisDao.getSumOfActiveOrder(SiparisDao._LOCAL_TABLE_ID, -1);
        NumberFormat mNF = NumberFormat.getCurrencyInstance();
        mNF.setCurrency(Currency.getInstance("EUR"));
        // German formatting uses a decimal comma, so a sum of 12.5 shows as "(name)     <sum
        // label>: 12,50".
        setTitle(String.format(Locale.GERMAN, "(%s)     %s: %.2f", Dao.getUserName(), getString(R.string.sum), mSum));

    }

    /**
     * The table button reads "select table" with no order, "send" with items, and "confirm" in
     * ingredient mode.
     */
    private void setSendenButtonText() {
        if (isProduct) {
            if (gOrderList == null || gOrderList.isEmpty()) {
                binding.btOrderListMasaSec.setText(getString(R.string.select_table));
            } else {
                binding.btOrderListMasaSec.setText(getString(R.string.send));
            }
        } else {
            binding.btOrderListMasaSec.setText(getString(R.string.confirm));
        }
    }

    /**
     * Highlights one row and scrolls to it. It clears all "secili" flags, clamps the index,
     * rebuilds the adapter and restores the scroll position.
     */
    private void setSelectOrderProduct(int position) {
        try {
            if (gOrderList != null) {
                for (int i = 0; i < gOrderList.size(); i++)
                    gOrderList.get(i).put("secili", "0");

                // Clamps to the last row; for example a size of 3 and position 5 selects index 2.
                // On an empty list the index becomes -1 and the resulting exception is caught and
                // printed.
                if (gOrderList.size() - 1 < position) position = gOrderList.size() - 1;
                gSelectedOrderPosition = position;
                gOrderList.get(position).put("secili", "1");
                // Rebuilding the adapter resets scrolling, so the old first visible row is
                // restored before the selected row is scrolled into view.
                int visiblePosition = lvOrder.getFirstVisiblePosition();
                listOrderedProducts();
                lvOrder.setSelection(visiblePosition);
                lvOrder.setSelection(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Selects a group button and fills the grid with its products or ingredients. A group with
     * ganggrp above 0 also sets the course. Errors, such as a null group list, are printed and
     * ignored.
     */
    private void setSeciliGrupPosition(int position) {
        try {
            showNumPad(false);
            // The group list may have been replaced by a shorter one, so the old flag is cleared
            // only when its index is still in range.
            if (gSelectedGroupPosition < this.gGroupList.size())
                this.gGroupList.get(gSelectedGroupPosition).put("secili", "0");
            gSelectedGroupPosition = position;
            this.gGroupList.get(position).put("secili", "1");
            listProductGroups();

            int groupId = Integer.parseInt(this.gGroupList.get(gSelectedGroupPosition).get("id"));

            try {
                // A missing or non-positive ganggrp keeps the current course.
                if (this.gGroupList.get(gSelectedGroupPosition).get("ganggrp") != null) {
                    int gruppe = Integer.parseInt(this.gGroupList.get(gSelectedGroupPosition).get("ganggrp"));
                    if (gruppe > 0) {
                        this.gGang = gruppe;
                        setGang();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.listProducts(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Interprets the code field on Enter. The text is tried in turn as a service code, an "N*"
     * quantity prefix, an ingredient code starting with + or -, a product code, and finally an
     * ingredient name for the selected row.
     */
    private void edProductCodeEnter() {
        String mProductNummer;
        int pos;
        String strAdet;
        int grupKodu;
        int urunId;
        int gang;
        int fiyatsira;
        int gelenTip;
        String ingredientName;
        mProductNummer = edProductCode.getText().toString();
        // Five-digit service codes open the open-tables or payment-service settings screens or
        // change payment preferences; they return without touching the order. "88881" returns
        // without any action.
        switch (mProductNummer) {

            case "88888":

                Intent o = new Intent(OrderActivity.this, OffeneTische.class);
                startActivity(o);

                return;

            case "88884":
                Util.saveString(Util.USE_PAYMENT_SERVICE, "4");
                Toasty.info(this, "OPI Einstellungen werden benutzt", Toast.LENGTH_SHORT, true).show();
                return;

            case "88885":
                o = new Intent(OrderActivity.this, OpiServiceAyarlari.class);
                startActivity(o);
                return;
            case "88880":
                Util.saveBoolean("KEY_SELECT_PAYMENT_METHODE", false);
                return;

            case "88882":
                Util.saveString(Util.USE_PAYMENT_SERVICE, "2");
                return;

            case "88881":
                return;
        }

        // The default quantity of 1 is set before parsing, so a plain code such as "101" orders
        // one item.
        this.gAmount = 1;
        pos = mProductNummer.indexOf("*");
        // For example "2*101" gives quantity 2 and code "101"; "x*101" falls back to 1. A "*" at
        // index 0 is not a prefix.
        if (pos > 0) {
            strAdet = mProductNummer.substring(0, pos);
            mProductNummer = mProductNummer.substring(pos + 1);
            try {
                this.gAmount = Double.valueOf(strAdet);

            } catch (NumberFormatException e) {
                this.gAmount = 1;
            }
        }

        if (!mProductNummer.isEmpty()) {
            // Ingredient codes apply to the selected row and need at least one order row.
            if (mProductNummer.startsWith("+") || mProductNummer.startsWith("-")) {
                if ((gOrderList == null) || (gOrderList.size() == 0)) return;

                gelenTip = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("tip"));
                // Ingredients can only be attached to product rows or to rows that are themselves
                // with or without an ingredient.
                if (gelenTip == SiparisDao._ARTIKEL || gelenTip == SiparisDao._MITZUTAT || gelenTip == SiparisDao._OHNEZUTAT) {
                    grupKodu = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
                    gang = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("gang"));
                    // The product id needed for the ingredient lookup comes from the first stored
                    // row of the selected group.
                    List<HashMap<String, Double>> _idyeGoreUrunFiyatSirasi = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, grupKodu, false);
                    fiyatsira = _idyeGoreUrunFiyatSirasi.get(0).get("fiyatsira").intValue();
                    urunId = _idyeGoreUrunFiyatSirasi.get(0).get("urunid").intValue();
                    // "++" means a double portion (amount 2) and "+" a normal one (amount 1).
                    // replace removes every plus sign, so "++Ham" becomes "Ham" and "+Ham+Egg"
                    // becomes "HamEgg".
                    if (mProductNummer.startsWith("++")) {
                        this.gIngredientAmount = 2;
                        ingredientName = mProductNummer.replace("+", "");
                    } else if (mProductNummer.startsWith("+")) {
                        this.gIngredientAmount = 1;
                        ingredientName = mProductNummer.replace("+", "");
                    } else {
                        this.gIngredientAmount = 0;
                        // "-" means without (amount 0); only the first character is dropped, so
                        // "-Onion" becomes "Onion".
                        ingredientName = mProductNummer.substring(1);
                    }
                    // An unknown name for this product returns 0 or less, and nothing is added.
                    int cesniId = CesniDao.getIngredientIdForProduct(ingredientName, urunId);
                    if (cesniId > 0) {
                        addIngredient(cesniId);
                    }
                }
            } else {
//			product enter with code
                Urun mProduct = UrunDao.getProduct(mProductNummer);
                // Text that is not a product code is tried as a plain ingredient name for the
                // selected row, with the amount forced to 1.
                if (mProduct == null) {
                    if ((this.gOrderList == null) || (this.gOrderList.size() == 0)) return;
                    gelenTip = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("tip"));

                    if (gelenTip == SiparisDao._ARTIKEL || gelenTip == SiparisDao._MITZUTAT || gelenTip == SiparisDao._OHNEZUTAT) {
                        grupKodu = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
                        gang = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("gang"));
                        List<HashMap<String, Double>> _idyeGoreUrunFiyatSirasi = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, grupKodu, false);
                        fiyatsira = _idyeGoreUrunFiyatSirasi.get(0).get("fiyatsira").intValue();
                        urunId = _idyeGoreUrunFiyatSirasi.get(0).get("urunid").intValue();
                        gIngredientAmount = 1;
                        int cesniId = CesniDao.getIngredientIdForProduct(mProductNummer, urunId);
                        if (cesniId > 0) {
                            addIngredient(cesniId);
                        }
                    }
                } else {
                    // Menus are added directly with the typed quantity; ordinary products go
                    // through size selection.
                    if (mProduct.isMenu()) {
                        int mProductId = mProduct.getId();
                        String mProductNummer1 = mProduct.getUrunKodu();
                        String mProductName = mProduct.getUrunAdi();
                        // With no order yet the menu is added at once; otherwise
                        // increaseProductsAmount selects a row with the same menu name or adds the
                        // menu if none exists.
                        if ((this.gOrderList == null) || (this.gOrderList.isEmpty())) {
                            UrunDao.addBasitMenuToOrder(mProductId, mProductName, this.gGang, this.gAmount);
                            this.getOrderedProducts();
                            this.listOrderedProducts();
                            edProductCode.setText("");
                        } else {
                            increaseProductsAmount(gAmount, mProductName, mProductId);
                        }
                    } else {
                        // Marks the entry as typed, so the field is cleared and refocused once the
                        // product is added after size selection.
                        this.gEnterWithProductCode = true;
                        this.listProductSize(mProduct.getId(), mProduct.getUrunAdi(), gAmount);
                    }
                }
            }
            // The field is emptied after every non-empty entry, but not after service codes, which
            // return earlier.
            edProductCode.setText("");
        }
    }

    /**
     * Adds a tax-free item to the local order: at its stored price if that is above 0, otherwise
     * at a price typed into a dialog.
     */
    private void addTaxFreeProductToOrder(int productId, String productName) {
        // A null or empty order list means a new order, so the local store is cleared before the
        // first item.
        if (this.gOrderList == null) {
            SiparisDao.deleteAll(false);
        } else if (this.gOrderList.size() == 0) {
            SiparisDao.deleteAll(false);
        }
        double _VergisizSatissFiyati = VergisizUrunlerDao.getTaxFreeProductPrice(productId);

        if (_VergisizSatissFiyati > 0) {
            SiparisDao.addTaxFreeProductToOrder(
                    SiparisDao._LOCAL_TABLE_ID, productName, _VergisizSatissFiyati, -1
            );
            getOrderedProducts();
            listOrderedProducts();


        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.row_alertdialog, null);
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
            dialog.setView(view);
            final EditText vEdit1 = (EditText) view.findViewById(R.id.ed_rowdlg_value);
            dialog.setCancelable(false).setPositiveButton(
                    getString(R.string.ok),
                    (dialog1, which) -> {
                        double mValue = 0;
                        try {
                            mValue = Double.valueOf(vEdit1.getText().toString());
                        } catch (NumberFormatException e) {
                        }
                        // A typed price is accepted only when it is above 0 and below 300; for
                        // example 12.5 is added while 0 or 350 adds nothing. Text that is not a
                        // number becomes 0.
                        if ((mValue > 0) && (mValue < 300)) {
                            SiparisDao.addTaxFreeProductToOrder(SiparisDao._LOCAL_TABLE_ID, productName, mValue, -1);
                            getOrderedProducts();
                            listOrderedProducts();
                        }
                    }).setNegativeButton(getString(R.string.cancel),
                    (dialog12, which) -> dialog12.cancel());
            android.app.AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
    }

    /**
     * Starts size selection for a product. It stores the product id for selectProductSize and
     * passes the quantity to the child activity.
     */
    private void listProductSize(int mProductId, String mProductName, double mAdet) {
        // A size selection already in progress blocks a second launch until onActivityResult
        // clears the intent.
        if (this.selectPriceIntent == null) {
            if (this.gOrderList == null) {
                SiparisDao.deleteAll(false);
            } else if (this.gOrderList.size() == 0) {
                SiparisDao.deleteAll(false);
            }
            this.gSelectedProductId = mProductId;
            this.selectPriceIntent = new Intent(this, SelectProductSizeActivity.class);
            this.selectPriceIntent.putExtra("productID", this.gSelectedProductId);
            this.selectPriceIntent.putExtra("productName", mProductName);
            this.selectPriceIntent.putExtra("adet", mAdet);
            startActivityForResult(selectPriceIntent, Dao._RESULT_SELECTPRODUCTSIZE);
        }
    }

    /**
     * Starts menu selection with the current course and quantity. Like listProductSize, it is
     * guarded by its own intent field, and it clears the local order when no order exists yet.
     */
    private void addSelectMenu(int mProductId, String mProductName, double mAdet) {
        if (this.selectMenuIntent == null) {
            if (this.gOrderList == null) {
                SiparisDao.deleteAll(false);
            } else if (this.gOrderList.size() == 0) {
                SiparisDao.deleteAll(false);
            }
            // No product size is pending while a menu is being chosen.
            this.gSelectedProductId = 0;
            this.selectMenuIntent = new Intent(this, MenuUrunSec.class);
            this.selectMenuIntent.putExtra("productID", mProductId);
            this.selectMenuIntent.putExtra("gang", gGang);
            this.selectMenuIntent.putExtra("menuadi", mProductName);
            this.selectMenuIntent.putExtra("adet", mAdet);
            startActivityForResult(selectMenuIntent, Dao._RESULT_SELECTMENU);
        }
    }

    /**
     * Asks for a free price on products without a fixed price, using a small numpad inside the
     * dialog. The price is stored with price rank 1 and an empty description.
     */
    @SuppressLint("InflateParams")
    private void inputProductPrice(Urun mProduct) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.row_alertdialog_1, null);
        DecimalFormat mDF = new DecimalFormat();
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setView(view);
        final EditText vEdit1 = (EditText) view.findViewById(R.id.ed_rowdlg_value);
        final Button btnNumPad1 = (Button) view.findViewById(R.id.btNumPad1);
        final Button btnNumPad2 = (Button) view.findViewById(R.id.btNumPad2);
        final Button btnNumPad3 = (Button) view.findViewById(R.id.btNumPad3);
        final Button btnNumPad4 = (Button) view.findViewById(R.id.btNumPad4);
        final Button btnNumPad5 = (Button) view.findViewById(R.id.btNumPad5);
        final Button btnNumPad6 = (Button) view.findViewById(R.id.btNumPad6);
        final Button btnNumPad7 = (Button) view.findViewById(R.id.btNumPad7);
        final Button btnNumPad8 = (Button) view.findViewById(R.id.btNumPad8);
        final Button btnNumPad9 = (Button) view.findViewById(R.id.btNumPad9);
        final Button btnNumPad0 = (Button) view.findViewById(R.id.btNumPad0);
        final Button btnNumPadCLS = (Button) view.findViewById(R.id.btNumPadCLS);
        final Button btnNumPadDot = (Button) view.findViewById(R.id.btNumPadNokta);
        btnNumPad1.setOnClickListener(v -> vEdit1.append("1"));
        btnNumPad2.setOnClickListener(v -> vEdit1.append("2"));
        btnNumPad3.setOnClickListener(v -> vEdit1.append("3"));
        btnNumPad4.setOnClickListener(v -> vEdit1.append("4"));
        btnNumPad5.setOnClickListener(v -> vEdit1.append("5"));
        btnNumPad6.setOnClickListener(v -> vEdit1.append("6"));
        btnNumPad7.setOnClickListener(v -> vEdit1.append("7"));
        btnNumPad8.setOnClickListener(v -> vEdit1.append("8"));
        btnNumPad9.setOnClickListener(v -> vEdit1.append("9"));
        btnNumPad0.setOnClickListener(v -> vEdit1.append("0"));
        // The decimal point can be typed only once; CLS clears the value and enables it again.
        btnNumPadDot.setOnClickListener(v -> {
            vEdit1.append(".");
            btnNumPadDot.setEnabled(false);
        });
        btnNumPadCLS.setOnClickListener(v -> {
            vEdit1.setText("");
            btnNumPadDot.setEnabled(true);
        });
        dialog.setCancelable(false).setPositiveButton(
                getString(R.string.ok),
                (dialog1, which) -> {
                    double mValue = 0;
                    try {
                        mValue = Double.valueOf(vEdit1.getText().toString());
                    } catch (NumberFormatException e) {

                    }
                    final UrunFiyat mPreis = new UrunFiyat();
                    mPreis.setFiyat(mValue);
                    mPreis.setFiyatSira(1);
                    mPreis.setAciklama("");
                    // A product that needs a weight and has no quantity yet gets the weight
                    // dialog, which carries the typed price along.
                    if (mProduct.isMiktarSor() && !(gAmount > 0)) {
                        inputProductWeight(mProduct, mPreis);
                    } else {
                        // Otherwise the quantity defaults to 1 before the short-field rule below
                        // may replace it.
                        if (gAmount == 0) gAmount = 1;

                        int pWayLenght = edProductCode.getText().length();
                        if (pWayLenght > 0 && pWayLenght < 3) {
                            try {
                                // This is the same short-field rule as selectProductSize. Note
                                // that any amount set earlier by an "N*" entry is replaced here by
                                // the field value.
                                gAmount = Double.valueOf(edProductCode.getText().toString());
                            } catch (NumberFormatException e) {
                                gAmount = 1;
                            }
                            edProductCode.setText("");
                        } else if (!(gAmount > 0)) {
                            gAmount = 1;
                        }

                        // A price of 0 or text that is not a number adds nothing. The quantity is
                        // reset to 0 either way, so the next product starts without a preset
                        // quantity.
                        if (mValue > 0) {
                            addProductToOrder(mProduct, mPreis, gAmount);
                        }
                        gAmount = 0;
                    }
                }).setNegativeButton(getString(R.string.cancel),
                (dialog12, which) -> dialog12.cancel());
        android.app.AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Asks for a discount on one order row. The value is either an amount or, with the percent
     * toggle on, a percentage of the row's price.
     */
    @SuppressLint("InflateParams")
    private void inputProductDiscount(final int mOrderId, final double mPreis) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.row_alertdialog, null);

        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setView(view);
        final EditText vEdit1 = (EditText) view.findViewById(R.id.ed_rowdlg_value);
        final ToggleButton vIsYuzde = (ToggleButton) view.findViewById(R.id.bt_rowdlg_isyuzde);

        dialog.setCancelable(false).setPositiveButton(
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, with a price of 12.50, entering 10 with the toggle on gives
                        // 1.25; with it off, 10 is taken as an amount of 10.
                        double mValue = 0;
                        try {
                            mValue = Double.valueOf(vEdit1.getText().toString());
                            // a percentage entry is converted to an amount of the price
                            if (vIsYuzde.isChecked()) {
                                mValue = mPreis * mValue / 100;
                            }
                        } catch (NumberFormatException e) {
                        }
                        // Only a positive result is stored; text that is not a number or a value
                        // of 0 changes nothing.
                        if (mValue > 0) {
                            SiparisDao.setDiscount(mOrderId, mValue);
                            getOrderedProducts();
                            listOrderedProducts();
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel),
                (dialog12, which) -> dialog12.cancel());
        android.app.AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Asks for an amount, such as a weight, and adds the product with the given price. Values of 0
     * or below, or text that is not a number, close the dialog without adding.
     */
    @SuppressLint("InflateParams")
    public void inputProductWeight(final Urun mProduct, final UrunFiyat mPreis) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.row_alertdialog, null);

        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setView(view);
        final EditText vEdit1 = (EditText) view.findViewById(R.id.ed_rowdlg_value);

        TextView lbl_Miktarsor = (TextView) view.findViewById(R.id.lbl_rowdlg_price);
        lbl_Miktarsor.setText(getString(R.string.amount));

        dialog.setCancelable(false).setPositiveButton(getString(R.string.ok), (dialog1, which) -> {
            try {
                double mValue = Double.valueOf(vEdit1.getText().toString());
                if (mValue > 0) {
                    addProductToOrder(mProduct, mPreis, mValue);
                }
            } catch (Exception e3) {

            }
        }).setNegativeButton(getString(R.string.cancel),
                (dialog12, which) -> dialog12.cancel());
        android.app.AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Runs after a size has been chosen. It loads the pending product and adds it, asking first
     * for a price or an amount when the product needs one.
     */
    private void selectProductSize(int fiyatsira) {
        if (this.gOrderList == null) {

            SiparisDao.deleteAll(false);
        } else if (this.gOrderList.size() == 0) {

            SiparisDao.deleteAll(false);
        }

        // gSelectedProductId was set by listProductSize before the size activity started; an
        // unknown id ends here without adding.
        Urun mProduct = UrunDao.getProduct(this.gSelectedProductId);
        if (mProduct == null) return;
        if (mProduct.isFiyatSor()) { //Fiyat sor
            this.inputProductPrice(mProduct);
        } else if (mProduct.isMiktarSor() && gAmount == 0) { //Miktar sor
            this.inputProductWeight(mProduct, UrunFiyatDao.getUrunFiyat(this.gSelectedProductId, fiyatsira));
        } else {
            final UrunFiyat mPreis = UrunFiyatDao.getUrunFiyat(this.gSelectedProductId, fiyatsira);
            int pWayLenght = edProductCode.getText().length();
            // A field holding one or two characters is taken as the quantity. For example "4"
            // gives 4, and "a" falls back to 1. Three or more characters leave gAmount unchanged.
            if (pWayLenght > 0 && pWayLenght < 3) {
                try {
                    gAmount = Double.valueOf(edProductCode.getText().toString());
                } catch (NumberFormatException e) {
                    gAmount = 1;
                }
                edProductCode.setText("");
            }
            if (gAmount == 0) {
                gAmount = 1;
            }
            // The quantity is reset to 0 afterwards, so the next product does not inherit it.
            addProductToOrder(mProduct, mPreis, gAmount);
            gAmount = 0;
        }
    }

    /**
     * Adds a product at the given price and quantity to the local order, reloads the list, selects
     * the new row and, for products flagged for it, opens the extras screen.
     */
    public void addProductToOrder(Urun mProduct, UrunFiyat pPreis, double pMiktari) {
        int gang = this.gGang;
        // Products whose type has no course are always stored with course 0, whatever course
        // button is active.
        if (!UrunTurDao.isGang(mProduct.getUrunTurId())) gang = 0;
        // Clears the change amount shown in the title, since a new item starts a new sale.
        Dao.lastMoneyBack = "";

        try {
            int mOrderId = SiparisDao.addProductToOrder(SiparisDao._LOCAL_TABLE_ID, mProduct, "", 0, pPreis, pMiktari, gang, false);
            this.getOrderedProducts();
            this.listOrderedProducts();
            // The id returned by SiparisDao is matched against the rows' grupkodu to find the new
            // row.
            this.selectProductOnOrderList(this.gSelectedProductId, SiparisDao._ARTIKEL, mOrderId);
            if (gEnterWithProductCode == true) {
                edProductCode.setText("");
                edProductCode.clearFocus();
                edProductCode.requestFocus();
            }
            // Clicking the ingredient button here opens SelectExtrasActivity, because the order
            // list is no longer empty.
            if (mProduct.isAutoselectextras()) {
                btIngredients.performClick();

            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getString(R.string.error_has), e.getMessage());
        }
    }

    /**
     * Attaches an ingredient to the selected order row. Product, price rank, monitor and amount
     * come from the first stored row of that row's group, while gIngredientAmount and the free
     * toggle set how the ingredient is applied.
     */
    public void addIngredient(int gelenIngredientId) {
        if ((this.gOrderList == null) || (this.gOrderList.size() == 0))
            return;
        int fiyatsira;
        int urunId;
        int monitorId;
        double miktar;


        int gelenTip;
        int grupKodu;
        int gang;
        String mMenuAdi;
        int _menuGrupKoduMi;
        gelenTip = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("tip"));
        // Notes and note ingredients cannot carry ingredients; for them nothing happens.
        if (gelenTip == SiparisDao._ARTIKEL || gelenTip == SiparisDao._MITZUTAT || gelenTip == SiparisDao._OHNEZUTAT) {
            grupKodu = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
            gang = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("gang"));
            mMenuAdi = this.gOrderList.get(gSelectedOrderPosition).get("menuadi");
            _menuGrupKoduMi = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("menugrupkodu"));


            ArrayList<HashMap<String, Double>> _idyeGoreFiyatsıra = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, grupKodu, false);
            fiyatsira = _idyeGoreFiyatsıra.get(0).get("fiyatsira").intValue();
            urunId = _idyeGoreFiyatsıra.get(0).get("urunid").intValue();
            monitorId = _idyeGoreFiyatsıra.get(0).get("monitorid").intValue();
            miktar = _idyeGoreFiyatsıra.get(0).get("miktar").doubleValue();
            // Menu name and menu group code are passed through so the ingredient stays attached to
            // a menu item.
            SiparisDao.addIngredientInOrder(SiparisDao._LOCAL_TABLE_ID, gang, urunId, gelenIngredientId, fiyatsira, miktar, grupKodu, monitorId,
                    this.gIngredientAmount, this.btIngredientFree.isChecked(), mMenuAdi, _menuGrupKoduMi, false, 1);
            this.gSelectedProductId = gelenIngredientId;
            getOrderedProducts();
            listOrderedProducts();
            // The new row is selected with the type that matches the ingredient amount, so a
            // "without" entry (amount 0) finds its _OHNEZUTAT row.
            if (this.gIngredientAmount > 0)
                this.selectProductOnOrderList(this.gSelectedProductId, SiparisDao._MITZUTAT, grupKodu);
            else
                this.selectProductOnOrderList(this.gSelectedProductId, SiparisDao._OHNEZUTAT, grupKodu);
        }

    }

    /**
     * Returns true without calling super, so the options menu stays displayable without any
     * preparation.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Selects the first row whose group code, type and product id all equal the given values. All
     * three are compared as text, and nothing changes when no row matches.
     */
    private void selectProductOnOrderList(long urunId, int tip, int grupKodu) {
        if (gOrderList != null)
            for (int i = 0; i < gOrderList.size(); i++) {
                if (gOrderList.get(i).get("grupkodu").equals(String.valueOf(grupKodu)) &&
						gOrderList.get(i).get("tip").equals(String.valueOf(tip)) &&
						gOrderList.get(i).get("urunid").equals(String.valueOf(urunId))) {
                    setSelectOrderProduct(i);
                    break;
                }
            }
    }

    /**
     * Rebuilds the group buttons while keeping the scroll place; the restored selection is never
     * before the first visible group. A null list empties the grid.
     */
    private void listProductGroups() {
        if (gGroupList != null) {
            int vSelectedItemPosition = gvGroupList.getSelectedItemPosition();
            int vFirstVisiblePosition = gvGroupList.getFirstVisiblePosition();
            if (vFirstVisiblePosition > vSelectedItemPosition)
                vSelectedItemPosition = vFirstVisiblePosition;
            gvGroupList.setAdapter(new ButtonAdapter_ProductGroup(this, onClickListener_ProductGroup, gGroupList));
            gvGroupList.setSelection(vSelectedItemPosition);
        } else gvGroupList.setAdapter(null);
    }

    /**
     * Fills the grid. In ingredient mode it loads the ingredients of the given group for the
     * selected row's product and price rank; in product mode it loads the group's products, or the
     * tax-free list for a group id of 0 or below.
     */
    private void listProducts(int groupId) {
        if (!isProduct) {
            isTaxFree = false;
            if (gOrderList != null) {
                List<HashMap<String, Double>> _idyeGoreUrunFiyatSirasi = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID,
                        Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu")
                        ), false);

                gProductList = CesniDao.getIngredientsList(groupId, _idyeGoreUrunFiyatSirasi.get(0).get("urunid").intValue(), _idyeGoreUrunFiyatSirasi.get(0).get("fiyatsira").intValue());
            } else {
                gProductList = null;
            }

        } else {
            if (groupId > 0) {
                isTaxFree = false;
                gProductList = UrunDao.getproductList(groupId);
            } else {
                isTaxFree = true;
                gProductList = VergisizUrunlerDao.getVergisizUrunList();
            }
        }
        if (gProductList != null) {
            // A null list empties the grid, so stale buttons cannot point into a replaced list.
            gvProductList.setAdapter(new ButtonAdapter_Products(this, onClickListener_Product, gProductList, Dao.productButonSize));
        } else gvProductList.setAdapter(null);
    }

    /**
     * Reloads the local table's active order into gOrderList and updates the table button text to
     * match.
     */
    public void getOrderedProducts() {
        gOrderList = null;
        gOrderList = SiparisDao.getActiveOrderList(SiparisDao._LOCAL_TABLE_ID, false);
        setSendenButtonText();
    }

    /**
     * Same as getOrderedProducts but for the given table id; the QR path passes the local table
     * id.
     */
    public void getOrderedProductsQR(int masaId) {
        gOrderList = null;
        gOrderList = SiparisDao.getActiveOrderList(masaId, false);
        setSendenButtonText();
    }

    /**
     * Binds code, name, amount and total of each row to the row layout, then refreshes the title
     * so the sum follows the list.
     */
    public void listOrderedProducts() {
        if (gOrderList != null) {
            lvOrder.setAdapter(new ListAdapter_OrderList(this,
                    gOrderList, R.layout.row_orderlist,
                    new String[]{"urunkodu", "urunadi", "miktar", "tutar"},
                    new int[]{R.id.lbl_row_orderlist_product_code, R.id.lbl_row_orderlist_product_name, R.id.lbl_row_orderlist_product_amount, R.id.lbl_row_orderlist_product_total}
            ));
        } else lvOrder.setAdapter(null);
        setTitle();
    }

    /**
     * Raises the selected row by 1. Product rows raise their whole group, or their whole menu when
     * menuadi is set; other rows are raised on their own.
     */
    private void increaseProductsAmount() {
        if ((gOrderList == null) || gOrderList.isEmpty())
            return;
        // A stale index after a reload shortened the list does nothing.
        if (gSelectedOrderPosition > gOrderList.size() - 1)
            return;
        int gelenGrupKodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
        int gelenTip = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("tip"));
        int gelenCesnilerinHangisiSecili = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("id"));
        String mMenuAdi = gOrderList.get(gSelectedOrderPosition).get("menuadi");
        int gelenMenuGrupKodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("menugrupkodu"));

        // Rows with an ingredient are not raised; only the product rows above them are.
        if (gelenTip == SiparisDao._NOTIZZUTAT || gelenTip == SiparisDao._MITZUTAT) {
            return;
        } else if (gelenTip == SiparisDao._ARTIKEL) {
            if (mMenuAdi.isEmpty()) {
                SiparisDao.increaseAmountOfGroup(SiparisDao._LOCAL_TABLE_ID, gelenGrupKodu, 1.0);
            } else {
                SiparisDao.increaseAmountOfMenu(SiparisDao._LOCAL_TABLE_ID, gelenMenuGrupKodu, mMenuAdi, 1.0);
            }

        } else if (gelenTip != SiparisDao._OHNEZUTAT) {
            // "Without" rows are skipped, so a removed ingredient cannot be counted up.
            SiparisDao.increaseAmountOfProduct(gelenCesnilerinHangisiSecili, 1.0d, false);
        }
        getOrderedProducts();
        listOrderedProducts();
        // Reselects the same position after the reload, since the rebuilt list loses its
        // highlight.
        setSelectOrderProduct(gSelectedOrderPosition);
    }

    /**
     * Menu version of the raise: the first row whose menu name equals mMenuAdi is selected and
     * raised by mAdet, or, when none matches, the menu is added as a new item.
     */
    private void increaseProductsAmount(double mAdet, String mMenuAdi, int mUrunId) {
        List<HashMap<String, String>> gStrOrderList = this.gOrderList;
        boolean mVarmi = false;
        // The name match selects the row, which sets gSelectedOrderPosition for the type checks
        // below.
        for (int kontrolList = 0; kontrolList < gStrOrderList.size(); kontrolList++) {
            if (gStrOrderList.get(kontrolList).get("menuadi").equals(mMenuAdi)) {
                mVarmi = true;
                setSelectOrderProduct(kontrolList);
                break;
            }
        }
        if (mVarmi == false) {
            UrunDao.addBasitMenuToOrder(mUrunId, mMenuAdi, this.gGang, mAdet);
            this.getOrderedProducts();
            this.listOrderedProducts();
            edProductCode.setText("");
            return;
        }

        if ((gOrderList == null) || gOrderList.isEmpty())
            return;

        int gelenGrupKodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
        int gelenTip = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("tip"));
        int gelenCesnilerinHangisiSecili = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("id"));
        String mStrMenuAdi = gOrderList.get(gSelectedOrderPosition).get("menuadi");
        int gelenMenuGrupKodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("menugrupkodu"));

        if (gelenTip == SiparisDao._NOTIZZUTAT || gelenTip == SiparisDao._MITZUTAT) {
            return;
        } else if (gelenTip == SiparisDao._ARTIKEL) {
            if (mStrMenuAdi.isEmpty()) {
                SiparisDao.increaseAmountOfGroup(SiparisDao._LOCAL_TABLE_ID, gelenGrupKodu, mAdet);
            } else {
                SiparisDao.increaseAmountOfMenu(SiparisDao._LOCAL_TABLE_ID, gelenMenuGrupKodu, mStrMenuAdi, mAdet);
            }

        } else if (gelenTip != SiparisDao._OHNEZUTAT) {
            SiparisDao.increaseAmountOfProduct(gelenCesnilerinHangisiSecili, 1.0d, false);
        }
        getOrderedProducts();
        listOrderedProducts();
        setSelectOrderProduct(gSelectedOrderPosition);

    }

    /**
     * Lowers the selected row by 1. Single ingredient and note-ingredient rows are deleted,
     * product rows lower their group or menu, and other rows are lowered or deleted depending on
     * the base product's amount.
     */
    private void decreaseProductsAmount() {
        int gelenGrupKodu;
        if ((gOrderList == null) || gOrderList.isEmpty())
            return;
        if (gSelectedOrderPosition > gOrderList.size() - 1)
            return;
        gelenGrupKodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
        int gelenTip = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("tip"));
        int gelenCesnilerinHangisiSecili = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("id"));
        String mMenuAdi = gOrderList.get(gSelectedOrderPosition).get("menuadi");
        int gelenMenuGrupKodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("menugrupkodu"));
        double tempMiktar = Double.parseDouble(gOrderList.get(gSelectedOrderPosition).get("miktar"));


        if (gelenTip == SiparisDao._NOTIZZUTAT) {
            SiparisDao.deleteProduct(gelenCesnilerinHangisiSecili);
        } else if (gelenTip == SiparisDao._MITZUTAT) {
            SiparisDao.deleteProduct(gelenCesnilerinHangisiSecili);
        } else if (gelenTip == SiparisDao._ARTIKEL) {
            if (mMenuAdi.isEmpty()) {
                SiparisDao.decreaseAmountOfGroup(SiparisDao._LOCAL_TABLE_ID, gelenGrupKodu, 1.0d, false);
            } else {
                SiparisDao.decreaseAmountOfMenu(SiparisDao._LOCAL_TABLE_ID, gelenMenuGrupKodu, mMenuAdi, 1.0d);
            }

        } else {
            // A row is deleted once its amount is no more than the base product's. For example,
            // with the product at 2 an extra at 3 drops to 2, and the next tap deletes it;
            // "without" rows are always deleted.
            List<HashMap<String, Double>> _idyeGoreUrunFiyatSirasi = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID,
                    gelenGrupKodu, false);
            if (_idyeGoreUrunFiyatSirasi != null) {
                if ((gelenTip == SiparisDao._OHNEZUTAT) || (tempMiktar <= _idyeGoreUrunFiyatSirasi.get(0).get("miktar"
                ).doubleValue())) {
                    SiparisDao.deleteProduct(gelenCesnilerinHangisiSecili);
                } else {
                    SiparisDao.decreaseAmountOfProduct(gelenCesnilerinHangisiSecili, 1.0d, false);
                }
            }
        }
        getOrderedProducts();
        listOrderedProducts();
        // When the last row is gone, the selection resets to 0 so later handlers do not index an
        // empty list.
        if ((gOrderList == null) || gOrderList.isEmpty()) {
            gSelectedOrderPosition = 0;
        } else {
            setSelectOrderProduct(gSelectedOrderPosition);
        }
    }


    /**
     * Opens the note dialog for the selected row, passing its group, course, monitor, menu data
     * and the base product's id and amount. The result arrives as _RESULT_ADDNOTIZ.
     */
    private void addNoteLikeIngredient() {
        if ((gOrderList == null) || (gOrderList.size() == 0))
            return;
        int grupkodu = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
        int gang = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("gang"));
        int monitorid = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("monitorid"));
        int _menuGrupKoduMi = Integer.parseInt(this.gOrderList.get(gSelectedOrderPosition).get("menugrupkodu"));
        ArrayList<HashMap<String, Double>> mProduct = SiparisDao.getProduct(SiparisDao._LOCAL_TABLE_ID, grupkodu, false);
        int urunid = mProduct.get(0).get("urunid").intValue();
        double miktar = mProduct.get(0).get("miktar").doubleValue();
        Intent i = new Intent(this, AddNoteIngredient.class);
        i.putExtra("tableId", SiparisDao._LOCAL_TABLE_ID);
        i.putExtra("productId", urunid);
        i.putExtra("groupCode", grupkodu);
        i.putExtra("gang", gang);
        i.putExtra("monitorid", monitorid);
        i.putExtra("menuadi", this.gOrderList.get(gSelectedOrderPosition).get("menuadi"));
        i.putExtra("menugrupkodu", _menuGrupKoduMi);
        i.putExtra("amount", miktar);
        startActivityForResult(i, Dao._RESULT_ADDNOTIZ);
    }

    /**
     * Opens the extras screen for the selected row's group. Errors such as an empty list are
     * printed and ignored.
     */
    private void selectExtras() {
        try {
            int groupCode = Integer.parseInt(gOrderList.get(gSelectedOrderPosition).get("grupkodu"));
            Intent i = new Intent(this, SelectExtrasActivity.class);
            i.putExtra("groupCode", groupCode);
            i.putExtra("isMenu", false);
            startActivityForResult(i, Dao._RESULT_SELECTEXTRAS);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the ingredient and course buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btOrderList_AddIngredient:
                // With no order rows the button only switches between product and ingredient mode;
                // with rows it opens the extras screen.
                if (gOrderList == null) {
                    this.isProduct = !this.isProduct;
                } else if (gOrderList.size() == 0) {
                    this.isProduct = !this.isProduct;
                } else {
                    selectExtras();
                    edProductCode.clearFocus();
                }

                break;
            case R.id.btOrderList_WithoutIngredient:
                if ((gOrderList != null) && (gOrderList.size() > 0)) {
                    // "Without" sets the amount to 0, marks the button through its tag and
                    // background, and hides the ingredient options.
                    this.gIngredientAmount = 0;
                    btWithoutIngredient.setTag(1);
                    this.btWithoutIngredient.setBackgroundResource(R.drawable.button_selected);
                    this.btWithIngredient.setBackgroundResource(R.drawable.button_white);
                    this.lyCesniMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.btOrderList_WithIngredient:
                if ((gOrderList != null) && (gOrderList.size() > 0)) {
                    // "With" sets the amount to 1 and shows the ingredient options row.
                    this.gIngredientAmount = 1;
                    this.btWithoutIngredient.setTag(0);
                    this.btWithIngredient.setBackgroundResource(R.drawable.button_selected);
                    this.btWithoutIngredient.setBackgroundResource(R.drawable.button_white);
                    this.lyCesniMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btOrderList_AddIngredientAz:
                if ((gOrderList != null) && (gOrderList.size() > 0)) {
                    // Little, extra and only behave like a radio group. Checking one sets its
                    // SiparisDao amount and unchecks the other two, and unchecking it returns to
                    // _WITH. All three require at least one order row.
                    if (btIngredientLittle.isChecked()) {
                        this.gIngredientAmount = SiparisDao._WITHLITTLE;
                        this.btIngredientExtra.setChecked(false);
                        this.btIngredientOnly.setChecked(false);
                    } else {
                        this.gIngredientAmount = SiparisDao._WITH;
                    }
                }
                break;
            case R.id.btOrderList_AddIngredientExtra:
                if ((gOrderList != null) && (gOrderList.size() > 0)) {
                    if (this.btIngredientExtra.isChecked()) {
                        this.gIngredientAmount = SiparisDao._WITHEXTRA;
                        this.btIngredientLittle.setChecked(false);
                        this.btIngredientOnly.setChecked(false);
                    } else {
                        this.gIngredientAmount = SiparisDao._WITH;
                    }
                }
                break;
            case R.id.btOrderList_AddIngredientSadece:
                if ((gOrderList != null) && (gOrderList.size() > 0)) {
                    if (this.btIngredientOnly.isChecked()) {
                        this.gIngredientAmount = SiparisDao._WITHONLY;
                        this.btIngredientLittle.setChecked(false);
                        this.btIngredientExtra.setChecked(false);
                    } else {
                        this.gIngredientAmount = SiparisDao._WITH;
                    }
                }
                break;
            // Each press moves to the next course: 0 to 1, 1 to 2, 2 to 3, and 3 back to 0, with
            // the label updated to match.
            case R.id.btOrderList_Gang:
                switch (gGang) {
                    case 0:
                        gGang = 1;
                        btGang.setText(getString(R.string.g1));
                        break;
                    case 1:
                        gGang = 2;
                        btGang.setText(getString(R.string.g2));
                        break;
                    case 2:
                        gGang = 3;
                        btGang.setText(getString(R.string.g3));
                        break;
                    case 3:
                        gGang = 0;
                        btGang.setText(getString(R.string.gx));
                        break;
                }
                break;
        }
    }

    /**
     * Starts message polling after 100 ms when messaging is active, removing any pending run first
     * so only one loop exists. Otherwise mHandler is set to null.
     */
    private void startTime() {
        try {
            if (MesajDao.isMessageActive()) {
                this.mHandler.removeCallbacks(this.mUpdateTimeTask);
                this.mHandler.postDelayed(this.mUpdateTimeTask, 100);
            } else {
                this.mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels pending polling. The RuntimeException catch also covers a handler that startTime has
     * set to null.
     */
    public void stopTime() {
        try {
            this.mHandler.removeCallbacks(this.mUpdateTimeTask);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops polling before the activity is destroyed, so the task does not keep reposting itself.
     */
    @Override
    protected void onDestroy() {
        stopTime();
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable dialog with one OK button. It is used by the add handlers to report
     * caught exceptions.
     */
    public void showMessage(String title, String mMitteilung) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setMessage(mMitteilung);
        dialog.setTitle(title);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.setCancelable(false);
        dialog.create().show();
    }

}
