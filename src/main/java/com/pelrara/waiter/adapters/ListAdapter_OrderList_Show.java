/*
 * Styles rows of a read-only order view with four columns (code, name, amount, total) after
 * SimpleAdapter binds the text. All columns share the ListView_OrderListShow style and padding.
 * The only difference by row tip is that the two ingredient kinds (_OHNEZUTAT, _MITZUTAT) get a
 * two-space indent on both code and name. Every row gets the transparent background, so no
 * selection is shown.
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

public class ListAdapter_OrderList_Show extends SimpleAdapter {
    private final Context gCtx;
    private final List<HashMap<String, String>> list;
    private final int grpKod = -1;

    public ListAdapter_OrderList_Show(Context context, List<HashMap<String, String>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.list = data;
        this.gCtx = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // tip must parse as an integer for every row or Integer.parseInt throws; the indent is
        // added once per call because super.getView binds fresh text each time.
        if (Integer.parseInt(this.list.get(position).get("tip")) == SiparisDao._OHNEZUTAT
                || Integer.parseInt(this.list.get(position).get("tip")) == SiparisDao._MITZUTAT) {
            TextView code = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_code);
            code.setText("  " + code.getText());
            code.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            code.setPadding(1, 3, 1, 3);
            TextView name = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_name);
            name.setText("  " + name.getText());
            name.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            name.setPadding(1, 3, 1, 3);
            TextView amount = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_amount);
            amount.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            amount.setPadding(1, 3, 1, 3);
            TextView total = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_total);
            total.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            total.setPadding(1, 3, 1, 3);
        } else {
            // Apart from the missing indent, this branch applies exactly the same styles and
            // padding as the ingredient branch.
            TextView code = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_code);
            code.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            code.setPadding(1, 3, 1, 3);
            TextView name = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_name);
            name.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            name.setPadding(1, 3, 1, 3);
            TextView amount = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_amount);
            amount.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            amount.setPadding(1, 3, 1, 3);
            TextView total = (TextView) v.findViewById(R.id.lbl_row_orderlist_show_product_total);
            total.setTextAppearance(gCtx, R.style.ListView_OrderListShow);
            total.setPadding(1, 3, 1, 3);
        }
        // Set on every row so a reused view never keeps another background.
        v.setBackgroundResource(R.drawable.button_transparent);
        return v;
    }
}
