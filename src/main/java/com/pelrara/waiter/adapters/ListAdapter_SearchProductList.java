/*
 * Gives each search result row the ListView_OrderList2 style with 5-pixel vertical padding on its
 * code and name columns, after SimpleAdapter has bound the text.
 */
package com.pelrara.waiter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelrara.waiter.R;

import java.util.HashMap;
import java.util.List;

public class ListAdapter_SearchProductList extends SimpleAdapter {
	private Context gCtx;
	private List<HashMap<String, String>> list;
	private int grpKod = -1;

	public ListAdapter_SearchProductList(Context context,
			List<HashMap<String, String>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		list = data;
		gCtx = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		// The row layout must use the order list's product code and name ids, otherwise
		// findViewById returns null here.
		TextView code = (TextView) v
				.findViewById(R.id.lbl_row_orderlist_product_code);
		code.setTextAppearance(gCtx, R.style.ListView_OrderList2);
		code.setPadding(1, 5, 1, 5);

		TextView name = (TextView) v
				.findViewById(R.id.lbl_row_orderlist_product_name);
		name.setTextAppearance(gCtx, R.style.ListView_OrderList2);
		name.setPadding(1, 5, 1, 5);

		return v;
	}
}
