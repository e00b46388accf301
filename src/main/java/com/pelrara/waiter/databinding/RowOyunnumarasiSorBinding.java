/*
 * Binds the row_oyunnumarasi_sor layout. Its LinearLayoutCompat root holds four
 * MaterialRadioButtons, an AutoCompleteTextView named input and five TextViews. The inflate
 * overloads create the view tree and pass it to bind, which finds all ten children by id in the
 * order the fields are declared. Only if every lookup succeeds does bind return an immutable
 * instance exposing them. Otherwise it throws a NullPointerException naming the first id not
 * found. Nothing in this class links the radio buttons to each other; any grouping comes from the
 * layout or the code that uses the binding.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pelrara.waiter.R;

public final class RowOyunnumarasiSorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialRadioButton cbNext;

  @NonNull
  public final MaterialRadioButton cbNext2;

  @NonNull
  public final MaterialRadioButton cbNext3;

  @NonNull
  public final MaterialRadioButton cbNow;

  @NonNull
  public final TextView felanfilan;

  @NonNull
  public final AutoCompleteTextView input;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView txtAktuelOyunSayisi;

  @NonNull
  public final TextView txtAktuell;

  @NonNull
  public final TextView txtTablenumber;

  /**
   * Private, so the only route to an instance is bind, which has already checked all ten views.
   */
  private RowOyunnumarasiSorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialRadioButton cbNext, @NonNull MaterialRadioButton cbNext2,
      @NonNull MaterialRadioButton cbNext3, @NonNull MaterialRadioButton cbNow,
      @NonNull TextView felanfilan, @NonNull AutoCompleteTextView input,
      @NonNull TextView textView20, @NonNull TextView txtAktuelOyunSayisi,
      @NonNull TextView txtAktuell, @NonNull TextView txtTablenumber) {
    // Each field is final and set once here, so the binding keeps referring to these exact views.
    this.rootView = rootView;
    this.cbNext = cbNext;
    this.cbNext2 = cbNext2;
    this.cbNext3 = cbNext3;
    this.cbNow = cbNow;
    this.felanfilan = felanfilan;
    this.input = input;
    this.textView20 = textView20;
    this.txtAktuelOyunSayisi = txtAktuelOyunSayisi;
    this.txtAktuell = txtAktuell;
    this.txtTablenumber = txtTablenumber;
  }

  /**
   * Returns the view that bind was given, typed as LinearLayoutCompat so callers can add it to a
   * container or dialog directly.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Creates the layout with no parent: no parent layout parameters are applied, and the caller
   * attaches the root wherever it is needed.
   */
  @NonNull
  public static RowOyunnumarasiSorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOyunnumarasiSorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that root is the layout's own root, which bind must cast;
    // attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.row_oyunnumarasi_sor, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOyunnumarasiSorBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break keeps id at the failed lookup. If txtAktuell is missing, the
    // nine lookups before it passed, txtTablenumber is never searched, and the exception names
    // txtAktuell.
    missingId: {
      id = R.id.cbNext;
      MaterialRadioButton cbNext = ViewBindings.findChildViewById(rootView, id);
      if (cbNext == null) {
        break missingId;
      }

      id = R.id.cbNext2;
      MaterialRadioButton cbNext2 = ViewBindings.findChildViewById(rootView, id);
      if (cbNext2 == null) {
        break missingId;
      }

      id = R.id.cbNext3;
      MaterialRadioButton cbNext3 = ViewBindings.findChildViewById(rootView, id);
      if (cbNext3 == null) {
        break missingId;
      }

      id = R.id.cbNow;
      MaterialRadioButton cbNow = ViewBindings.findChildViewById(rootView, id);
      if (cbNow == null) {
        break missingId;
      }

      id = R.id.felanfilan;
      TextView felanfilan = ViewBindings.findChildViewById(rootView, id);
      if (felanfilan == null) {
        break missingId;
      }

      id = R.id.input;
      // The result is assigned as AutoCompleteTextView, so a view with id input of another class
      // throws ClassCastException rather than breaking out.
      AutoCompleteTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.txtAktuelOyunSayisi;
      TextView txtAktuelOyunSayisi = ViewBindings.findChildViewById(rootView, id);
      if (txtAktuelOyunSayisi == null) {
        break missingId;
      }

      id = R.id.txtAktuell;
      TextView txtAktuell = ViewBindings.findChildViewById(rootView, id);
      if (txtAktuell == null) {
        break missingId;
      }

      id = R.id.txtTablenumber;
      TextView txtTablenumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTablenumber == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayoutCompat.
      return new RowOyunnumarasiSorBinding((LinearLayoutCompat) rootView, cbNext, cbNext2, cbNext3,
          cbNow, felanfilan, input, textView20, txtAktuelOyunSayisi, txtAktuell, txtTablenumber);
    }
    // Only a break reaches this line, so id is always the one lookup that failed, and its resource
    // name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
