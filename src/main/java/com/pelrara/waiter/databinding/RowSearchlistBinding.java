/*
 * Binds the row_searchlist layout: a LinearLayout root holding two TextViews found by ID, with
 * inflate delegating to bind and bind throwing a NullPointerException that names the first ID it
 * cannot find.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowSearchlistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblRowOrderlistProductCode;

    @NonNull
    public final TextView lblRowOrderlistProductName;

    /**
     * Private; only bind calls it, once both lookups have returned non-null.
     */
    private RowSearchlistBinding(@NonNull LinearLayout rootView, @NonNull TextView lblRowOrderlistProductCode, @NonNull TextView lblRowOrderlistProductName) {
        this.rootView = rootView;
        this.lblRowOrderlistProductCode = lblRowOrderlistProductCode;
        this.lblRowOrderlistProductName = lblRowOrderlistProductName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSearchlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSearchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is the row itself rather than parent, which bind then
        // casts to LinearLayout; the row is added to parent manually, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.row_searchlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSearchlistBinding bind(@NonNull View rootView) {
        int id;
        // The code label is looked up first, so a row missing both TextViews reports
        // lbl_row_orderlist_product_code and never searches for the name label.
        missingId: {
            id = R.id.lbl_row_orderlist_product_code;
            TextView lblRowOrderlistProductCode = ViewBindings.findChildViewById(rootView, id);
            if (lblRowOrderlistProductCode != null) {
                id = R.id.lbl_row_orderlist_product_name;
                TextView lblRowOrderlistProductName = ViewBindings.findChildViewById(rootView, id);
                if (lblRowOrderlistProductName != null) {
                    return new RowSearchlistBinding((LinearLayout) rootView, lblRowOrderlistProductCode, lblRowOrderlistProductName);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
