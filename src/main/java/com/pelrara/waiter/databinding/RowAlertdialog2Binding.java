/*
 * Binds the views of the row_alertdialog2 layout to typed final fields, so callers can reach them
 * without their own lookups. Either inflate method builds the tree from R.layout.row_alertdialog2,
 * may add it to a parent, and hands the root to bind. bind looks up each required child by id and
 * passes them all to the private constructor. If an id cannot be found, bind throws a
 * NullPointerException naming the first missing one, so a binding exists only when every listed
 * view is present. The instance keeps only view references, and getRoot returns the
 * ConstraintLayout that holds them.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowAlertdialog2Binding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout because bind casts the view it receives to that class;
   * it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The number-pad fields, btNumPad0 to btNumPad9 plus btNumPadCLS and btNumPadNokta, are all
   * AppCompatButton; bind reads each one from the R.id entry of the same name.
   */
  @NonNull
  public final AppCompatButton btNumPad0;

  @NonNull
  public final AppCompatButton btNumPad1;

  @NonNull
  public final AppCompatButton btNumPad2;

  @NonNull
  public final AppCompatButton btNumPad3;

  @NonNull
  public final AppCompatButton btNumPad4;

  @NonNull
  public final AppCompatButton btNumPad5;

  @NonNull
  public final AppCompatButton btNumPad6;

  @NonNull
  public final AppCompatButton btNumPad7;

  @NonNull
  public final AppCompatButton btNumPad8;

  @NonNull
  public final AppCompatButton btNumPad9;

  @NonNull
  public final AppCompatButton btNumPadCLS;

  @NonNull
  public final AppCompatButton btNumPadNokta;

  /**
   * The btn...Prozent and btn...ProzentSum fields are AppCompatTextView, not buttons, despite the
   * btn prefix; the layout must declare them as that class or a subclass, or bind fails on the
   * cast.
   */
  @NonNull
  public final AppCompatTextView btn10Prozent;

  @NonNull
  public final AppCompatTextView btn10ProzentSum;

  @NonNull
  public final AppCompatTextView btn15Prozent;

  @NonNull
  public final AppCompatTextView btn15ProzentSum;

  @NonNull
  public final AppCompatTextView btn20Prozent;

  @NonNull
  public final AppCompatTextView btn20ProzentSum;

  /**
   * btnAbbrechen is read from R.id.btnAbbrechen here, while the masayatiklandi binding reads its
   * field of the same name from a different id, btn_Abbrechen.
   */
  @NonNull
  public final AppCompatButton btnAbbrechen;

  @NonNull
  public final AppCompatButton btnTamam;

  /**
   * Bound from R.id.ed_rowdlg_value; row_alertdialog binds the same id as a plain EditText, which
   * AppCompatEditText extends, so code shared by both dialogs can treat it as EditText.
   */
  @NonNull
  public final AppCompatEditText edRowdlgValue;

  /**
   * Guidelines carry no content, but bind still requires each one, so removing a guideline from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatTextView lblRowdlgPrice;

  @NonNull
  public final LinearLayoutCompat ll10Prozent;

  @NonNull
  public final LinearLayoutCompat ll15Prozent;

  @NonNull
  public final LinearLayoutCompat ll20Prozent;

  @NonNull
  public final GridView lsProductList;

  @NonNull
  public final LinearLayoutCompat lyNumPad;

  @NonNull
  public final AppCompatTextView textView15;

  @NonNull
  public final AppCompatTextView tvOrderTotal;

  /**
   * Private, so instances come only from bind, directly or through inflate, after every argument
   * has been found non-null; the constructor only stores the references.
   */
  private RowAlertdialog2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btNumPad0, @NonNull AppCompatButton btNumPad1,
      @NonNull AppCompatButton btNumPad2, @NonNull AppCompatButton btNumPad3,
      @NonNull AppCompatButton btNumPad4, @NonNull AppCompatButton btNumPad5,
      @NonNull AppCompatButton btNumPad6, @NonNull AppCompatButton btNumPad7,
      @NonNull AppCompatButton btNumPad8, @NonNull AppCompatButton btNumPad9,
      @NonNull AppCompatButton btNumPadCLS, @NonNull AppCompatButton btNumPadNokta,
      @NonNull AppCompatTextView btn10Prozent, @NonNull AppCompatTextView btn10ProzentSum,
      @NonNull AppCompatTextView btn15Prozent, @NonNull AppCompatTextView btn15ProzentSum,
      @NonNull AppCompatTextView btn20Prozent, @NonNull AppCompatTextView btn20ProzentSum,
      @NonNull AppCompatButton btnAbbrechen, @NonNull AppCompatButton btnTamam,
      @NonNull AppCompatEditText edRowdlgValue, @NonNull Guideline guideline, @NonNull Guideline guideline10,
      @NonNull Guideline guideline16, @NonNull Guideline guideline17, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull AppCompatTextView lblRowdlgPrice, @NonNull LinearLayoutCompat ll10Prozent,
      @NonNull LinearLayoutCompat ll15Prozent, @NonNull LinearLayoutCompat ll20Prozent,
      @NonNull GridView lsProductList, @NonNull LinearLayoutCompat lyNumPad,
      @NonNull AppCompatTextView textView15, @NonNull AppCompatTextView tvOrderTotal) {
    this.rootView = rootView;
    this.btNumPad0 = btNumPad0;
    this.btNumPad1 = btNumPad1;
    this.btNumPad2 = btNumPad2;
    this.btNumPad3 = btNumPad3;
    this.btNumPad4 = btNumPad4;
    this.btNumPad5 = btNumPad5;
    this.btNumPad6 = btNumPad6;
    this.btNumPad7 = btNumPad7;
    this.btNumPad8 = btNumPad8;
    this.btNumPad9 = btNumPad9;
    this.btNumPadCLS = btNumPadCLS;
    this.btNumPadNokta = btNumPadNokta;
    this.btn10Prozent = btn10Prozent;
    this.btn10ProzentSum = btn10ProzentSum;
    this.btn15Prozent = btn15Prozent;
    this.btn15ProzentSum = btn15ProzentSum;
    this.btn20Prozent = btn20Prozent;
    this.btn20ProzentSum = btn20ProzentSum;
    this.btnAbbrechen = btnAbbrechen;
    this.btnTamam = btnTamam;
    this.edRowdlgValue = edRowdlgValue;
    this.guideline = guideline;
    this.guideline10 = guideline10;
    this.guideline16 = guideline16;
    this.guideline17 = guideline17;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.lblRowdlgPrice = lblRowdlgPrice;
    this.ll10Prozent = ll10Prozent;
    this.ll15Prozent = ll15Prozent;
    this.ll20Prozent = ll20Prozent;
    this.lsProductList = lsProductList;
    this.lyNumPad = lyNumPad;
    this.textView15 = textView15;
    this.tvOrderTotal = tvOrderTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived layout
   * params and stays detached until the caller adds it.
   */
  @NonNull
  public static RowAlertdialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
   * layout params during inflation and attaching is left to the explicit addView; a true
   * attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static RowAlertdialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_alertdialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, including one inflated elsewhere, as long as it is a ConstraintLayout
   * that contains every required id.
   */
  @NonNull
  public static RowAlertdialog2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return; the only normal
    // exit is that return, so code after the block runs only when a view was missing.
    missingId: {
      id = R.id.btNumPad0;
      // The result is cast to the declared local type, so a view of the wrong class raises
      // ClassCastException here rather than yielding null.
      AppCompatButton btNumPad0 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad0 == null) {
        break missingId;
      }

      id = R.id.btNumPad1;
      AppCompatButton btNumPad1 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad1 == null) {
        break missingId;
      }

      id = R.id.btNumPad2;
      AppCompatButton btNumPad2 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad2 == null) {
        break missingId;
      }

      id = R.id.btNumPad3;
      AppCompatButton btNumPad3 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad3 == null) {
        break missingId;
      }

      id = R.id.btNumPad4;
      AppCompatButton btNumPad4 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad4 == null) {
        break missingId;
      }

      id = R.id.btNumPad5;
      AppCompatButton btNumPad5 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad5 == null) {
        break missingId;
      }

      id = R.id.btNumPad6;
      AppCompatButton btNumPad6 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad6 == null) {
        break missingId;
      }

      id = R.id.btNumPad7;
      AppCompatButton btNumPad7 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad7 == null) {
        break missingId;
      }

      id = R.id.btNumPad8;
      AppCompatButton btNumPad8 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad8 == null) {
        break missingId;
      }

      id = R.id.btNumPad9;
      AppCompatButton btNumPad9 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad9 == null) {
        break missingId;
      }

      id = R.id.btNumPadCLS;
      AppCompatButton btNumPadCLS = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadCLS == null) {
        break missingId;
      }

      id = R.id.btNumPadNokta;
      AppCompatButton btNumPadNokta = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadNokta == null) {
        break missingId;
      }

      id = R.id.btn10Prozent;
      AppCompatTextView btn10Prozent = ViewBindings.findChildViewById(rootView, id);
      if (btn10Prozent == null) {
        break missingId;
      }

      id = R.id.btn10ProzentSum;
      AppCompatTextView btn10ProzentSum = ViewBindings.findChildViewById(rootView, id);
      if (btn10ProzentSum == null) {
        break missingId;
      }

      id = R.id.btn15Prozent;
      AppCompatTextView btn15Prozent = ViewBindings.findChildViewById(rootView, id);
      if (btn15Prozent == null) {
        break missingId;
      }

      id = R.id.btn15ProzentSum;
      AppCompatTextView btn15ProzentSum = ViewBindings.findChildViewById(rootView, id);
      if (btn15ProzentSum == null) {
        break missingId;
      }

      id = R.id.btn20Prozent;
      AppCompatTextView btn20Prozent = ViewBindings.findChildViewById(rootView, id);
      if (btn20Prozent == null) {
        break missingId;
      }

      id = R.id.btn20ProzentSum;
      AppCompatTextView btn20ProzentSum = ViewBindings.findChildViewById(rootView, id);
      if (btn20ProzentSum == null) {
        break missingId;
      }

      id = R.id.btnAbbrechen;
      AppCompatButton btnAbbrechen = ViewBindings.findChildViewById(rootView, id);
      if (btnAbbrechen == null) {
        break missingId;
      }

      // Example: if every view up to btnAbbrechen is found but btnTamam is not, id is set to
      // R.id.btnTamam, the lookup yields null, and the break leaves id at that value for the error
      // message.
      id = R.id.btnTamam;
      AppCompatButton btnTamam = ViewBindings.findChildViewById(rootView, id);
      if (btnTamam == null) {
        break missingId;
      }

      id = R.id.ed_rowdlg_value;
      AppCompatEditText edRowdlgValue = ViewBindings.findChildViewById(rootView, id);
      if (edRowdlgValue == null) {
        break missingId;
      }

      // Lookups follow the field names in alphabetical order, so guideline10, 16 and 17 are
      // checked before guideline2; when several ids are missing, this order decides which one is
      // reported.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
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

      id = R.id.lbl_rowdlg_price;
      AppCompatTextView lblRowdlgPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblRowdlgPrice == null) {
        break missingId;
      }

      id = R.id.ll10Prozent;
      LinearLayoutCompat ll10Prozent = ViewBindings.findChildViewById(rootView, id);
      if (ll10Prozent == null) {
        break missingId;
      }

      id = R.id.ll15Prozent;
      LinearLayoutCompat ll15Prozent = ViewBindings.findChildViewById(rootView, id);
      if (ll15Prozent == null) {
        break missingId;
      }

      id = R.id.ll20Prozent;
      LinearLayoutCompat ll20Prozent = ViewBindings.findChildViewById(rootView, id);
      if (ll20Prozent == null) {
        break missingId;
      }

      id = R.id.lsProductList;
      GridView lsProductList = ViewBindings.findChildViewById(rootView, id);
      if (lsProductList == null) {
        break missingId;
      }

      id = R.id.lyNumPad;
      LinearLayoutCompat lyNumPad = ViewBindings.findChildViewById(rootView, id);
      if (lyNumPad == null) {
        break missingId;
      }

      id = R.id.textView15;
      AppCompatTextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // This is the last lookup; only once it succeeds are all the locals definitely assigned for
      // the constructor call below.
      id = R.id.tvOrderTotal;
      AppCompatTextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a root of another
      // class passes all the lookups and then fails with ClassCastException instead of the
      // missing-view error.
      return new RowAlertdialog2Binding((ConstraintLayout) rootView, btNumPad0, btNumPad1,
          btNumPad2, btNumPad3, btNumPad4, btNumPad5, btNumPad6, btNumPad7, btNumPad8, btNumPad9,
          btNumPadCLS, btNumPadNokta, btn10Prozent, btn10ProzentSum, btn15Prozent, btn15ProzentSum,
          btn20Prozent, btn20ProzentSum, btnAbbrechen, btnTamam, edRowdlgValue, guideline,
          guideline10, guideline16, guideline17, guideline2, guideline3, guideline4, lblRowdlgPrice,
          ll10Prozent, ll15Prozent, ll20Prozent, lsProductList, lyNumPad, textView15, tvOrderTotal);
    }
    // Reached only through a break, with id holding the id of the failed lookup; getResourceName
    // expands it to the full package:type/entry name, for example one ending in id/btnTamam.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to catch a missing view must catch NullPointerException; the String
    // missingId does not clash with the block label of the same name, because Java keeps labels
    // and variables apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
