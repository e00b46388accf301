/*
 * Collects a free-text ingredient note with a price and adds it to a table's order through
 * SiparisDao. onCreate copies the table, product, group, gang, monitor, menu and amount values
 * from the intent extras. saveNote checks the name, parses the price and passes everything on,
 * then finishes with RESULT_OK.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.pelrara.waiter.R;
import com.pelrara.waiter.classes.EmojiFilter;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.databinding.ActAddNoteLikeIngredientBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class AddNoteIngredient extends Activity {

    private ArrayList<HashMap<String, String>> gNoteList;
    private ArrayList<String> gUnitList;
    private int gTableId, gProductId, gGang, gGroupCode, gMonitorId;
    private String gMenuAdi = "";
    /**
     * Starts at 1 but is overwritten in onCreate by the "amount" extra; Bundle.getDouble returns
     * 0.0 when that extra is missing.
     */
    private double gMiktar = 1;
    private int gmenugrupkodu = 0;
    private ActAddNoteLikeIngredientBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActAddNoteLikeIngredientBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        Bundle params = getIntent().getExtras();
        gTableId = params.getInt("tableId");
        gProductId = params.getInt("productId");
        gGroupCode = params.getInt("groupCode");
        gGang = params.getInt("gang");
        gMonitorId = params.getInt("monitorid");
        gMenuAdi = params.getString("menuadi");
        gmenugrupkodu = params.getInt("menugrupkodu");
        gMiktar = params.getDouble("amount");
        // Add runs saveNote, which keeps the screen open after a validation alert; cancel always
        // finishes with RESULT_CANCELED.
        binding.btNoteingredientAdd.setOnClickListener(view -> {saveNote();});
        binding.btNoteingredientCancel.setOnClickListener(view -> {setResult(RESULT_CANCELED);
            finish();});
        binding.edNoteingredientProductname.setFilters(EmojiFilter.getFilter());
    }


    /**
     * The dialog cannot be cancelled by back or an outside tap, and its OK handler is empty, so OK
     * only dismisses it and the form stays open for correction.
     */
    private void showAlert(int title, int content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(content);
        builder.setCancelable(false);
        builder.setPositiveButton( R.string.ok, (dlg, whichButton) -> {

        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void saveNote(){
        if(binding.edNoteingredientProductname.getText().toString().length()==0){
            showAlert( R.string.mistake,  R.string.product_name_cannot_be_empty);
            binding.edNoteingredientProductname.requestFocus();
            return;
        }
        // Empty text is defaulted to "0"; a comma decimal is read as a point, and text that still cannot be parsed counts as 0.
        if(binding.edNoteingredientProductprice.getText().length()==0){
            binding.edNoteingredientProductprice.setText("0");
        }
        double price;
        try {
            // String.replace swaps every comma, so "1,234,5" becomes "1.234.5", which fails to
            // parse and ends in the catch.
            price = Double.valueOf(binding.edNoteingredientProductprice.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            price = 0;
        }
        // The quantity is the caller's "amount" extra, not something entered here; the name is
        // sent exactly as typed.
        SiparisDao.addNoteIngredientToOrder(gTableId,
                gProductId,
                gGroupCode,
                binding.edNoteingredientProductname.getText().toString(),
                price,
                gMiktar, "",gMenuAdi,gmenugrupkodu,gGang,gMonitorId);
        setResult(RESULT_OK);
        finish();
    }
}
