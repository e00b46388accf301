/*
 * Styles each order line after SimpleAdapter has bound its text, choosing the look from the row's
 * numeric tip value. The three ingredient kinds get a two-space indent on the code column. Course
 * rows (_GANGROW) blank the code and amount columns and use the gang style, and every other row
 * gets the plain order style. The secili value then picks a highlighted or transparent background,
 * read from the adapter's own reference to the data list.
 */
package com.pelrara.waiter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelrara.waiter.R;
import com.pelrara.waiter.dao.SiparisDao;

import java.util.HashMap;
import java.util.List;

public class ListAdapter_OrderList extends SimpleAdapter {
    private Context gCtx;
    private List<HashMap<String, String>> list;
    private int grpKod = -1;

    public ListAdapter_OrderList(Context context, List<HashMap<String, String>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.list = data;
        this.gCtx = context;
    }

    /**
     * super.getView rebinds the text on every call, so the two-space prefix added below goes onto
     * fresh text and does not pile up when a row view is reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // tip must hold an integer for every row; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(this.list.get(position).get("tip")) == SiparisDao._OHNEZUTAT
                || Integer.parseInt(this.list.get(position).get("tip")) == SiparisDao._MITZUTAT
                || Integer.parseInt(this.list.get(position).get("tip")) == SiparisDao._NOTIZZUTAT) {
            TextView code = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_code);
            code.setText("  " + code.getText());
            code.setTextAppearance(gCtx, R.style.ListView_OrderList2);
            // Called after the style, so the 16 scaled-pixel size overrides the size in the style.
            code.setTextSize(16);
            code.setPadding(1, 3, 1, 3);
            TextView amount = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_amount);
            amount.setTextAppearance(gCtx, R.style.ListView_OrderList);
            amount.setPadding(1, 3, 1, 3);
            TextView name = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_name);
            name.setTextAppearance(gCtx, R.style.ListView_OrderList);
            name.setPadding(1, 3, 1, 3);
        } else if (Integer.parseInt(this.list.get(position).get("tip")) == SiparisDao._GANGROW) {
            TextView code = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_code);
            code.setText("  ");
            code.setTextAppearance(gCtx, R.style.ListView_OrderListGang);
            code.setPadding(1, 3, 1, 3);
            TextView amount = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_amount);
            amount.setText("  ");
            amount.setTextAppearance(gCtx, R.style.ListView_OrderListGang);
            amount.setPadding(1, 3, 1, 3);
            TextView name = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_name);
            name.setTextAppearance(gCtx, R.style.ListView_OrderListGang);
            name.setPadding(1, 3, 1, 3);
        } else {
            // Every branch restyles all three columns because a recycled row view may still carry
            // the look of another row type.
            TextView code = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_code);
            code.setTextAppearance(gCtx, R.style.ListView_OrderList2);
            code.setTextSize(16);
            code.setPadding(1, 3, 1, 3);
            TextView amount = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_amount);
            amount.setTextAppearance(gCtx, R.style.ListView_OrderList);
            amount.setPadding(1, 3, 1, 3);
            TextView name = (TextView) v.findViewById(R.id.lbl_row_orderlist_product_name);
            name.setTextAppearance(gCtx, R.style.ListView_OrderList);
            name.setPadding(1, 3, 1, 3);
        }

        // Only exactly 1 marks a row as selected; any other number gets the transparent drawable,
        // and a non-numeric secili throws like tip.
        if (Integer.parseInt(this.list.get(position).get("secili")) == 1)
            v.setBackgroundResource(R.drawable.listview_selected);
        else
            v.setBackgroundResource(R.drawable.button_transparent);
        return v;
    }
}
