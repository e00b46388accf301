/*
 * Lets the waiter pick a table, grouped by platform, or a package customer, then acts on the pick
 * according to the launching intent. For a new order, the pending order is saved and sent to the
 * pick. For a move, the old table's orders or chosen products go to it. Otherwise its orders are
 * refreshed and opened. Taps store the target in gNewTableId or gSelectedMusteriId, and gIsMasa,
 * set by the tab, picks which one later calls use. isMasaIslemYapilabilir is checked before sends,
 * moves and opened screens, and screens opened for a target lock it and keep its id in gTableId,
 * which onActivityResult, onBackPressed and onDestroy unlock.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.WaiterApplication;
import com.pelrara.waiter.adapters.ButtonAdapter_Plattform;
import com.pelrara.waiter.classes.MasaKullanici;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.MasaDao;
import com.pelrara.waiter.dao.PlattformDao;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SelectTableActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    private final boolean gIslemDurum = false;
    /**
     * Rows for the current platform's tables, each a map with "id", "masaadi", "kid", "gameno" and
     * "garsonadi" strings as read by the adapter and the click handlers; replaced on every
     * listTables call, so a grid position is only valid against the adapter built from the same
     * list.
     */
    public List<HashMap<String, String>> gTableList;
    /**
     * Rows for the package tab; listPackages fills it and the package click handler reads "id" and
     * "masaadi" from it by grid position.
     */
    public List<HashMap<String, String>> gMusteriList;
    /**
     * Index into gPltList of the highlighted platform; the entry at that index carries "secili" =
     * "1".
     */
    public int gSelectedPltPosition;
    /**
     * True while the table tab is shown, false on the package tab; it decides whether gNewTableId
     * or gSelectedMusteriId is used for locks, orders, sums and payments.
     */
    public boolean gIsMasa = true;
    /**
     * From the "moveProduct" extra: in move mode, true sends only the selected products through
     * MasaDao.moveProduct instead of moving the whole table.
     */
    public boolean gIsMoveProduct = false;
    /**
     * gNewTableId is the last tapped table's "id"; gSelectedMusteriId is the negative id derived
     * for a tapped package and is reset to 0 on each tab switch.
     */
    public int gNewTableId = 0, gSelectedMusteriId = 0;
    public String gSelectedTableName = "";
    /**
     * Modes read from the "newOrder" and "tableMove" extras; together they decide what a tap on a
     * table does.
     */
    public boolean isNewOrder = false, isTableMove = false;
    /**
     * Holds the couvert dialog's text between reading and parsing; it is cleared after each send.
     */
    public String m_Text = "";
    /**
     * One toast reused for short messages, so a new text replaces the shown one instead of
     * queueing another toast.
     */
    public Toast gToast;
    /**
     * Source table of a move, from the "oldTableId" extra; it is also passed to getTableNamesList
     * while tables are listed in move mode.
     */
    public int gOldTableId;
    private boolean isCancel;
    /**
     * Id locked by the last opened orders, payment or split-payment screen; it stays 0 until one
     * of them is opened.
     */
    private int gTableId = 0;
    /**
     * From the "tableList" extra; when true, tables whose "kid" is "0" are dropped from the grid,
     * the package tab shows the full customer list as is, and the options menu is built.
     */
    private boolean isTableList = false;
    private List<HashMap<String, String>> gPltList;
    private View.OnClickListener onClickListener_Plt = null;
    /**
     * Parsed "id" of the highlighted platform, passed to MasaDao.getTableNamesList.
     */
    private int gSelectedPlattformId;
    private GridView grTables, gvPltList, gvMusteriList;
    private TabHost tabHost;
    /**
     * Table name and "gameno" of the tapped table, shown and prefilled in the game-number dialog.
     */
    private String aktuelMasaumber = "", aktuelOyunSayisi = "";
    /**
     * Set once the game-number dialog has been opened; cancelling that dialog clears it so the
     * next tap asks again.
     */
    private boolean birinciSoruldu;
    /**
     * Answer of the game-number dialog: 2 after OK, 1 after Cancel, 0 while unanswered; any value
     * but 2 keeps onTableSelected off the order-sending path while asking is enabled.
     */
    private int oyunSorInteger;
    /**
     * Sum text written by showTableSum, with two decimals in German format.
     */
    private String lblTischSummeText;
    private List<HashMap<String, String>> messages;

    /**
     * Callback run at the end of onTableSelected; its two early-return paths, which either send
     * the order directly or finish after a failed connection or lock check, skip it.
     */
    interface TableSelectListener {
        void onFinish();
    }

    public SelectTableActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the next line.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.act_select_table);

        // üst kısmı degistir
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        // The title is wrapped in a font tag so Html.fromHtml renders it in white on the coloured
        // action bar.
        getActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.select_table) + "</font>"));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Intent den gelen parametrelerin okunmasi
        isNewOrder = false;

        isTableList = false;
        isCancel = false;

        // The launching intent must carry an extras bundle, since b is used below without a null
        // check; each flag keeps its default when its key is absent.
        Bundle b = getIntent().getExtras();

        if (b.containsKey("newOrder")) {
            isNewOrder = b.getBoolean("newOrder");
        }
        if (b.containsKey("tableList"))
            isTableList = b.getBoolean("tableList");

        // oldTableId and moveProduct are only read in move mode; without "oldTableId", getInt
        // yields 0.
        if (b.containsKey("tableMove")) {
            isTableMove = b.getBoolean("tableMove");
            gOldTableId = b.getInt("oldTableId");
            if (b.containsKey("moveProduct"))
                gIsMoveProduct = b.getBoolean("moveProduct");
        }

        // Created once with a placeholder text so later code can just call setText and show.
        gToast = Toast.makeText(this, " ", Toast.LENGTH_LONG);

        grTables = findViewById(R.id.grSelectTable_Tables);
        gvPltList = findViewById(R.id.tablelist_tabpltList);
        gvMusteriList = findViewById(R.id.grSelectTable_kundes);

        tabHost = findViewById(R.id.tablelist_tabhost);
        // Switching tabs clears the package id so an earlier package tap is not reused, sets
        // gIsMasa for the id choice, and reloads the list for the new tab.
        tabHost.setOnTabChangedListener(tabId -> {
            if (tabId.equals(getString(R.string.table))) {
                // A negative platform index is clamped to the first platform.
                if (gSelectedPltPosition < 0)
                    gSelectedPltPosition = 0;
                gIsMasa = true;
                gSelectedMusteriId = 0;
                listTables();
            } else if (tabId.equals(getString(R.string.packet))) {
                gIsMasa = false;
                gSelectedMusteriId = 0;
                listPackages();
            }
        });
        // setup must run before addTab, because it looks up the tab widget and the content frame
        // that the tabs are added to.
        tabHost.setup();

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(R.string.table));
        tabSpec.setContent(R.id.tablelist_tabmasalist);
        tabSpec.setIndicator(getTabIndicator(tabHost.getContext(), R.string.table, R.drawable.table32));
        tabHost.addTab(tabSpec);

        TabHost.TabSpec tabSpecKundenliste = tabHost.newTabSpec(getString(R.string.packet));
        tabSpecKundenliste.setContent(R.id.tablelist_tabkundelist);
        tabSpecKundenliste.setIndicator(getTabIndicator(tabHost.getContext(), R.string.packet, R.drawable.shopping_bag));
        tabHost.addTab(tabSpecKundenliste);

        // The package tab (index 1) is disabled while moving a table or when Dao.isPacketActive is
        // false, so only tables can be picked then.
        if (isTableMove || !Dao.isPacketActive) {
            tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
        }

        // The clicked platform button's view id is used as the index into gPltList.
        onClickListener_Plt = v -> setSeciliPltPosition(v.getId());
        gPltList = PlattformDao.getPlattformList();
        // Highlights the first platform and fills the table grid before any tap can arrive.
        setSeciliPltPosition(0);

        // smart phone to send the order to table
        grTables.setOnItemClickListener((parent, view, position, id) -> {
            // The grid and the tapped cell are hidden while the tap is handled and made visible
            // again in the finally block, whether handling returns or throws.
            grTables.setVisibility(GridView.INVISIBLE);
            view.setVisibility(View.GONE);
            try {
                // These values prefill the game-number dialog that onTableSelected may open for
                // this tap.
                aktuelMasaumber = gSelectedTableName = gTableList.get(position).get("masaadi");
                aktuelOyunSayisi = gSelectedTableName = gTableList.get(position).get("gameno");

                // The first call records the tapped table and, for a new order, sends it or asks
                // for the couvert; the listener below then branches on the mode.
                onTableSelected(position, view, new TableSelectListener() {
                    @Override
                    public void onFinish() {
                        if (!isNewOrder) {
                            // For a move, onTableSelected runs again with isNewOrder false, so it
                            // only re-reads the row and calls this listener at once; the result is
                            // then set and the activity finishes, also when the lock check
                            // refuses.
                            if (isTableMove) {
                                onTableSelected(position, view, new TableSelectListener() {
                                    @Override
                                    public void onFinish() {
                                        if (isMasaIslemYapilabilir()) {
                                            if (!gIsMoveProduct) {
                                                // move table with all product
                                                if (MasaDao.moveTable(gOldTableId, gNewTableId)) {
                                                    setResult(RESULT_OK);
                                                } else {
                                                    setResult(RESULT_CANCELED);
                                                }
                                            } else {
                                                // move only selected products
                                                if (MasaDao.moveProduct(gOldTableId, gNewTableId)) {
                                                    setResult(RESULT_OK);
                                                } else {
                                                    setResult(RESULT_CANCELED);
                                                }
                                            }
                                        } else {
                                            setResult(RESULT_CANCELED);
                                        }
                                        finish();
                                    }
                                });
                            } else {
                                // Plain selection: after the lock check, the orders are refreshed
                                // and the orders screen opened, which locks the table.
                                if (isMasaIslemYapilabilir()) {
                                    onTableSelected(position, view, new TableSelectListener() {
                                        @Override
                                        public void onFinish() {
                                            updateTableOrders();
                                            showTableOrders();
                                        }
                                    });
                                }
                            }
                        } else {
                            gSelectedTableName = gTableList.get(position).get("masaadi");
                            // Title for the confirmation toast, e.g. a table named "12" gives the
                            // select_table text followed by "  ( 12 )".
                            final String baslik = String.format(Locale.GERMAN, "%s  ( %s )", getString(R.string.select_table), gSelectedTableName);

                            // onTableSelected has already sent the new order (or asked for the
                            // couvert); only a move goes on to the table move below.
                            if (isTableMove && Dao.isConnectWiFiNetwork(SelectTableActivity.this, true)) {
                                if (isMasaIslemYapilabilir()) {
                                    onTableSelected(position, view, new TableSelectListener() {
                                        @Override
                                        public void onFinish() {
                                            if (!gIsMoveProduct) {
                                                // move table with all product
                                                if (MasaDao.moveTable(gOldTableId, gNewTableId)) {
                                                    setResult(RESULT_OK);
                                                } else {
                                                    setResult(RESULT_CANCELED);
                                                }
                                            } else {
                                                // move only selected products
                                                if (MasaDao.moveProduct(gOldTableId, gNewTableId)) {
                                                    setResult(RESULT_OK);
                                                } else {
                                                    setResult(RESULT_CANCELED);
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toasty.info(view.getContext(), baslik, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });
            } catch (Exception exc) {
                // Any exception from a row lookup or an id parse ends the handling here with only
                // a console line, and the finally block still restores the views.
                System.out.println("Harmlos bir hata, sorun degil...weiter...");
            } finally {
                grTables.setVisibility(GridView.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        });

        gvMusteriList.setOnItemClickListener((parent, view, position, id) -> {
            gSelectedTableName = gMusteriList.get(position).get("masaadi");
            // Packages are addressed by a negative id so they can share the id-based calls with
            // tables, e.g. "id" "5" gives (5 + 1000000) * -1 = -1000005.
            gSelectedMusteriId = (Integer.parseInt(gMusteriList
                    .get(position).get("id")) + 1000000) * -1;

            // Without a new order, a package tap goes straight to the lock check, the order
            // refresh and the orders screen, without passing through onTableSelected as tables do.
            if (!isNewOrder) {
                // Masa secildi. Direk siparisleri guncelle ve ekrana getir
                if (Dao.isConnectWiFiNetwork(this, true)) {
                    if (isMasaIslemYapilabilir()) {
                        updateTableOrders();
                        showTableOrders();
                    }
                }
            } else {
                // Yeni siparis soz konusu masaya secilen siparisi yaz(ekle) ve gonder
                if (Dao.isConnectWiFiNetwork(view.getContext(), true)) {
                    if (isMasaIslemYapilabilir()) {

                        // Masaya atanacak siparisler ekleniyor
                        SiparisDao.saveOrderToTable(gSelectedMusteriId);

                        // Packages pass 0 as the second argument, where tables pass the couvert
                        // count.
                        if (SiparisDao.sendOrder(gSelectedMusteriId, 0)) {
                            setResult(RESULT_OK);
                            SiparisDao.deleteAll(false);
                        } else {
                            setResult(RESULT_CANCELED);
                        }

                        finish();
                    }
                }
            }
        });


    }


    /**
     * Alternative tap handler for the table grid that does the row lookup, couvert prompt, send or
     * move inline instead of through onTableSelected; a tap that is neither a new order nor a move
     * opens the options menu.
     */
    private void secilanMasayaTiklandi() {

        grTables.setOnItemClickListener((parent, view, position, id) -> grTables.setOnItemClickListener((parent1, view1, position1, id1) -> {
            gSelectedTableName = gTableList.get(position1).get("masaadi");
            boolean isFullTable = false;
            try {
                // A "kid" above 0 marks an occupied table; a missing or non-numeric value leaves
                // the table counted as empty.
                isFullTable = Integer.parseInt(gTableList.get(position1).get("kid")) > 0;
            } catch (Exception exc) {
            }
            gNewTableId = Integer.parseInt(gTableList.get(position1).get("id"));

            gToast.setText(gSelectedTableName);
            gToast.show();

            if (isNewOrder) {
                if (Dao.isConnectWiFiNetwork(view1.getContext(), true)) {

                    if (isMasaIslemYapilabilir()) {

                        // The couvert is asked only for empty tables and only when
                        // Dao.isKuverActive is set; occupied tables, or a disabled couvert, send
                        // straight away with 1.
                        if (Dao.isKuverActive && !isFullTable) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(view1.getContext());
                            builder.setTitle(getString(R.string.couvert));

                            final EditText input = new EditText(view1.getContext());
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            builder.setView(input);

                            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                                dialog.cancel();
                                // With a mandatory couvert, cancelling sends nothing and leaves
                                // the activity open.
                                if (Dao.isKuverMecbur)
                                    return;
                                SiparisDao.saveOrderToTable(gNewTableId);
                                if (SiparisDao.sendOrder(gNewTableId, 1)) {
                                    setResult(RESULT_OK);
                                    SiparisDao.deleteAll(false);
                                } else {
                                    setResult(RESULT_CANCELED);
                                }
                                m_Text = "";
                                finish();
                            });

                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    m_Text = "";
                                    m_Text = input.getText().toString();
                                    // Empty text is accepted only when the couvert is not
                                    // mandatory, and empty or unparsable text keeps the default of
                                    // 1, e.g. "" gives 1 and "4" gives 4. With a mandatory couvert
                                    // and empty text, the dialog closes and nothing is sent.
                                    if (m_Text.length() > 0 || !Dao.isKuverMecbur) {
                                        int kuverNumber = 1;
                                        try {
                                            kuverNumber = Integer.parseInt(m_Text);
                                        } catch (Exception exc) {
                                        }
                                        SiparisDao.saveOrderToTable(gNewTableId);
                                        if (SiparisDao.sendOrder(gNewTableId, kuverNumber)) {
                                            setResult(RESULT_OK);
                                            SiparisDao.deleteAll(false);
                                        } else {
                                            setResult(RESULT_CANCELED);
                                        }
                                        m_Text = "";
                                        finish();
                                    }
                                }
                            });
                            builder.show();
                        } else {
                            SiparisDao.saveOrderToTable(gNewTableId);
                            if (SiparisDao.sendOrder(gNewTableId, 1)) {
                                setResult(RESULT_OK);
                                SiparisDao.deleteAll(false);
                            } else {
                                setResult(RESULT_CANCELED);
                            }
                            finish();
                        }



                    }
                }
            } else if (isTableMove) {
                if (Dao.isConnectWiFiNetwork(view1.getContext(), true)) {
                    if (isMasaIslemYapilabilir()) {
                        if (!gIsMoveProduct) {
                            // move table with all product
                            if (MasaDao.moveTable(gOldTableId, gNewTableId)) {
                                setResult(RESULT_OK);
                            } else {
                                setResult(RESULT_CANCELED);
                            }
                        } else {
                            // move only selected products
                            if (MasaDao.moveProduct(gOldTableId, gNewTableId)) {
                                setResult(RESULT_OK);
                            } else {
                                setResult(RESULT_CANCELED);
                            }
                        }
                        finish();
                    }
                }
            } else {
                // Neither sending nor moving: the table actions are offered through the options
                // menu.
                openOptionsMenu();
            }
        }));
    }


    // =============================================================
    private void showOyunumarasiSorPenceresi() {

        // handleMessage always throws. The OK and Cancel buttons post a message to this handler,
        // and the exception unwinds the nested Looper.loop at the end, so this method returns to
        // onTableSelected only after an answer.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                throw new RuntimeException();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.oyun_numarasi_girin);
        // Not cancelable, so only OK or Cancel can close the dialog, and the loop below always
        // ends through the handler.
        builder.setCancelable(false);

        View viewInflated = LayoutInflater.from(this).inflate(R.layout.row_oyunnumarasi_sor, null);
        final TextView txtTablenumber = viewInflated.findViewById(R.id.txtTablenumber);
        txtTablenumber.setText(aktuelMasaumber);
        final TextView txtAktuelOyunSayisi = viewInflated.findViewById(R.id.txtAktuelOyunSayisi);
        txtAktuelOyunSayisi.setText(aktuelOyunSayisi);
        final EditText input = viewInflated.findViewById(R.id.input);
        // Prefilled with the current "gameno" and fully selected, so typing replaces it.
        input.setText(aktuelOyunSayisi); // text setzen
        input.selectAll();
        final RadioButton now = viewInflated.findViewById(R.id.cbNow);
        final RadioButton nextNumber = viewInflated.findViewById(R.id.cbNext);
        final RadioButton nextNumber2 = viewInflated.findViewById(R.id.cbNext2);
        final RadioButton nextNumber3 = viewInflated.findViewById(R.id.cbNext3);

        // "gameno" must be numeric; a non-numeric value throws here before the dialog shows, and
        // the exception reaches the tap handler's catch.
        int next_num = Integer.parseInt(aktuelOyunSayisi);

        // wenn gameno=0 bedeutet es das 1.adisyon
        if (next_num == 0) {
            txtAktuelOyunSayisi.setText(String.valueOf(1));
            next_num = 1;
        }

        // Four choices counting up from the current number, e.g. gameno 4 offers 4, 5, 6 and 7,
        // and gameno 0 offers 1, 2, 3 and 4.
        int next_num2 = next_num + 1;
        int next_num3 = next_num + 2;
        int next_num4 = next_num + 3;

        now.setText(getResources().getString(R.string.adisyon, String.valueOf(next_num)));
        nextNumber.setText(getResources().getString(R.string.adisyon, String.valueOf(next_num2)));
        nextNumber2.setText(getResources().getString(R.string.adisyon, String.valueOf(next_num3)));
        nextNumber3.setText(getResources().getString(R.string.adisyon, String.valueOf(next_num4)));

        // Final copies so the lambdas below can capture them.
        final int aktuelOyunSayisi = next_num;
        final int weitereAdisyonNumarasi_next_num2 = next_num2;
        // Each of the four listeners unchecks the other three and writes its own number into the
        // input, so one option stays checked; the unchecked buttons' listeners see isChecked false
        // and do nothing.
        now.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                nextNumber.setChecked(false);
                nextNumber2.setChecked(false);
                nextNumber3.setChecked(false);
                now.setChecked(true);
                input.setText(String.valueOf(aktuelOyunSayisi));
            }
        });
        nextNumber.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                now.setChecked(false);
                nextNumber2.setChecked(false);
                nextNumber3.setChecked(false);
                nextNumber.setChecked(true);
                input.setText(String.valueOf(weitereAdisyonNumarasi_next_num2));
            }
        });
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                now.setChecked(false);
                nextNumber.setChecked(false);
                nextNumber3.setChecked(false);
                nextNumber2.setChecked(true);
                input.setText(String.valueOf(next_num3));
            }
        };
        nextNumber2.setOnCheckedChangeListener(onCheckedChangeListener);
        nextNumber3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                now.setChecked(false);
                nextNumber.setChecked(false);
                nextNumber2.setChecked(false);
                nextNumber3.setChecked(true);
                input.setText(String.valueOf(next_num4));
            }
        });

        // Checking the first option runs its listener, so the input now holds next_num, e.g. "1"
        // in place of the prefilled "0".
        now.setChecked(true);

        builder.setView(viewInflated);

        // Set up the buttons
        builder.setPositiveButton(android.R.string.ok,(dialog, which) -> {
            // 2 tells onTableSelected that a number was confirmed; the input text is stored under
            // KEY_OYUNNUMARASI through Util.saveString.
            oyunSorInteger = 2;
            Util.saveString("KEY_OYUNNUMARASI",input.getText().toString());
            handler.sendMessage(handler.obtainMessage());
            dialog.dismiss();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            // Cancel stores an empty number and clears birinciSoruldu, so the dialog is offered
            // again on the next tap.
            oyunSorInteger = 1;
            birinciSoruldu = false;
            Util.saveString("KEY_OYUNNUMARASI", "");
            handler.sendMessage(handler.obtainMessage());
            dialog.cancel();
        });

        builder.show();

        try {
            // Runs the main thread's message queue inside this call, keeping the UI responsive
            // while the dialog is open; the exception caught here from handleMessage ends the
            // loop.
            Looper.loop(); // loop until a RuntimeException is thrown.
        } catch (RuntimeException e2) {
        }

    }


    //============== Masa secilince ===========================
    private void onTableSelected(int position, View view, TableSelectListener tableSelectListener) {
        // Convenience overload that takes the context from the tapped view.
        onTableSelected(position, view.getContext(), tableSelectListener);
    }

    /**
     * Shows a fixed yes/no dialog whose buttons only toast the chosen option.
     */
    private void showTestAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Login Alert");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure, you want to continue ?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Toast.makeText(SelectTableActivity.this, "Selected Option: YES", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Toast.makeText(SelectTableActivity.this, "Selected Option: No", Toast.LENGTH_SHORT).show();

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Records the tapped row as the target: its name, whether it is occupied, and gNewTableId. In
     * new-order mode it also sends the pending order or opens the couvert prompt before calling
     * the listener. Otherwise it only records the row, so callers can call it again to refresh
     * gNewTableId.
     */
    private void onTableSelected(int position, Context context, TableSelectListener tableSelectListener) {
        gSelectedTableName = gTableList.get(position).get("masaadi");
        boolean isFullTable = false;
        try {
            isFullTable = Integer.parseInt(gTableList.get(position).get("kid")) > 0;
        } catch (Exception exc) {
        }
        // "id" must be numeric; a bad value throws NumberFormatException to the caller.
        gNewTableId = Integer.parseInt(gTableList.get(position).get("id"));
        if (isNewOrder) {

            // oyunumarasi Sorulacak mı
            boolean ask = Util.getBoolean("KEY_OYUNNUMARASI_SOR", false);
            // The game-number dialog is shown only once until it is cancelled; because it runs a
            // nested loop, oyunSorInteger already holds the answer when the next check runs.
            if (ask && !birinciSoruldu) {
                birinciSoruldu = true;
                showOyunumarasiSorPenceresi();
            }

            // Asking is enabled but no number was confirmed: a plain new order only opens the
            // options menu, while a move is carried out directly and the activity finishes.
            if (ask && oyunSorInteger != 2) {
                if (!isTableMove) {
                    openOptionsMenu();
                } else {
                    if (Dao.isConnectWiFiNetwork(context, true)) {
                        if (isMasaIslemYapilabilir()) {
                            if (!gIsMoveProduct) {
                                // move table with all product
                                if (MasaDao.moveTable(gOldTableId, gNewTableId)) {
                                    setResult(RESULT_OK);
                                } else {
                                    setResult(RESULT_CANCELED);
                                }
                            } else {
                                // move only selected products
                                if (MasaDao.moveProduct(gOldTableId, gNewTableId)) {
                                    setResult(RESULT_OK);
                                } else {
                                    setResult(RESULT_CANCELED);
                                }
                            }
                            finish();
                        }
                    }
                }
            } else {

                // Connection and lock are checked before any dialog; on failure the activity
                // finishes and the listener is skipped.
                if (!Dao.isConnectWiFiNetwork(context, false) || !isMasaIslemYapilabilir()) {
                    finish();
                    return;
                }
                if (Dao.isKuverActive && !isFullTable) {
                    // The couvert prompt is posted to the UI thread and the method goes on to call
                    // the listener while the dialog is still open; the dialog's buttons then do
                    // the send and the finish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SelectTableActivity.this);
                            builder.setTitle(getString(R.string.couvert));

                            final EditText input = new EditText(context);
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            builder.setView(input);
                            // Same rules as the prompt in secilanMasayaTiklandi: a mandatory
                            // couvert blocks sending on cancel, and a blank or non-numeric entry
                            // counts as 1.
                            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                                dialog.cancel();
                                if (Dao.isKuverMecbur)
                                    return;
                                SiparisDao.saveOrderToTable(gNewTableId);
                                if (SiparisDao.sendOrder(gNewTableId, 1)) {
                                    setResult(RESULT_OK);
                                    SiparisDao.deleteAll(false);
                                } else {
                                    setResult(RESULT_CANCELED);
                                }
                                m_Text = "";
                                finish();
                            });

                            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                                m_Text = "";
                                m_Text = input.getText().toString();
                                if (m_Text.length() > 0 || !Dao.isKuverMecbur) {
                                    int kuverNumber = 1;
                                    try {
                                        kuverNumber = Integer.parseInt(m_Text);
                                    } catch (Exception exc) {
                                    }
                                    SiparisDao.saveOrderToTable(gNewTableId);
                                    if (SiparisDao.sendOrder(gNewTableId, kuverNumber)) {
                                        setResult(RESULT_OK);
                                        SiparisDao.deleteAll(false);
                                    } else {
                                        setResult(RESULT_CANCELED);
                                    }
                                    m_Text = "";
                                    finish();
                                }
                            });
                            builder.create().show();
                        }
                    });
                } else {
                    // Occupied table or couvert off: sends with couvert 1, then finishes and
                    // returns without the listener.
                    SiparisDao.saveOrderToTable(gNewTableId);
                    if (SiparisDao.sendOrder(gNewTableId, 1)) {
                        setResult(RESULT_OK);
                        SiparisDao.deleteAll(false);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                    return;
                }
            }
        }
        tableSelectListener.onFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the orders, payment, split-payment or move screen first releases the
        // lock taken when that screen was opened.
        MasaDao.unLockTable(gTableId);

        // OK closes this screen as well; any other result reloads the current tab, so changed
        // occupancy shows.
        if (resultCode == RESULT_OK) {
            finish();
        } else {
            // Masa islemleri calisma alanı aktif tamamen işlem iptal edilmez
            if (gIsMasa) {
                listTables();
            } else {
                listPackages();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is only built when the activity is launched with "tableList".
        if (!isTableList)
            return false;

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true when the target may be changed: always when Dao.isMasaGarsonKilidiAktif is
     * false, and otherwise only when the id is not locked and MasaDao.isMasaIslemYapilabilir
     * accepts its waiter record. Each refusal shows a message before returning false.
     */
    public boolean isMasaIslemYapilabilir() {

        if (!Dao.isMasaGarsonKilidiAktif) return true;
        // Tables use gNewTableId; packages use the negative gSelectedMusteriId.
        int tableId = (gIsMasa) ? gNewTableId : gSelectedMusteriId;
        if (!MasaDao.isTableLock(tableId)) {
            MasaKullanici masagarson = MasaDao.getMasaGarson(tableId);
            if (MasaDao.isMasaIslemYapilabilir(masagarson)) {
                return true;
            } else {
                // A user id of -10 selects the cannot_connect_to_the_server message instead of
                // naming the owning waiter.
                if (masagarson.getKullaniciId() == -10) {
                    final String msgg = String.format("%s", getString(R.string.cannot_connect_to_the_server));

                    Util.showToasMessageInGreen(msgg, this);
                } else {

                    try {
                        final String msg = getString(R.string.masa_baska_garsona_ait) + " " +
                                "\n" + getString(R.string.waiter) + ":  (" + masagarson.getKullaniciAdi() + ")";
                        // The toast is posted to the UI thread with the application context; any
                        // failure while building the message is only logged.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                Toasty.error(WaiterApplication.context, msg, Toast.LENGTH_LONG).show();
                            }
                            });
                    }
                    catch (Exception ex)
                    {
                        String x="HATA";
                        Log.e("ERROR",x);
                    }

                }
            }
        } else {
            // The id is locked, so the masakilitli message is shown.
            final String msg = String.format("%s", getString(R.string.masakilitli));
            Util.showToasMessageInGreen(msg, this);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each table action repeats the connection and lock checks and calls updateTableOrders
        // before opening its screen.
        switch (menuItem.getItemId()) {
            case R.id.menu_tablelist_table_info:
                if (Dao.isConnectWiFiNetwork(this, true)) {
                    if (isMasaIslemYapilabilir()) {
                        updateTableOrders();
                        showTableOrders();
                    }
                }
                return true;
            case R.id.menu_tablelist_pay:
                if (Dao.isConnectWiFiNetwork(this, true)) {
                    if (isMasaIslemYapilabilir()) {
                        updateTableOrders();
                        payTable();
                    }
                }
                return true;
            case R.id.menu_tablelist_divide_payment:
                if (Dao.isConnectWiFiNetwork(this, true)) {
                    if (isMasaIslemYapilabilir()) {
                        updateTableOrders();
                        dividePayment();
                    }
                }
                return true;
            case R.id.menu_tablelist_summe:
                // The sum needs no lock check; showTableSum checks the connection itself and keeps
                // 0 when offline.
                showTableSum();
                return true;
            case R.id.menu_tablelist_next_service:
                if (Dao.isConnectWiFiNetwork(this, true)) {
                    if (isMasaIslemYapilabilir()) {
                        // The next-service request goes to the selected table or package id, and
                        // the reused toast reports whether MasaDao.nextService succeeded.
                        int tableId = (gIsMasa) ? gNewTableId : gSelectedMusteriId;
                        if (MasaDao.nextService(tableId)) {
                            gToast.setText(getString(R.string.sent_the_next_service_request));
                            gToast.show();
                        } else {
                            gToast.setText(getString(R.string.couldnot_sent_the_next_service_request));
                            gToast.show();
                        }
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false tells the framework not to display the options menu.
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // PopupMenu clicks are reported as unhandled.
        return false;
    }

    /**
     * Moves the "secili" marker from the old platform to position, stores the new platform's
     * parsed id, rebuilds the platform buttons and reloads the tables. The size check skips
     * clearing a stale index. Any exception, e.g. from an empty list or a non-numeric id, is
     * printed and the rest of the update is skipped.
     */
    public void setSeciliPltPosition(int position) {
        try {
            if (gSelectedPltPosition < gPltList.size())
                gPltList.get(gSelectedPltPosition).put("secili", "0");
            gSelectedPltPosition = position;
            gPltList.get(gSelectedPltPosition).put("secili", "1");
            gSelectedPlattformId = Integer.parseInt(gPltList.get(gSelectedPltPosition).get("id"));
            plattformList();
            listTables();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void plattformList() {
        int backup, firstVisible;
        // Keeps the scroll place: the selected index, or the first visible index if that is
        // larger, e.g. no selection (-1) with row 3 at the top restores 3.
        backup = gvPltList.getSelectedItemPosition();
        firstVisible = gvPltList.getFirstVisiblePosition();
        if (firstVisible > backup)
            backup = firstVisible;
        gvPltList.setAdapter(new ButtonAdapter_Plattform(this, onClickListener_Plt, gPltList, getResources().getDimensionPixelSize(R.dimen.pltButonSize)));
        gvPltList.setSelection(backup);
    }

    /**
     * Returns 1 when busyTables names the table, and 0 when it does not or when the list is null.
     */
    private int isTableFull(String tableName, List<String> busyTables) {
        int isFull = 0;
        if (busyTables != null) {
            if (busyTables.contains(tableName))
                isFull++;
        }
        return isFull;
    }

    /**
     * Keeps only rows whose "kid" is not "0", copying their five known keys into new maps; every
     * row must carry "kid", since equals is called on its value directly.
     */
    private void deleteEmptyTables() {
        if (gTableList != null) {
            List<HashMap<String, String>> gTableListTMP = new ArrayList<>();
            for (int i = 0; i < gTableList.size(); i++) {
                if (!gTableList.get(i).get("kid").equals("0")) {
                    HashMap<String, String> tableXXX = new HashMap<>();
                    tableXXX.put("id", gTableList.get(i).get("id"));
                    tableXXX.put("masaadi", gTableList.get(i).get("masaadi"));
                    tableXXX.put("kid", gTableList.get(i).get("kid"));
                    tableXXX.put("gameno", gTableList.get(i).get("gameno"));
                    tableXXX.put("garsonadi", gTableList.get(i).get("garsonadi"));
                    gTableListTMP.add(tableXXX);
                }
            }
            gTableList = gTableListTMP;
        }
    }

    private void deleteEmptyMusteriler() {
        if (gMusteriList != null) {
            List<HashMap<String, String>> gMusteriListTMP = new ArrayList<>();
            for (int i = 0; i < gTableList.size(); i++) {
                if (!gMusteriList.get(i).get("kid").equals("0")) {
                    HashMap<String, String> tableXXX = new HashMap<>();
                    tableXXX.put("id", gMusteriList.get(i).get("id"));
                    tableXXX.put("masaadi", gMusteriList.get(i).get("masaadi"));
                    tableXXX.put("kid", gMusteriList.get(i).get("kid"));
                    gMusteriListTMP.add(tableXXX);
                }
            }
            gTableList = gMusteriListTMP;
        }
    }

    /**
     * Reloads the grid for gSelectedPlattformId and clears the selected name; in move mode the
     * source table id is passed along to getTableNamesList. A null list empties the grid, and any
     * exception is printed, leaving the old grid in place.
     */
    public void listTables() {
        gSelectedTableName = "";
        try {
            if (isTableMove)
                gTableList = MasaDao.getTableNamesList(gSelectedPlattformId, gOldTableId);
            else
                gTableList = MasaDao.getTableNamesList(gSelectedPlattformId, 0);
            if (isTableList)
                deleteEmptyTables();

            if (gTableList != null)
                grTables.setAdapter(new ImageAdapter(SelectTableActivity.this, gTableList, R.drawable.img_table));
            else
                grTables.setAdapter(null);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void listPackages() {
        if (isTableList) {
            // In tableList mode the full customer list is shown as is; otherwise the package list
            // is shown with "kid" copied over from the full list.
            gMusteriList = MasaDao.getFullMusteriList(this);
        } else {
            List<HashMap<String, String>> hzatamList = MasaDao.getFullMusteriList(this);
            gMusteriList = MasaDao.getPaketList();
            if (hzatamList.size() > 0) {
                for (int i = 0; i < hzatamList.size(); i++) {
                    // Relies on the package with id n sitting at index n-1, e.g. id "3" updates
                    // index 2; an id outside the list throws, and nothing here catches it.
                    gMusteriList.get(Integer.parseInt(hzatamList.get(i).get("id")) - 1).put("kid", hzatamList.get(i).get("kid"));
                }
            }
        }
        gvMusteriList.setAdapter(new ImageAdapter(SelectTableActivity.this, gMusteriList, R.drawable.shopping_bag));
    }

    /**
     * Fetches the sum for the selected id when connected, otherwise keeps 0, and stores it in
     * lblTischSummeText with two decimals, e.g. 12.5 becomes "12,50" under Locale.GERMAN.
     */
    private void showTableSum() {
        lblTischSummeText = "";
        double summe = 0;

        int tableId =  (gIsMasa) ? gNewTableId : gSelectedMusteriId;


        if (Dao.isConnectWiFiNetwork(SelectTableActivity.this, true)) {

            summe = MasaDao.getTableSum(tableId);
        }

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        numberFormat.setCurrency(Currency.getInstance("EUR"));

        lblTischSummeText = String.format(Locale.GERMAN, "%.2f", summe);
    }

    /**
     * Starts a second instance of this activity in move mode, with the current gNewTableId as the
     * source, and sets this instance's result to OK right away.
     */
    private void moveTable() {
        if (Dao.isConnectWiFiNetwork(this, true)) {
            // move table
            int oldTableId = gNewTableId;
            Intent intent = new Intent(getApplicationContext(), SelectTableActivity.class);
            intent.putExtra("tableMove", true);
            intent.putExtra("oldTableId", oldTableId);
            startActivityForResult(intent, Dao._RESULT_MOVETABLE);
            setResult(RESULT_OK, getIntent());
        }
    }



    /**
     * Refreshes the selected id's orders through SiparisDao.updateTableOrders and reports success
     * or failure in a green toast with the table name.
     */
    private void updateTableOrders() {
        if (Dao.isConnectWiFiNetwork(this, true)) {
            int tableId = (gIsMasa) ? gNewTableId : gSelectedMusteriId;
            if (SiparisDao.updateTableOrders(tableId)) {
                Util.showToasMessageInGreen(gSelectedTableName + " " +
                        getString(R.string.updated), this);
            } else {
                Util.showToasMessageInGreen(gSelectedTableName + " " +
                        getString(R.string.could_not_update), this);
            }
        }
    }

    private void showTableOrders() {
        if (Dao.isConnectWiFiNetwork(this, true)) {
            // gTableId records the locked id, for tables and packages alike, and that value is
            // what onActivityResult, onBackPressed and onDestroy unlock.
            int tableId = gTableId = (gIsMasa) ? gNewTableId : gSelectedMusteriId;

            // Lock this table
            MasaDao.lockTable(tableId);
            // The orders screen gets the id, the name and whether the target is a table; its
            // result comes back through onActivityResult.
            Intent intent = new Intent(this, ShowTableOrdersActivity.class);
            intent.putExtra("tableId", tableId);
            intent.putExtra("tableName", gSelectedTableName);
            intent.putExtra("isMasa", gIsMasa);
            startActivityForResult(intent, Dao._RESULT_SHOWTABLE);
        }
    }

    /**
     * Locks and opens the payment screen for the whole bill (divPay false); its only caller here,
     * the pay menu item, has already checked the connection and lock.
     */
    private void payTable() {
        int tableId = gTableId = (gIsMasa) ? gNewTableId : gSelectedMusteriId;
        // Lock this table
        MasaDao.lockTable(tableId);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("tableId", tableId);
        intent.putExtra("divPay", false);
        startActivityForResult(intent, Dao._RESULT_PAYTABLE);
    }

    /**
     * Works like payTable but opens the split-payment screen, and checks the connection itself.
     */
    private void dividePayment() {
        if (Dao.isConnectWiFiNetwork(this, true)) {
            int tableId = gTableId = (gIsMasa) ? gNewTableId : gSelectedMusteriId;
            // Lock this table
            MasaDao.lockTable(tableId);
            Intent intent = new Intent(this, DividePaymentActivity.class);
            intent.putExtra("tableId", tableId);
            startActivityForResult(intent, Dao._RESULT_DIVIDETABLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the lock held in gTableId is released
        // here anyway, and again in onDestroy.
        super.onBackPressed();
        isCancel = true;
        MasaDao.unLockTable(gTableId);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last lock on every teardown, including closes without a back press; when no
        // screen was opened, gTableId is still 0.
        MasaDao.unLockTable(gTableId);
    }

    /**
     * Builds a tab header from tab_layout with the given title string and icon.
     */
    private View getTabIndicator(Context context, int title, int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        ImageView iv = view.findViewById(R.id.tabicon);
        iv.setImageResource(icon);
        return view;
    }

    /**
     * Grid adapter shared by both tabs: it draws each row's "masaadi" at the configured font size,
     * colours the cell by "kid", and shows the drawable passed in as the icon.
     */
    public class ImageAdapter extends BaseAdapter {
        Context mContext;
        List<HashMap<String, String>> mText;
        int mImg;

        public ImageAdapter(Context c, List<HashMap<String, String>> gTextX, int gImgX) {
            mContext = c;
            mText = gTextX;
            mImg = gImgX;
        }

        @Override
        public int getCount() {
            return mText.size();
        }

        @Override
        public Object getItem(int arg0) {
            // No item objects are exposed; the click handlers read the backing list by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled cells are reused, so the branches below set the background and text colour
            // again on every call.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.row_tablelist, parent, false);
            }
            if (position < mText.size()) {
                TextView ticketName = (TextView) v.findViewById(R.id.lbl_row_TableList_TableName);
                ticketName.setText(mText.get(position).get("masaadi"));
                // The font size comes from KEY_MASA_FONT_SIZE in sp, with 24 as the default; a
                // non-numeric stored value throws here.
                ticketName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(SharedPrefUtil.getString("KEY_MASA_FONT_SIZE", "24")));

                TextView tvGarsonAdi = (TextView) v.findViewById(R.id.tvGarsonAdi);

                int kid = 0;
                try {
                    // The waiter name is set only when "kid" parses as a number.
                    kid = Integer.parseInt(mText.get(position).get("kid"));
                    tvGarsonAdi.setText(mText.get(position).get("garsonadi"));
                } catch (Exception exc) {
                }

                int garsonId=0;
                try {
                    // garsonId is parsed from the same "kid" value, so it equals kid whenever that
                    // value parses.
                    garsonId=Integer.parseInt(mText.get(position).get("kid"));
                }
                catch (Exception exc)
                {
                    System.out.println("SelectTableActivty  de hata olustu");
                }
                // A cell is occupied when kid is 1 or more. With the waiter lock active, a kid
                // other than Dao.getUserID() gets the other-waiter background, e.g. kid 7 for user
                // 3, while kid 3 for user 3 gets the normal full background.
                if (kid >= 1) {

                    if(!Dao.isMasaGarsonKilidiAktif)
                    v.setBackgroundResource(R.drawable.tablelist_full_table_background);
                    else
                    {
                        if(garsonId!=0 && garsonId != Dao.getUserID())//burasi kullaniciId ye gore degisiklik caliyor
                            v.setBackgroundResource(R.drawable.tablelist_full_table_background_otherwaiter);
                        else v.setBackgroundResource(R.drawable.tablelist_full_table_background);
                    }
                    ticketName.setTextColor(Color.WHITE);
                } else {
                    // A zero, negative or unparsable kid draws the empty style with black text.
                    v.setBackgroundResource(R.drawable.tablelist_empty_table_background);
                    ticketName.setTextColor(Color.BLACK);
                }
                ImageView imageView = (ImageView) v.findViewById(R.id.img_row_TableList__icon);
                imageView.setImageResource(mImg);
            }
            return v;
        }
    }
}
