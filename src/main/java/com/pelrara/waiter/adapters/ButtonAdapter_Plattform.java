/*
 * Turns a list of string maps into fixed-height buttons, one per map, each labelled with the map's
 * aciklama text. A button whose secili is "0" is painted from its own zeminrenk and yazirenk color
 * strings; any other value gets the shared selected style and drawable. All buttons share one
 * click listener and carry their position as view id, so the listener finds the row through
 * getId(), since getItem returns no data.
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

public class ButtonAdapter_Plattform extends BaseAdapter {
	private Context mContext;
	private OnClickListener mClickListener;
	private List<HashMap<String, String>> mList;
	private int buttonHeight;

	public ButtonAdapter_Plattform(Context context,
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

		// Only a new button gets layout params and padding, so buttonHeight applies just to
		// buttons made after construction; a recycled button keeps what it was given then.
		if (convertview == null) {
			btn = new Button(this.mContext);
			btn.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, buttonHeight));
			btn.setPadding(5, 5, 5, 5);
		} else
			btn = (Button) convertview;

		btn.setText(this.mList.get(position).get("aciklama"));

		if (mClickListener != null)
			btn.setOnClickListener(mClickListener);

		// A missing secili also fails the "0" check and draws as selected; Color.parseColor throws
		// IllegalArgumentException on a color string it cannot parse.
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
		btn.setId(position);
		return btn;
	}

}
