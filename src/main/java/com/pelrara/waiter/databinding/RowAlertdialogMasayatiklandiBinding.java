/*
 * Binds the views of the row_alertdialog_masayatiklandi layout, four Buttons, nine Guidelines and
 * two TextViews under a ConstraintLayout root, to final fields. Both inflate methods create the
 * tree from the layout resource, may add it to a parent, and pass the root to bind. bind finds
 * each required child by id in a fixed order. It then either builds the binding through the
 * private constructor or throws a NullPointerException naming the first id not found. The
 * resulting object holds only view references.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowAlertdialogMasayatiklandiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four button fields drop the underscore of their ids, so R.id.btn_Abbrechen is bound to
   * btnAbbrechen; the row_alertdialog2 binding reads its btnAbbrechen from R.id.btnAbbrechen
   * instead.
   */
  @NonNull
  public final Button btnAbbrechen;

  @NonNull
  public final Button btnBezahlen;

  @NonNull
  public final Button btnSplit;

  @NonNull
  public final Button btnSumme;

  /**
   * Guidelines carry no content but are required like the buttons, so removing any of them from
   * the layout makes bind throw. Several share ids with row_alertdialog2, which does no harm
   * because each binding searches only below its own root.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView lblSecilenMasa;

  @NonNull
  public final TextView lblTischsumme;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private RowAlertdialogMasayatiklandiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAbbrechen, @NonNull Button btnBezahlen, @NonNull Button btnSplit,
      @NonNull Button btnSumme, @NonNull Guideline guideline10, @NonNull Guideline guideline11,
      @NonNull Guideline guideline12, @NonNull Guideline guideline13, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull TextView lblSecilenMasa,
      @NonNull TextView lblTischsumme) {
    this.rootView = rootView;
    this.btnAbbrechen = btnAbbrechen;
    this.btnBezahlen = btnBezahlen;
    this.btnSplit = btnSplit;
    this.btnSumme = btnSumme;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.lblSecilenMasa = lblSecilenMasa;
    this.lblTischsumme = lblTischsumme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlertdialogMasayatiklandiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches separately with addView, so parent supplies only
   * layout params during inflation; passing attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static RowAlertdialogMasayatiklandiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_alertdialog_masayatiklandi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlertdialogMasayatiklandiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: with btn_Split missing, the first two lookups succeed, id becomes R.id.btn_Split,
    // that lookup returns null, and the break carries this id to the error message.
    missingId: {
      id = R.id.btn_Abbrechen;
      Button btnAbbrechen = ViewBindings.findChildViewById(rootView, id);
      if (btnAbbrechen == null) {
        break missingId;
      }

      id = R.id.btn_Bezahlen;
      Button btnBezahlen = ViewBindings.findChildViewById(rootView, id);
      if (btnBezahlen == null) {
        break missingId;
      }

      id = R.id.btn_Split;
      Button btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.btn_Summe;
      Button btnSumme = ViewBindings.findChildViewById(rootView, id);
      if (btnSumme == null) {
        break missingId;
      }

      // Lookups follow the field names in alphabetical order, so guideline10 to guideline15 come
      // before guideline2; when several ids are missing, only the first in this order is reported.
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.lblSecilenMasa;
      TextView lblSecilenMasa = ViewBindings.findChildViewById(rootView, id);
      if (lblSecilenMasa == null) {
        break missingId;
      }

      id = R.id.lblTischsumme;
      TextView lblTischsumme = ViewBindings.findChildViewById(rootView, id);
      if (lblTischsumme == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a root of another
      // class throws ClassCastException here instead of the missing-view error.
      return new RowAlertdialogMasayatiklandiBinding((ConstraintLayout) rootView, btnAbbrechen,
          btnBezahlen, btnSplit, btnSumme, guideline10, guideline11, guideline12, guideline13,
          guideline14, guideline15, guideline2, guideline3, guideline4, lblSecilenMasa,
          lblTischsumme);
    }
    // Reached only through a break; getResourceName expands the last id assigned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
