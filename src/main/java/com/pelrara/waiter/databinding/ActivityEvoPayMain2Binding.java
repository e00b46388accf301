/*
 * Binds the activity_evo_pay_main2 layout, whose root is a LinearLayoutCompat, to eighteen typed
 * widget fields: buttons, text inputs, text views, an image view and one untyped View. The two
 * inflate overloads build the view tree and pass its root to bind. bind finds each child by id in
 * a fixed order, stops at the first one it cannot find, and otherwise hands all of them to the
 * private constructor. The fields are final and set once, so they keep pointing at the same
 * widgets for the binding's whole life. The binding reads nothing from the widgets and changes
 * none of them.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.pelrara.waiter.R;

public final class ActivityEvoPayMain2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAbbechen;

  @NonNull
  public final AppCompatButton btnBezahlen;

  @NonNull
  public final AppCompatButton btnCheckDetails;

  @NonNull
  public final AppCompatButton btnInit;

  /**
   * A Material TextInputEditText, found by its own id and not through any surrounding layout. Its
   * hint and error display depend on layout XML that this class does not check.
   */
  @NonNull
  public final TextInputEditText edtClientContactEmail;

  @NonNull
  public final TextInputEditText edtClientContactPhone;

  @NonNull
  public final AppCompatTextView edtTransactionId;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatTextView textView16;

  @NonNull
  public final AppCompatTextView textView18;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView78;

  @NonNull
  public final AppCompatTextView tvBetrag;

  @NonNull
  public final AppCompatTextView tvConnected;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvTrinkgeld;

  /**
   * Typed as plain View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View view2;

  /**
   * Every argument is annotated non-null, and bind only calls this after it has null-checked each
   * one. The public fields therefore never need null checks.
   */
  private ActivityEvoPayMain2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAbbechen, @NonNull AppCompatButton btnBezahlen,
      @NonNull AppCompatButton btnCheckDetails, @NonNull AppCompatButton btnInit,
      @NonNull TextInputEditText edtClientContactEmail,
      @NonNull TextInputEditText edtClientContactPhone,
      @NonNull AppCompatTextView edtTransactionId, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatTextView textView16, @NonNull AppCompatTextView textView18,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView78,
      @NonNull AppCompatTextView tvBetrag, @NonNull AppCompatTextView tvConnected,
      @NonNull AppCompatTextView tvResult, @NonNull AppCompatTextView tvTotal,
      @NonNull AppCompatTextView tvTrinkgeld, @NonNull View view2) {
    this.rootView = rootView;
    this.btnAbbechen = btnAbbechen;
    this.btnBezahlen = btnBezahlen;
    this.btnCheckDetails = btnCheckDetails;
    this.btnInit = btnInit;
    this.edtClientContactEmail = edtClientContactEmail;
    this.edtClientContactPhone = edtClientContactPhone;
    this.edtTransactionId = edtTransactionId;
    this.imageView4 = imageView4;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView2 = textView2;
    this.textView78 = textView78;
    this.tvBetrag = tvBetrag;
    this.tvConnected = tvConnected;
    this.tvResult = tvResult;
    this.tvTotal = tvTotal;
    this.tvTrinkgeld = tvTrinkgeld;
    this.view2 = view2;
  }

  /**
   * Narrows ViewBinding's View return type, so setContentView or addView callers can use the
   * LinearLayoutCompat directly.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvoPayMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvoPayMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the return value the
    // inflated root. With attachToRoot true the inflater would return parent, and bind would
    // search the wrong view. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_evo_pay_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvoPayMain2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup. Each null check breaks out
    // with id still set to the view that was not found, so the shared code after the block can
    // report it.
    missingId: {
      id = R.id.btnAbbechen;
      // findChildViewById is generic, so assigning to AppCompatButton checks the type. If the id
      // belongs to a different widget class, this line throws ClassCastException instead of
      // returning null.
      AppCompatButton btnAbbechen = ViewBindings.findChildViewById(rootView, id);
      if (btnAbbechen == null) {
        break missingId;
      }

      id = R.id.btnBezahlen;
      AppCompatButton btnBezahlen = ViewBindings.findChildViewById(rootView, id);
      if (btnBezahlen == null) {
        break missingId;
      }

      id = R.id.btnCheckDetails;
      AppCompatButton btnCheckDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckDetails == null) {
        break missingId;
      }

      id = R.id.btnInit;
      AppCompatButton btnInit = ViewBindings.findChildViewById(rootView, id);
      if (btnInit == null) {
        break missingId;
      }

      id = R.id.edtClientContactEmail;
      // The lookup searches the descendants of rootView and not rootView itself. An id found only
      // on the root counts as missing here.
      TextInputEditText edtClientContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtClientContactEmail == null) {
        break missingId;
      }

      id = R.id.edtClientContactPhone;
      TextInputEditText edtClientContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtClientContactPhone == null) {
        break missingId;
      }

      id = R.id.edtTransactionId;
      AppCompatTextView edtTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (edtTransactionId == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView16;
      AppCompatTextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      AppCompatTextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView78;
      AppCompatTextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }

      id = R.id.tvBetrag;
      AppCompatTextView tvBetrag = ViewBindings.findChildViewById(rootView, id);
      if (tvBetrag == null) {
        break missingId;
      }

      id = R.id.tvConnected;
      AppCompatTextView tvConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvConnected == null) {
        break missingId;
      }

      id = R.id.tvResult;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTrinkgeld;
      AppCompatTextView tvTrinkgeld = ViewBindings.findChildViewById(rootView, id);
      if (tvTrinkgeld == null) {
        break missingId;
      }

      id = R.id.view2;
      // The last lookup. Reaching the return below means all seventeen earlier lookups and this
      // one found a view.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root cast comes after the child checks. A missing child is therefore reported before a
      // wrong root class would be.
      return new ActivityEvoPayMain2Binding((LinearLayoutCompat) rootView, btnAbbechen, btnBezahlen,
          btnCheckDetails, btnInit, edtClientContactEmail, edtClientContactPhone, edtTransactionId,
          imageView4, textView16, textView18, textView2, textView78, tvBetrag, tvConnected,
          tvResult, tvTotal, tvTrinkgeld, view2);
    }
    // For example, if tvTrinkgeld is absent while all earlier ids are present, id equals
    // R.id.tvTrinkgeld. The message then ends with com.pelrara.waiter:id/tvTrinkgeld, and no
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
