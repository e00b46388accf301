/*
 * Lets the user type a discount and return it with its kind. Both buttons send the typed number as
 * the "value" extra; the cash button sends "type" 0 and the percent button sends "type" 1.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.pelrara.waiter.R;

public class SetDiscount extends Activity implements OnClickListener {
	private Button btDiscountCash, btDiscountPercent;
	private EditText edDiscountValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_discount);
		this.setTitle(getString(R.string.discount));
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		btDiscountCash = (Button) findViewById(R.id.bt_add_discount_cash);
		btDiscountPercent = (Button) findViewById(R.id.bt_add_discount_percent);

		edDiscountValue = (EditText) findViewById(R.id.ed_add_discount_value);

		btDiscountCash.setOnClickListener(this);
		btDiscountPercent.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Stays 0.0 when the field is empty or not a number. For example, "abc" makes
		// Double.valueOf throw, and the result then carries 0.0 with whichever type was pressed.
		Double value = 0.0;
		try {
			value = Double.valueOf(edDiscountValue.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent inRet = new Intent();
		inRet.putExtra("value", value);
		
		switch (view.getId()) {
		case R.id.bt_add_discount_cash:
			inRet.putExtra("type", 0);
			this.setResult(RESULT_OK, inRet);
			finish();
			break;
		case R.id.bt_add_discount_percent:
			inRet.putExtra("type", 1);
			this.setResult(RESULT_OK, inRet);
			finish();
			break;
		}
	}
}
