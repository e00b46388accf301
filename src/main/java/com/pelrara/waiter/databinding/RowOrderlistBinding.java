/*
 * Binds the row_orderlist layout, whose root is a plain LinearLayout holding four TextViews for
 * amount, code, name and total. Each snake_case id in the layout maps to a camelCase field, for
 * example lbl_row_orderlist_product_code to lblRowOrderlistProductCode. Inflation always goes
 * through bind, which checks the four ids in order and throws on the first that is absent.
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

public final class RowOrderlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowOrderlistProductAmount;

  @NonNull
  public final TextView lblRowOrderlistProductCode;

  @NonNull
  public final TextView lblRowOrderlistProductName;

  @NonNull
  public final TextView lblRowOrderlistProductTotal;

  /**
   * Private so every instance comes from bind with four non-null views.
   */
  private RowOrderlistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowOrderlistProductAmount,
      @NonNull TextView lblRowOrderlistProductCode, @NonNull TextView lblRowOrderlistProductName,
      @NonNull TextView lblRowOrderlistProductTotal) {
    this.rootView = rootView;
    this.lblRowOrderlistProductAmount = lblRowOrderlistProductAmount;
    this.lblRowOrderlistProductCode = lblRowOrderlistProductCode;
    this.lblRowOrderlistProductName = lblRowOrderlistProductName;
    this.lblRowOrderlistProductTotal = lblRowOrderlistProductTotal;
  }

  /**
   * Returns the LinearLayout given to bind; the type is android.widget.LinearLayout, not the
   * compat variant.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached row with no parent layout parameters applied.
   */
  @NonNull
  public static RowOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below so that root stays the row rather than the parent.
    View root = inflater.inflate(R.layout.row_orderlist, parent, false);
    // A caller asking to attach must supply a parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderlistBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup: if only the product_name label is missing, the
    // amount and code lookups have passed, total is never searched, and the error names
    // product_name.
    missingId: {
      id = R.id.lbl_row_orderlist_product_amount;
      TextView lblRowOrderlistProductAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistProductAmount == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_product_code;
      TextView lblRowOrderlistProductCode = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistProductCode == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_product_name;
      TextView lblRowOrderlistProductName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistProductName == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_product_total;
      TextView lblRowOrderlistProductTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistProductTotal == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, which is checked only after
      // all four labels were found.
      return new RowOrderlistBinding((LinearLayout) rootView, lblRowOrderlistProductAmount,
          lblRowOrderlistProductCode, lblRowOrderlistProductName, lblRowOrderlistProductTotal);
    }
    // Turns the numeric id into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
