/*
 * Shows up to five price buttons for one product and returns the chosen 1-based position to the
 * caller as the "fiyatsira" extra. onCreate reads the product id from the launch extras, sets the
 * title, wires the five buttons to onClick, then calls listProductSizes. listProductSizes fills
 * the buttons from the list UrunFiyatDao returns; with fewer than two entries it returns position
 * 1 at once. A click on any other view cancels.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.pelrara.waiter.R;
import com.pelrara.waiter.dao.UrunFiyatDao;

import java.util.HashMap;
import java.util.List;

public class SelectProductSizeActivity extends Activity implements OnClickListener {
	private List<HashMap<String, String>> lsSizes;
	private int gProductId;
	private Button btCancel, btPrice1, btPrice2, btPrice3, btPrice4, btPrice5;
	private double adet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_product_size);
		// Keeps a touch outside the dialog-style window from closing the activity.
		this.setFinishOnTouchOutside(false);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		Bundle bundle = getIntent().getExtras();
		// A missing extras bundle makes these reads throw; the activity then finishes as cancelled
		// before any button is wired.
		try {
			gProductId = bundle.getInt("productID");		
			adet = bundle.getDouble("adet");		
		} catch (Exception e) {
			e.printStackTrace();
			this.setResult(RESULT_CANCELED);
			this.finish();
			return;
		}
		this.setTitle(bundle.getString("productName"));

		btPrice1 = (Button) findViewById(R.id.btSelectProductSize_1);
		btPrice1.setOnClickListener(this);
		btPrice2 = (Button) findViewById(R.id.btSelectProductSize_2);
		btPrice2.setOnClickListener(this);
		btPrice3 = (Button) findViewById(R.id.btSelectProductSize_3);
		btPrice3.setOnClickListener(this);
		btPrice4 = (Button) findViewById(R.id.btSelectProductSize_4);
		btPrice4.setOnClickListener(this);
		btPrice5 = (Button) findViewById(R.id.btSelectProductSize_5);
		btPrice5.setOnClickListener(this);

		listProductSizes();
	}
	
	/**
	 * With a null list the buttons keep their layout text and the activity stays open. With two or
	 * more entries, buttons 1 and 2 get description and price on two lines. Each further entry, up
	 * to the fifth, fills and shows one more button; for example, three entries show buttons 1 to
	 * 3. Entries past the fifth get no button. Zero or one entry returns position 1 without
	 * showing a choice.
	 */
	private void listProductSizes() {
		lsSizes = UrunFiyatDao.getUrunFiyatList(gProductId, SelectProductSizeActivity.this);
		if(lsSizes == null)
			return;
		
		if(lsSizes.size() > 1){
			btPrice1.setText(lsSizes.get(0).get("aciklama") + "\n" + lsSizes.get(0).get("fiyat"));
			btPrice2.setText(lsSizes.get(1).get("aciklama") + "\n" + lsSizes.get(1).get("fiyat"));
			if(lsSizes.size() > 2){
				btPrice3.setText(lsSizes.get(2).get("aciklama") + "\n" + lsSizes.get(2).get("fiyat"));
				btPrice3.setVisibility(View.VISIBLE);
				if(lsSizes.size() > 3){
					btPrice4.setText(lsSizes.get(3).get("aciklama") + "\n" + lsSizes.get(3).get("fiyat"));
					btPrice4.setVisibility(View.VISIBLE);
					if(lsSizes.size() > 4){
						btPrice5.setText(lsSizes.get(4).get("aciklama") + "\n" + lsSizes.get(4).get("fiyat"));
						btPrice5.setVisibility(View.VISIBLE);
					}
				}
			}
		}else{
			selectProductSize(1);
		}
	}
	
	/**
	 * priceIndex is the button number, which is the list position plus one.
	 */
	private void selectProductSize(int priceIndex){
		Intent inRet = new Intent();
		inRet.putExtra("fiyatsira", priceIndex);
		setResult(RESULT_OK, inRet);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btSelectProductSize_1:
			selectProductSize(1);
			break;
		case R.id.btSelectProductSize_2:
			selectProductSize(2);
			break;
		case R.id.btSelectProductSize_3:
			selectProductSize(3);
			break;
		case R.id.btSelectProductSize_4:
			selectProductSize(4);
			break;
		case R.id.btSelectProductSize_5:
			selectProductSize(5);
			break;
		default:
			this.setResult(RESULT_CANCELED);
			this.finish();
			break;
		}
	}
}
