/*
 * Renders product maps as buttons whose label combines the product name, an optional price line
 * and, when the show-plus setting is on, a leading product code. Unlike the group adapters there
 * is no selected state: every button gets the ButtonProduct style with its own zeminrenk and
 * yazirenk colors at Dao.productFontSize. The button id is the row position, so the shared click
 * listener can map a click back to the list.
 */
package com.pelrara.waiter.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.pelrara.waiter.R;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.utils.Util;

import java.util.HashMap;
import java.util.List;

public class ButtonAdapter_Products extends BaseAdapter {
	private Context mContext;
	private OnClickListener mClickListener;
	private List<HashMap<String, String>> mList;
	private int buttonHeight;

	public ButtonAdapter_Products(Context context,
			OnClickListener clickListener, List<HashMap<String, String>> list,
			int buttonHeight) {
		this.mContext = context;
		this.mClickListener = clickListener;
		this.mList = list;
		this.buttonHeight = buttonHeight;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertview, ViewGroup parent) {
		Button btn;

		if (convertview == null) {
			btn = new Button(this.mContext);
			btn.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, buttonHeight));
			btn.setPadding(3, 3, 3, 3);
		} else
			btn = (Button) convertview;

		// Example: urunadi Tea with fiyat set and fiyatstr 2.50 gives "Tea\n (2.50 )"; with the
		// setting on and urunkodu 12 the final label is "12 - Tea\n (2.50 )".
		String buttonText = this.mList.get(position).get("urunadi");
		// The price line is gated on fiyat being present and non-empty, but the text shown comes
		// from fiyatstr.
		if (this.mList.get(position).containsKey("fiyat")
				&& !this.mList.get(position).get("fiyat").equals("")) {
			buttonText += "\n (" + this.mList.get(position).get("fiyatstr")
					+ " )";
		}
		// The setting is read through Util on every call, with false as the default, and the
		// prefix is skipped for a null or empty code.
		if (Util.getBoolean(Util.KEY_SHOW_PLUS_ON_BUTTON, false)
				&& this.mList.get(position).containsKey("urunkodu")) {
			String productCode = this.mList.get(position).get("urunkodu");
			if (productCode != null && productCode.length() > 0) {
				buttonText = productCode + " - " + buttonText;
			}
		}

		btn.setText(buttonText);

		if (mClickListener != null)
			btn.setOnClickListener(mClickListener);
		btn.setTextAppearance(this.mContext, R.style.ButtonProduct);
		btn.setBackgroundColor(Color.parseColor(this.mList.get(position).get(
				"zeminrenk").toString()));
		btn.setTextColor(Color.parseColor(this.mList.get(position).get(
				"yazirenk").toString()));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dao.productFontSize);

		btn.setId(position);
		return btn;
	}

}
