/*
 * Binds the act_select_product_size layout, a RelativeLayout root with five buttons whose ids are
 * numbered 1 to 5. Callers inflate it, or call bind on a tree already inflated, and then read the
 * buttons from the public fields. bind checks all five ids before construction, so a returned
 * binding never has a null button.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActSelectProductSizeBinding implements ViewBinding {
  /**
   * Outer RelativeLayout returned by getRoot; bind casts the incoming view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSelectProductSize1;

  @NonNull
  public final Button btSelectProductSize2;

  @NonNull
  public final Button btSelectProductSize3;

  @NonNull
  public final Button btSelectProductSize4;

  @NonNull
  public final Button btSelectProductSize5;

  private ActSelectProductSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSelectProductSize1, @NonNull Button btSelectProductSize2,
      @NonNull Button btSelectProductSize3, @NonNull Button btSelectProductSize4,
      @NonNull Button btSelectProductSize5) {
    this.rootView = rootView;
    this.btSelectProductSize1 = btSelectProductSize1;
    this.btSelectProductSize2 = btSelectProductSize2;
    this.btSelectProductSize3 = btSelectProductSize3;
    this.btSelectProductSize4 = btSelectProductSize4;
    this.btSelectProductSize5 = btSelectProductSize5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSelectProductSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSelectProductSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below rather than by the inflater, which with true would
    // return the parent instead of the new root.
    View root = inflater.inflate(R.layout.act_select_product_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSelectProductSizeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from button 1 to button 5 and stop at the first null; if buttons 4 and 5 are
    // both missing, the error names btSelectProductSize_4 and button 5 is never searched.
    missingId: {
      id = R.id.btSelectProductSize_1;
      Button btSelectProductSize1 = ViewBindings.findChildViewById(rootView, id);
      if (btSelectProductSize1 == null) {
        break missingId;
      }

      id = R.id.btSelectProductSize_2;
      Button btSelectProductSize2 = ViewBindings.findChildViewById(rootView, id);
      if (btSelectProductSize2 == null) {
        break missingId;
      }

      id = R.id.btSelectProductSize_3;
      Button btSelectProductSize3 = ViewBindings.findChildViewById(rootView, id);
      if (btSelectProductSize3 == null) {
        break missingId;
      }

      id = R.id.btSelectProductSize_4;
      Button btSelectProductSize4 = ViewBindings.findChildViewById(rootView, id);
      if (btSelectProductSize4 == null) {
        break missingId;
      }

      id = R.id.btSelectProductSize_5;
      Button btSelectProductSize5 = ViewBindings.findChildViewById(rootView, id);
      if (btSelectProductSize5 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, otherwise
      // ClassCastException.
      return new ActSelectProductSizeBinding((RelativeLayout) rootView, btSelectProductSize1,
          btSelectProductSize2, btSelectProductSize3, btSelectProductSize4, btSelectProductSize5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the resource name of whichever id broke out of the
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
