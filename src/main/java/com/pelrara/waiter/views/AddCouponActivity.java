/*
 * Lets a waiter attach coupons to a table. The add button looks up the typed code through
 * GutscheinDao and, based on the returned value, either adds the coupon or reports why it cannot.
 * addCoupon stores each coupon number once per table and reloads the list, which also refreshes
 * the formatted total. Accept returns RESULT_OK and keeps the stored coupons. Cancel deletes the
 * table's coupons before returning RESULT_CANCELED.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.GutscheinDao;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AddCouponActivity extends Activity implements View.OnClickListener {
    /**
     * Table id from the "tableId" extra; saving, listing, summing and deleting coupons are all
     * scoped to it.
     */
    private int gTableId;
    private EditText edCode,edNum;
    private ListView grList;
    private TextView lblSum;
    /**
     * One reused Toast: each message path cancels it before setting new text, so a new message
     * replaces the one on screen instead of waiting behind it.
     */
    private Toast msg;
    /**
     * Stays null until the first listCoupons call, so addCoupon skips its duplicate check until a
     * coupon has been saved.
     */
    private  ArrayList<HashMap<String, String>> gCouponList=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_coupon);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Calls the no-argument deleteAll before the table id is read, unlike deleteCoupons, which
        // passes gTableId.
        GutscheinDao.deleteAll();
        Bundle params = getIntent().getExtras();
        gTableId=params.getInt("tableId");
        msg= Toast.makeText(AddCouponActivity.this, "", Toast.LENGTH_LONG);
        edCode= (EditText) findViewById(R.id.ed_selectcoupon_code);
        edNum= (EditText) findViewById(R.id.ed_selectcoupon_num);
        edCode.requestFocus();
        lblSum= (TextView) findViewById(R.id.lbl_selectcoupon_sum);
        ((Button) findViewById(R.id.bt_selectcoupon_add)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_selectcoupon_accept)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_selectcoupon_cancel)).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //EKLE-------------------------------------------------------------------
            case   R.id.bt_selectcoupon_add:
                // The coupon lookup runs only when this WiFi check passes; otherwise the click
                // ends here.
                if (!Dao.isConnectWiFiNetwork(AddCouponActivity.this, true)) {
                 return;
                }
                // The code is both fields joined, e.g. "AB" and "123" give "AB123"; with both
                // fields empty the length check skips the lookup.
                String gCode=edCode.getText()+ edNum.getText().toString();
                if(gCode.length()>0) {
                    // The returned value picks the branch: above 0 is taken as the amount, -1, -2
                    // and -4 each show a toast, and below -100 opens a dialog; any other value
                    // gets no feedback.
                    double gutscheinTutar = GutscheinDao.getGutscheinTutar(gCode);
                    if (gutscheinTutar > 0) {
                        //Geçerli kupon-------------------------------------------------------------------------
                        addCoupon(gCode,gutscheinTutar);
                    }else if(gutscheinTutar ==-1){//Kayıtlı değil
                        msg.cancel();
                        msg.setText( R.string.coupon_isnot_registered	);
                        msg.show();
                    }else if(gutscheinTutar  ==-2){//Eski Kullanılm,s
                        msg.cancel();
                        msg.setText( R.string.coupon_spent );
                        msg.show();
                    }else if(gutscheinTutar  <-100){//Süresi geçmiş
                        AlertDialog alertDialog = new AlertDialog.Builder(AddCouponActivity.this).create();
                        alertDialog.setTitle(R.string.error_has);
                        alertDialog.setMessage( getString(R.string.coupon_past_the_expiration_date));
                        alertDialog.setButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Converts the returned value into the amount to add, e.g. -2550
                                // gives (-2550/100)*-1 = 25.5, and adds it only if the user taps
                                // Yes.
                                addCoupon(gCode,(gutscheinTutar/100)*-1);
                            }
                        });
                        alertDialog.setButton2(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }else if(gutscheinTutar  ==-4){//Satılmadı
                        msg.cancel();
                        msg.setText( R.string.coupon_unsold );
                        msg.show();
                    }


                }
                break;

            case   R.id.bt_selectcoupon_accept:
                close();
                break;

            case   R.id.bt_selectcoupon_cancel:
                // Removes every coupon stored for this table, including those added during this
                // visit, before reporting RESULT_CANCELED.
                deleteCoupons();
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Saves the coupon only when its number is positive and no row in gCouponList has that number
     * under "num". The input fields are cleared and the code field refocused in every case,
     * including a failed lookup or a duplicate.
     */
    public void addCoupon(String gCode,double gutscheinTutar)
    {
        int gUtscheinNumarasi=GutscheinDao.getGutscheinNum(gCode);
        if(gUtscheinNumarasi>0){
            boolean gAdd=false;
            if (gCouponList != null) {
                boolean gohis=false;
                for(int i=0;i<gCouponList.size();i++) {
                    // Compared as text because list rows hold strings, e.g. coupon number 42
                    // matches a row whose "num" is "42".
                    if (gCouponList.get(i).get("num").equals(String.valueOf(gUtscheinNumarasi))) {
                      gohis=true;
                    }
                }
                if(gohis==true){
                    gAdd=true;
                }
            }
            if(!gAdd){//kontrol amaçlı
                GutscheinDao.save(gTableId,gUtscheinNumarasi, gutscheinTutar);
                listCoupons();

            }

        }
        edCode.setText("");
        edNum.setText("");
        edCode.requestFocus();

    }

    private void listCoupons() {
        grList= (ListView) findViewById(R.id.ls_selectcoupon_list);
        // The list is reloaded from GutscheinDao after each save rather than appended to locally.
        gCouponList=  GutscheinDao.getGutscheinList(gTableId);
        if(gCouponList != null) {
            grList.setAdapter(new SimpleAdapter(AddCouponActivity.this, gCouponList, R.layout.row_select_coupon,
                    new String[] {"num","tutar"},
                    new int[] { R.id.lbl_selectcoupon_couponnum,R.id.lbl_selectcoupon_couponprice}));
            sumCoupon();
        } else {
            // With no list the adapter is cleared, but the total label keeps its previous text
            // because sumCoupon is not called.
            grList.setAdapter(null);
        }
    }

    private void sumCoupon(){
        // The total comes from GutscheinDao rather than from the displayed rows, and is formatted
        // in the device locale's currency format.
        double gSum=GutscheinDao.getGutscheinToplam(gTableId);
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        lblSum.setText(formatter.format(gSum));
    }

    private void deleteCoupons(){
        GutscheinDao.deleteAll(gTableId);
    }

    private void close(){
        setResult(RESULT_OK);
        finish();
    }
}
