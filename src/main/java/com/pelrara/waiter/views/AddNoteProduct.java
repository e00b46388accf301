/*
 * Builds a custom product from a name, price, amount and four spinner choices and adds it to a
 * table's order via SiparisDao. onCreate reads the table id and gang, binds the views and fills
 * the unit, printer, product type and monitor spinners from their DAOs. saveNote validates and
 * parses the inputs, stores the product and returns the group code it receives to the caller with
 * RESULT_OK. Cancel returns RESULT_CANCELED with no data.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrara.waiter.R;
import com.pelrara.waiter.dao.BirimDao;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.MonitorDao;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.dao.UrunTurDao;
import com.pelrara.waiter.databinding.ActAddNoteLikeProductBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class AddNoteProduct extends Activity {
    private EditText edName, edPrice, edAmount;
    private Spinner cmbUnit, cmbMonitor, cmbProductType, cmbSelectNote, cmbPrinter;
    private ArrayList<HashMap<String, String>> gNoteList;
    private ArrayList<String> gUnitList,gPrinterList,gProductTypeList,gMonitorList;
    /**
     * Both are read from intent extras and are 0 when absent; gGang is forwarded with the new
     * product.
     */
    private int gTableId,gGang;
    private ActAddNoteLikeProductBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActAddNoteLikeProductBinding.inflate(getLayoutInflater());
        // The views looked up by id below are found because the binding root was set as the
        // content view first.
        setContentView(binding.getRoot());
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        Bundle params = getIntent().getExtras();
        gTableId = params.getInt("tableId");
        gGang=params.getInt("gang");
        edName = (EditText) findViewById(R.id.ed_noteproduct_productname);
        edPrice = (EditText) findViewById(R.id.ed_noteproduct_productprice);
        edAmount = (EditText) findViewById(R.id.ed_noteproduct_productamount);
        cmbUnit = (Spinner) findViewById(R.id.cmb_noteproduct_productunit);
        cmbMonitor = (Spinner) findViewById(R.id.cmb_noteproduct_monitor);

        cmbPrinter = (Spinner) findViewById(R.id.cmb_noteproduct_printer);
        cmbProductType = (Spinner) findViewById(R.id.cmb_noteproduct_producttype);

        ((Button) findViewById(R.id.bt_noteproduct_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveNote();
            }
        });
        ((Button) findViewById(R.id.bt_noteproduct_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        listTheCombos();
    }

    /**
     * Each spinner gets an adapter only when its DAO returns a non-null list. A spinner left
     * without an adapter reports a negative selected position, which saveNote turns into an empty
     * string.
     */
    private void listTheCombos() {
        gUnitList = BirimDao.getUnitList();
        if (gUnitList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, gUnitList);
            cmbUnit.setAdapter(adapter);
        }
        gPrinterList = Dao.getPrinterList();
        if (gPrinterList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, gPrinterList);
            cmbPrinter.setAdapter(adapter);
        }
        gProductTypeList = UrunTurDao.getProductTypeList();
        if (gProductTypeList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, gProductTypeList);
            cmbProductType.setAdapter(adapter);
        }
        gMonitorList = MonitorDao.getMonitorList();
        if (gMonitorList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, gMonitorList);
            cmbMonitor.setAdapter(adapter);
        }
    }

    private void selectNote(int index) {
        edName.setText(gNoteList.get(index).get("notizadi"));
        edPrice.setText(gNoteList.get(index).get("fiyat"));
        edAmount.setText("1");
        String ind1 = BirimDao.getUnitName(Integer.parseInt(gNoteList.get(index).get("birimid")));
        int ind2 = gUnitList.indexOf(ind1);
        cmbUnit.setSelection(ind2);
        String ind3 = UrunTurDao.getTypeName(Integer.parseInt(gNoteList.get(index).get("urunturid")));
        int ind4 = gProductTypeList.indexOf(ind3);
        cmbProductType.setSelection(ind4);
        String ind5 = MonitorDao.getMonitorName(Integer.parseInt(gNoteList.get(index).get("monitorid")));
        int ind6 = gMonitorList.indexOf(ind5);
        cmbMonitor.setSelection(ind6);
        int ind7 = gPrinterList.indexOf(gNoteList.get(index).get("yazici"));
    }

    /**
     * The dialog cannot be cancelled, and its OK handler is empty, so tapping OK only dismisses it
     * and the form stays open.
     */
    private void showAlert(int title, int content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(content);
        builder.setCancelable(false);
        builder.setPositiveButton( R.string.ok, (dialogInterface, i) -> { });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns early and leaves the activity open when the name is empty or the price or amount
     * does not parse; only a successful save finishes it.
     */
    public void saveNote(){
        if(edName.getText().toString().length()==0){
            showAlert( R.string.mistake,  R.string.product_name_cannot_be_empty);
            edName.requestFocus();
            return;
        }
        // A spinner with no selection (position -1, as with no adapter or an empty list) gives ""
        // instead of calling toString on a null item.
        String unit = (cmbUnit.getSelectedItemPosition() < 0) ? "" : cmbUnit.getSelectedItem().toString();
        String tip = (cmbProductType.getSelectedItemPosition() < 0) ? "" : cmbProductType.getSelectedItem().toString();
        String pri = (cmbPrinter.getSelectedItemPosition() < 0) ? "" : cmbPrinter.getSelectedItem().toString();
        String monitor = (cmbMonitor.getSelectedItemPosition() < 0) ? "" : cmbMonitor.getSelectedItem().toString();

        // Blank fields get defaults written back into the views before parsing: "0" for price and
        // "1" for amount.
        if(edPrice.getText().toString().length()==0){
            edPrice.setText("0");
        }
        if(edAmount.getText().toString().length()==0){
            edAmount.setText("1");
        }
        double price, amount;
        try {
            // Commas become points, so "2,50" parses as 2.5; a failure moves focus to the price
            // field and stops without a message.
            price = Double.valueOf(edPrice.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            edPrice.requestFocus();
            return;
        }
        try {
            // The amount is parsed the same way, e.g. "1,5" gives 1.5; unparseable text moves
            // focus to the amount field and nothing is saved.
            amount = Double.valueOf(edAmount.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            edAmount.requestFocus();
            return;
        }
        // Unit, type, printer and monitor are passed as their displayed names, not as ids; the
        // returned int is the group code sent back to the caller.
        int gGroupCode = SiparisDao.addNoteProductToOrder(gTableId, edName.getText().toString(),
                price, amount, unit, tip, pri,
                monitor, gGang);
        Intent data = new Intent();
        // The caller reads the group code from the "grupkodu" extra.
        data.putExtra("grupkodu", gGroupCode);
        setResult(RESULT_OK, data);
        finish();
    }
}
