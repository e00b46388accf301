/*
 * Backs a spinner with plain strings in the platform simple_spinner_item layout and colors its
 * open list orange, with white, large, padded text.
 */
package com.pelrara.waiter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrara.waiter.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {
	private Context gCtx;

	public SpinnerAdapter(Context context, ArrayList<String> data) {
		super(context, android.R.layout.simple_spinner_item, data);
		gCtx = context;
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows are built by getView, so they use the same item layout as the closed
		// spinner; both colors are looked up from resources on each call.
		View v = super.getView(position, convertView, parent);

		int orange = gCtx.getResources().getColor(R.color.Orange);
		v.setBackgroundColor(orange);

		TextView tv = (TextView) v.findViewById(android.R.id.text1);
		tv.setBackgroundColor(orange);
		tv.setTextColor(gCtx.getResources().getColor(R.color.White));
		tv.setPadding(10, 15, 3, 15);
		tv.setTextAppearance(gCtx, android.R.style.TextAppearance_Large);
		return v;
	}

}
