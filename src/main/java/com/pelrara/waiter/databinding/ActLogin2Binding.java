/*
 * Wraps the act_login2 layout, whose ConstraintLayout root holds a login button, a numeric pad, a
 * password field, three labels and six guidelines. Callers get an instance from either inflate
 * overload or by passing an inflated tree to bind. bind resolves all 23 required ids one after
 * another and constructs the object only when every one is found; otherwise it throws with the
 * name of the first missing id. Every field is final, so the binding always points at the tree it
 * was built from.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.pelrara.waiter.R;

public final class ActLogin2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btLogin;

  /**
   * The ten digit buttons and CLS are separate fields rather than an array, so code treating them
   * alike has to name each one.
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

  /**
   * The lookup casts to TextInputEditText, so this layout must use that Material class here,
   * whereas ActLoginBinding accepts a plain EditText for the same id name.
   */
  @NonNull
  public final TextInputEditText edPassWord;

  /**
   * Guidelines are invisible positioning helpers in ConstraintLayout, yet bind still requires each
   * one, so deleting a guideline from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final AppCompatTextView lblLoginSerialNumber;

  @NonNull
  public final AppCompatTextView lblPassword;

  @NonNull
  public final AppCompatTextView lbllotuspecas;

  /**
   * Holds the pad buttons in the layout, but the buttons are also bound directly, so callers need
   * not search inside it.
   */
  @NonNull
  public final LinearLayoutCompat lyNumPad;

  /**
   * Takes the root plus 23 children in the order bind resolves them, and stores them without
   * further checks.
   */
  private ActLogin2Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btLogin,
      @NonNull AppCompatButton btNumPad0, @NonNull AppCompatButton btNumPad1,
      @NonNull AppCompatButton btNumPad2, @NonNull AppCompatButton btNumPad3,
      @NonNull AppCompatButton btNumPad4, @NonNull AppCompatButton btNumPad5,
      @NonNull AppCompatButton btNumPad6, @NonNull AppCompatButton btNumPad7,
      @NonNull AppCompatButton btNumPad8, @NonNull AppCompatButton btNumPad9,
      @NonNull AppCompatButton btNumPadCLS, @NonNull TextInputEditText edPassWord,
      @NonNull Guideline guideline18, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull Guideline guideline9,
      @NonNull AppCompatTextView lblLoginSerialNumber, @NonNull AppCompatTextView lblPassword,
      @NonNull AppCompatTextView lbllotuspecas, @NonNull LinearLayoutCompat lyNumPad) {
    this.rootView = rootView;
    this.btLogin = btLogin;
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
    this.edPassWord = edPassWord;
    this.guideline18 = guideline18;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.lblLoginSerialNumber = lblLoginSerialNumber;
    this.lblPassword = lblPassword;
    this.lbllotuspecas = lbllotuspecas;
    this.lyNumPad = lyNumPad;
  }

  /**
   * Narrows the return type to ConstraintLayout so callers can use constraint-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller must add the returned root to a hierarchy
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater: attaching there would make inflate return the
    // parent instead of the new root that bind expects.
    View root = inflater.inflate(R.layout.act_login2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on the
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLogin2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters only for the error message: if guideline5 and guideline9 are both absent, the
    // exception names guideline5, because it is checked first.
    missingId: {
      id = R.id.btLogin;
      // Lookups search beneath rootView, so children nested inside lyNumPad are found directly by
      // id.
      AppCompatButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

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

      id = R.id.edPassWord;
      TextInputEditText edPassWord = ViewBindings.findChildViewById(rootView, id);
      if (edPassWord == null) {
        break missingId;
      }

      // guideline18 is checked before guideline5 because lookups follow field order, not numeric
      // order.
      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.lblLoginSerialNumber;
      AppCompatTextView lblLoginSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblLoginSerialNumber == null) {
        break missingId;
      }

      id = R.id.lblPassword;
      AppCompatTextView lblPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblPassword == null) {
        break missingId;
      }

      id = R.id.lbllotuspecas;
      AppCompatTextView lbllotuspecas = ViewBindings.findChildViewById(rootView, id);
      if (lbllotuspecas == null) {
        break missingId;
      }

      id = R.id.lyNumPad;
      LinearLayoutCompat lyNumPad = ViewBindings.findChildViewById(rootView, id);
      if (lyNumPad == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each reference passed on is non-null.
      return new ActLogin2Binding((ConstraintLayout) rootView, btLogin, btNumPad0, btNumPad1,
          btNumPad2, btNumPad3, btNumPad4, btNumPad5, btNumPad6, btNumPad7, btNumPad8, btNumPad9,
          btNumPadCLS, edPassWord, guideline18, guideline5, guideline6, guideline7, guideline8,
          guideline9, lblLoginSerialNumber, lblPassword, lbllotuspecas, lyNumPad);
    }
    // The resource name, rather than the raw integer, makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
