/*
 * Binds the three required children of the row_alertdialog layout, a ToggleButton, an EditText and
 * a TextView under a RelativeLayout root, to final fields. inflate builds the tree and passes its
 * root to bind, which looks up each id in turn and throws a NullPointerException naming the first
 * one missing.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowAlertdialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton btRowdlgIsyuzde;

  /**
   * Shares the ids ed_rowdlg_value and lbl_rowdlg_price with row_alertdialog2, but here they are
   * bound as a plain EditText and a plain TextView.
   */
  @NonNull
  public final EditText edRowdlgValue;

  @NonNull
  public final TextView lblRowdlgPrice;

  private RowAlertdialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton btRowdlgIsyuzde, @NonNull EditText edRowdlgValue,
      @NonNull TextView lblRowdlgPrice) {
    this.rootView = rootView;
    this.btRowdlgIsyuzde = btRowdlgIsyuzde;
    this.edRowdlgValue = edRowdlgValue;
    this.lblRowdlgPrice = lblRowdlgPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given only shapes the root's layout params here; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.row_alertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlertdialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_rowdlg_isyuzde;
      ToggleButton btRowdlgIsyuzde = ViewBindings.findChildViewById(rootView, id);
      if (btRowdlgIsyuzde == null) {
        break missingId;
      }

      id = R.id.ed_rowdlg_value;
      EditText edRowdlgValue = ViewBindings.findChildViewById(rootView, id);
      if (edRowdlgValue == null) {
        break missingId;
      }

      id = R.id.lbl_rowdlg_price;
      TextView lblRowdlgPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblRowdlgPrice == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three lookups succeed, so a root of another
      // class fails with ClassCastException rather than the missing-view error.
      return new RowAlertdialogBinding((RelativeLayout) rootView, btRowdlgIsyuzde, edRowdlgValue,
          lblRowdlgPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
