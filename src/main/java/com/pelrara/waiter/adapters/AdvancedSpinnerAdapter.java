/*
 * Styles the open list of a spinner backed by string maps. Each drop-down row is the view
 * SimpleAdapter binds for the closed spinner, and its text1 label then gets a gray background,
 * white large text and 5-pixel padding.
 */
package com.pelrara.waiter.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class AdvancedSpinnerAdapter extends SimpleAdapter {
    private Context gCtx;

    public AdvancedSpinnerAdapter(Context context, List<HashMap<String, String>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        gCtx = context;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // The resource layout must contain a TextView with id text1, because the result is used
        // without a null check.
        TextView tv = (TextView) v.findViewById(android.R.id.text1);

        tv.setBackgroundColor(Color.GRAY);
        tv.setTextColor(Color.WHITE);
        tv.setTextAppearance(gCtx, android.R.style.TextAppearance_Large);
        tv.setPadding(5, 5, 5, 5);
        return v;
    }

}
