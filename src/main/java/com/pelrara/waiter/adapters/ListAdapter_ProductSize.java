package com.pelrara.waiter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelrara.waiter.R;

import java.util.HashMap;
import java.util.List;

public class ListAdapter_ProductSize extends SimpleAdapter {
	private Context mCtx;
	private List<HashMap<String, String>> mItems;

	public ListAdapter_ProductSize(Context context,
			List<HashMap<String, String>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		mCtx = context;
		mItems = data;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// SimpleAdapter binds the text first. Only the appearance and padding change below.
		// a row styled for the first position is not reused for other rows
		if (position != 0 && convertView != null
				&& convertView.getTag(R.id.lbl_row_product_size_size_name) != null) {
			convertView = null;
		}
		View v = super.getView(position, convertView, parent);

		// the first row gets its own style
		if (position == 0) {
			// The row layout must contain lbl_row_product_size_size_name, or styling the first row
			// throws.
			TextView size_name = (TextView) v
					.findViewById(R.id.lbl_row_product_size_size_name);
			size_name.setTextAppearance(mCtx, R.style.Spinner_ProductSize);
			size_name.setPadding(1, 3, 1, 3);
			v.setTag(R.id.lbl_row_product_size_size_name, Boolean.TRUE);
		}

		return v;
	}
}
