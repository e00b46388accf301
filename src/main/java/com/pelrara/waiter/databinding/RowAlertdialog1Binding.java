/*
 * Binds the view tree of R.layout.row_alertdialog_1, whose root is a ConstraintLayout, to
 * twenty-one typed fields. These are twelve AppCompatButtons, a ToggleButton, an EditText, four
 * Guidelines, a TextView, a GridView and a LinearLayout. Both inflate overloads inflate the layout
 * and call bind. bind looks up every id in the order the fields are declared and stops at the
 * first one that is missing. It builds an instance through the private constructor only when all
 * twenty-one views are found, so no field is ever null. The class holds no state beyond these
 * references and attaches no listeners.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowAlertdialog1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The twelve btNumPad fields are all bound as AppCompatButton, so each matching id in the layout
   * must be that class or a subclass.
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
   * Bound as a ToggleButton, so callers can read its checked state directly without a cast.
   */
  @NonNull
  public final ToggleButton btRowdlgIsyuzde;

  @NonNull
  public final EditText edRowdlgValue;

  /**
   * Guidelines are looked up and checked like any other view. Removing one from the layout makes
   * bind throw, even if no caller reads the field.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView lblRowdlgPrice;

  /**
   * Declared as GridView, so the element with id lsProductList must be a GridView or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final GridView lsProductList;

  @NonNull
  public final LinearLayout lyNumPad;

  /**
   * Private, so bind is the only path to an instance, and bind guarantees that every one of the
   * twenty-one arguments is non-null.
   */
  private RowAlertdialog1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btNumPad0, @NonNull AppCompatButton btNumPad1,
      @NonNull AppCompatButton btNumPad2, @NonNull AppCompatButton btNumPad3,
      @NonNull AppCompatButton btNumPad4, @NonNull AppCompatButton btNumPad5,
      @NonNull AppCompatButton btNumPad6, @NonNull AppCompatButton btNumPad7,
      @NonNull AppCompatButton btNumPad8, @NonNull AppCompatButton btNumPad9,
      @NonNull AppCompatButton btNumPadCLS, @NonNull AppCompatButton btNumPadNokta,
      @NonNull ToggleButton btRowdlgIsyuzde, @NonNull EditText edRowdlgValue,
      @NonNull Guideline guideline10, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull TextView lblRowdlgPrice,
      @NonNull GridView lsProductList, @NonNull LinearLayout lyNumPad) {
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
    this.btRowdlgIsyuzde = btRowdlgIsyuzde;
    this.edRowdlgValue = edRowdlgValue;
    this.guideline10 = guideline10;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.lblRowdlgPrice = lblRowdlgPrice;
    this.lsProductList = lsProductList;
    this.lyNumPad = lyNumPad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout instead of View, so callers can treat the root as a
    // ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static RowAlertdialog1Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no parent layout params; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlertdialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot set to false and then added manually. This
    // lets the same code serve both cases, while parent still provides layout params.
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_alertdialog_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlertdialog1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labeled block turns each missing lookup into a jump to the exception code after it. Only
    // the final return exits the block normally.
    missingId: {
      id = R.id.btNumPad0;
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

      // The ids from here on use underscores, but the fields use camel case. If this lookup fails,
      // the message therefore names bt_rowdlg_isyuzde, not btRowdlgIsyuzde.
      id = R.id.bt_rowdlg_isyuzde;
      ToggleButton btRowdlgIsyuzde = ViewBindings.findChildViewById(rootView, id);
      if (btRowdlgIsyuzde == null) {
        break missingId;
      }

      id = R.id.ed_rowdlg_value;
      // The field is declared as EditText, so a different class for this id in the layout throws
      // ClassCastException on the assignment, not NullPointerException.
      EditText edRowdlgValue = ViewBindings.findChildViewById(rootView, id);
      if (edRowdlgValue == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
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
      TextView lblRowdlgPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblRowdlgPrice == null) {
        break missingId;
      }

      id = R.id.lsProductList;
      GridView lsProductList = ViewBindings.findChildViewById(rootView, id);
      if (lsProductList == null) {
        break missingId;
      }

      id = R.id.lyNumPad;
      LinearLayout lyNumPad = ViewBindings.findChildViewById(rootView, id);
      if (lyNumPad == null) {
        break missingId;
      }

      // This runs only after all twenty-one lookups succeed. The cast assumes the root is a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new RowAlertdialog1Binding((ConstraintLayout) rootView, btNumPad0, btNumPad1,
          btNumPad2, btNumPad3, btNumPad4, btNumPad5, btNumPad6, btNumPad7, btNumPad8, btNumPad9,
          btNumPadCLS, btNumPadNokta, btRowdlgIsyuzde, edRowdlgValue, guideline10, guideline2,
          guideline3, guideline4, lblRowdlgPrice, lsProductList, lyNumPad);
    }
    // id still holds the first failing lookup. For example, if btNumPad0 through guideline4 are
    // found and lbl_rowdlg_price is not, the message ends in id/lbl_rowdlg_price.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a caller never receives a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
