/*
 * Binds the row_select_product_size layout, whose root must be a RelativeLayout, exposing its
 * price and size-name TextViews; both inflate overloads forward to bind, which throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * Unlike the neighbouring row bindings, the root here is a RelativeLayout, so getRoot returns that
 * type and bind throws ClassCastException for a root that is not a RelativeLayout.
 */
public final class RowSelectProductSizeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView lblRowProductSizePrice;

    @NonNull
    public final TextView lblRowProductSizeSizeName;

    private RowSelectProductSizeBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblRowProductSizePrice, @NonNull TextView lblRowProductSizeSizeName) {
        this.rootView = rootView;
        this.lblRowProductSizePrice = lblRowProductSizePrice;
        this.lblRowProductSizeSizeName = lblRowProductSizeSizeName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSelectProductSizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the row's root layout_ attributes yield no LayoutParams until it is
        // placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSelectProductSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_select_product_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSelectProductSizeBinding bind(@NonNull View rootView) {
        int id;
        // The price is looked up before the size name, so with both missing the message names
        // lbl_row_product_size_price.
        missingId: {
            id = R.id.lbl_row_product_size_price;
            TextView lblRowProductSizePrice = ViewBindings.findChildViewById(rootView, id);
            if (lblRowProductSizePrice != null) {
                id = R.id.lbl_row_product_size_size_name;
                TextView lblRowProductSizeSizeName = ViewBindings.findChildViewById(rootView, id);
                if (lblRowProductSizeSizeName != null) {
                    // Reached only when both TextViews were found, so the new binding holds no
                    // nulls.
                    return new RowSelectProductSizeBinding((RelativeLayout) rootView, lblRowProductSizePrice, lblRowProductSizeSizeName);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
