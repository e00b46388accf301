/*
 * Wraps the row_tablelist layout, a LinearLayout holding an icon and two text views, so callers
 * get typed references instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass the root to bind; bind can also be called on a root that is already inflated. bind looks up
 * each child by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowTablelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRowTableListIcon;

  @NonNull
  public final TextView lblRowTableListTableName;

  @NonNull
  public final TextView tvGarsonAdi;

  private RowTablelistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRowTableListIcon, @NonNull TextView lblRowTableListTableName,
      @NonNull TextView tvGarsonAdi) {
    this.rootView = rootView;
    this.imgRowTableListIcon = imgRowTableListIcon;
    this.lblRowTableListTableName = lblRowTableListTableName;
    this.tvGarsonAdi = tvGarsonAdi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTablelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTablelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params for the root
    // without adding it, and the next lines add it only when the caller asks.
    View root = inflater.inflate(R.layout.row_tablelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTablelistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id being searched, so after any break the exception names that exact view; for
    // example, a missing tvGarsonAdi gives "Missing required view with ID: " followed by its
    // resource name.
    missingId: {
      id = R.id.img_row_TableList__icon;
      ImageView imgRowTableListIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRowTableListIcon == null) {
        break missingId;
      }

      id = R.id.lbl_row_TableList_TableName;
      TextView lblRowTableListTableName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowTableListTableName == null) {
        break missingId;
      }

      id = R.id.tvGarsonAdi;
      TextView tvGarsonAdi = ViewBindings.findChildViewById(rootView, id);
      if (tvGarsonAdi == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new RowTablelistBinding((LinearLayout) rootView, imgRowTableListIcon,
          lblRowTableListTableName, tvGarsonAdi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
