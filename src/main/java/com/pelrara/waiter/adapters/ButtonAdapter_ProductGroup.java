/*
 * Builds one button per product-group map, labelled with grupadi and sized from Dao.groupButonSize
 * when the button is first created. Rows whose secili is "0" use their own zeminrenk background
 * and yazirenk text at Dao.groupFontSize; any other value uses the selected style and drawable.
 * The shared click listener tells groups apart by the button id, which is set to the row position,
 * since getItem returns null.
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

import java.util.HashMap;
import java.util.List;

public class ButtonAdapter_ProductGroup extends BaseAdapter {
	private Context mContext;
	private OnClickListener mClickListener;
	private List<HashMap<String, String>> mList;

	public ButtonAdapter_ProductGroup(Context context,
			OnClickListener clickListener, List<HashMap<String, String>> list) {
		this.mContext = context;
		this.mClickListener = clickListener;
		this.mList = list;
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

		// Height and padding are set only on new buttons, so a later change to Dao.groupButonSize
		// reaches only buttons created after it.
		if (convertview == null) {
			btn = new Button(this.mContext);
			btn.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, Dao.groupButonSize));
			btn.setPadding(8, 8, 8, 8);
		} else
			btn = (Button) convertview;

		btn.setText(this.mList.get(position).get("grupadi"));

		if (mClickListener != null)
			btn.setOnClickListener(mClickListener);

		if ("0".equals(this.mList.get(position).get("secili"))) {
			btn.setTextAppearance(this.mContext, R.style.ButtonProductGroup);
			btn.setBackgroundColor(Color.parseColor(this.mList.get(position)
					.get("zeminrenk").toString()));
			btn.setTextColor(Color.parseColor(this.mList.get(position).get(
					"yazirenk").toString()));
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dao.groupFontSize);
		} else {
			btn.setTextAppearance(this.mContext, R.style.ButtonSelected);
			btn.setBackgroundResource(R.drawable.button_selected);
		}
		// Set on every call so a recycled button always reports the position it now shows.
		btn.setId(position);
		return btn;
	}

}
