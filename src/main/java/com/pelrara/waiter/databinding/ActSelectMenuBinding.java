/*
 * Binds the act_select_menu layout, a LinearLayout root holding three image buttons, a text label
 * and a product grid. inflate builds the tree and passes it to bind, which looks up the five ids
 * in order and throws a NullPointerException naming the first absent one, so every field of a
 * returned binding is non-null.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActSelectMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btMenuEkleDontSelect;

  @NonNull
  public final ImageButton btMenuEkleLeft;

  @NonNull
  public final ImageButton btMenuEkleOk;

  @NonNull
  public final TextView lblMenuEkleSecenek;

  @NonNull
  public final GridView lsMenuEkleProductList;

  private ActSelectMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btMenuEkleDontSelect, @NonNull ImageButton btMenuEkleLeft,
      @NonNull ImageButton btMenuEkleOk, @NonNull TextView lblMenuEkleSecenek,
      @NonNull GridView lsMenuEkleProductList) {
    this.rootView = rootView;
    this.btMenuEkleDontSelect = btMenuEkleDontSelect;
    this.btMenuEkleLeft = btMenuEkleLeft;
    this.btMenuEkleOk = btMenuEkleOk;
    this.lblMenuEkleSecenek = lblMenuEkleSecenek;
    this.lsMenuEkleProductList = lsMenuEkleProductList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it; inflation
   * itself never attaches, so the returned root is the inflated view and not the parent.
   */
  @NonNull
  public static ActSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSelectMenuBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here with id still naming that view and skips the rest; a layout
    // without lblMenuEkle_Secenek, for example, stops after three successful lookups and the grid
    // is never searched.
    missingId: {
      id = R.id.btMenuEkle_DontSelect;
      ImageButton btMenuEkleDontSelect = ViewBindings.findChildViewById(rootView, id);
      if (btMenuEkleDontSelect == null) {
        break missingId;
      }

      id = R.id.btMenuEkle_Left;
      ImageButton btMenuEkleLeft = ViewBindings.findChildViewById(rootView, id);
      if (btMenuEkleLeft == null) {
        break missingId;
      }

      id = R.id.btMenuEkle_Ok;
      ImageButton btMenuEkleOk = ViewBindings.findChildViewById(rootView, id);
      if (btMenuEkleOk == null) {
        break missingId;
      }

      id = R.id.lblMenuEkle_Secenek;
      TextView lblMenuEkleSecenek = ViewBindings.findChildViewById(rootView, id);
      if (lblMenuEkleSecenek == null) {
        break missingId;
      }

      id = R.id.lsMenuEkle_ProductList;
      GridView lsMenuEkleProductList = ViewBindings.findChildViewById(rootView, id);
      if (lsMenuEkleProductList == null) {
        break missingId;
      }

      // Only reached when all five views were found; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActSelectMenuBinding((LinearLayout) rootView, btMenuEkleDontSelect, btMenuEkleLeft,
          btMenuEkleOk, lblMenuEkleSecenek, lsMenuEkleProductList);
    }
    // getResourceName turns the failed id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
