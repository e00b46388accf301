/*
 * Binds the act_set_discount layout, a LinearLayout holding two buttons and a text field, to typed
 * fields. inflate creates the tree and passes it to bind, which looks up the three ids in order
 * and either returns a binding with all three set or throws a NullPointerException naming the
 * first missing id.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActSetDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAddDiscountCash;

  @NonNull
  public final Button btAddDiscountPercent;

  @NonNull
  public final EditText edAddDiscountValue;

  private ActSetDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btAddDiscountCash, @NonNull Button btAddDiscountPercent,
      @NonNull EditText edAddDiscountValue) {
    this.rootView = rootView;
    this.btAddDiscountCash = btAddDiscountCash;
    this.btAddDiscountPercent = btAddDiscountPercent;
    this.edAddDiscountValue = edAddDiscountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSetDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSetDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens in the
    // next step so the method returns the new root.
    View root = inflater.inflate(R.layout.act_set_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSetDiscountBinding bind(@NonNull View rootView) {
    int id;
    // A missing bt_add_discount_cash stops the block at once, so the message names it even if the
    // other two ids are also absent.
    missingId: {
      id = R.id.bt_add_discount_cash;
      Button btAddDiscountCash = ViewBindings.findChildViewById(rootView, id);
      if (btAddDiscountCash == null) {
        break missingId;
      }

      id = R.id.bt_add_discount_percent;
      Button btAddDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (btAddDiscountPercent == null) {
        break missingId;
      }

      id = R.id.ed_add_discount_value;
      EditText edAddDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (edAddDiscountValue == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout.
      return new ActSetDiscountBinding((LinearLayout) rootView, btAddDiscountCash,
          btAddDiscountPercent, edAddDiscountValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
