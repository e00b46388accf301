/*
 * Binds the row_select_coupon layout, a LinearLayout root with two TextViews; inflate inflates and
 * forwards to bind, which requires both IDs and otherwise throws a NullPointerException naming the
 * first absent one.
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

public final class RowSelectCouponBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both fields are plain TextViews whose text is set only by the caller; the binding writes
     * nothing into them.
     */
    @NonNull
    public final TextView lblSelectcouponCouponnum;

    @NonNull
    public final TextView lblSelectcouponCouponprice;

    private RowSelectCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView lblSelectcouponCouponnum, @NonNull TextView lblSelectcouponCouponprice) {
        this.rootView = rootView;
        this.lblSelectcouponCouponnum = lblSelectcouponCouponnum;
        this.lblSelectcouponCouponprice = lblSelectcouponCouponprice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSelectCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSelectCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the inflated row, not parent, is what bind receives and casts;
        // attaching afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.row_select_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSelectCouponBinding bind(@NonNull View rootView) {
        int id;
        // The couponnum lookup runs first: if it is missing, id keeps that ID and couponprice is
        // never looked up.
        missingId: {
            id = R.id.lbl_selectcoupon_couponnum;
            TextView lblSelectcouponCouponnum = ViewBindings.findChildViewById(rootView, id);
            if (lblSelectcouponCouponnum != null) {
                id = R.id.lbl_selectcoupon_couponprice;
                TextView lblSelectcouponCouponprice = ViewBindings.findChildViewById(rootView, id);
                if (lblSelectcouponCouponprice != null) {
                    return new RowSelectCouponBinding((LinearLayout) rootView, lblSelectcouponCouponnum, lblSelectcouponCouponprice);
                }
            }
        }
        // getResourceName gives the readable full name for the message; a binding is never
        // returned with only one of the two views.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
