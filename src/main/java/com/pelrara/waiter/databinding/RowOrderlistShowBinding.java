/*
 * Binds the row_orderlist_show layout: a RelativeLayout root with four TextViews for a product's
 * amount, code, name and total. The inflate overloads inflate the layout and always finish in
 * bind. bind finds each label by id in a fixed order, then wraps the root and the labels in an
 * instance that cannot change. A missing label stops the lookup at once and raises an exception
 * naming that id.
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

public final class RowOrderlistShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblRowOrderlistShowProductAmount;

  @NonNull
  public final TextView lblRowOrderlistShowProductCode;

  @NonNull
  public final TextView lblRowOrderlistShowProductName;

  @NonNull
  public final TextView lblRowOrderlistShowProductTotal;

  /**
   * Reached only from bind, after each of the four labels has been found.
   */
  private RowOrderlistShowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblRowOrderlistShowProductAmount,
      @NonNull TextView lblRowOrderlistShowProductCode,
      @NonNull TextView lblRowOrderlistShowProductName,
      @NonNull TextView lblRowOrderlistShowProductTotal) {
    this.rootView = rootView;
    this.lblRowOrderlistShowProductAmount = lblRowOrderlistShowProductAmount;
    this.lblRowOrderlistShowProductCode = lblRowOrderlistShowProductCode;
    this.lblRowOrderlistShowProductName = lblRowOrderlistShowProductName;
    this.lblRowOrderlistShowProductTotal = lblRowOrderlistShowProductTotal;
  }

  /**
   * Gives back the RelativeLayout that bind was called with; its children are also reachable
   * through the public fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the row is created detached and sized only by its own
   * layout attributes.
   */
  @NonNull
  public static RowOrderlistShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderlistShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the RelativeLayout row that bind casts, even when the
    // caller wants it attached.
    View root = inflater.inflate(R.layout.row_orderlist_show, parent, false);
    // Attaching requires a non-null parent; a null one throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderlistShowBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the failed view. If product_code is
    // absent, only product_amount was found before it, and the message names
    // lbl_row_orderlist_show_product_code.
    missingId: {
      id = R.id.lbl_row_orderlist_show_product_amount;
      TextView lblRowOrderlistShowProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistShowProductAmount == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_show_product_code;
      TextView lblRowOrderlistShowProductCode = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistShowProductCode == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_show_product_name;
      TextView lblRowOrderlistShowProductName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistShowProductName == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_show_product_total;
      TextView lblRowOrderlistShowProductTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistShowProductTotal == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when all four labels
      // exist.
      return new RowOrderlistShowBinding((RelativeLayout) rootView, lblRowOrderlistShowProductAmount,
          lblRowOrderlistShowProductCode, lblRowOrderlistShowProductName,
          lblRowOrderlistShowProductTotal);
    }
    // Turns the id left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
