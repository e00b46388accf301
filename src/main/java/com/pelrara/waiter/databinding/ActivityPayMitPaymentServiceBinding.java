/*
 * Binds the views of the activity_pay_mit_payment_service layout to typed fields. Among them are
 * two buttons, three text inputs, a switch, a nested linear container and several text views. Both
 * inflate overloads route the inflated tree into bind, which is also callable directly on an
 * existing tree. bind resolves fifteen child IDs in a fixed order and passes them to the private
 * constructor, and the resulting fields are fixed for the instance's life. The first ID that
 * cannot be found stops the lookups and raises a NullPointerException carrying that ID's resource
 * name.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.pelrara.waiter.R;

/**
 * An instance exists only after every one of its fifteen child views was found, so code holding a
 * binding can use any field without a null check.
 */
public final class ActivityPayMitPaymentServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAbbrechen;

  @NonNull
  public final AppCompatButton btnBezahlenMitPayService;

  /**
   * The three input fields below are bound from resource IDs spelled with an underscore before the
   * trailing digit. The field names leave that underscore out.
   */
  @NonNull
  public final TextInputEditText edPaymentServiceTerminalIP1;

  @NonNull
  public final TextInputEditText edPaymentServiceTerminalName1;

  @NonNull
  public final TextInputEditText edPaymentServiceTerminalPort1;

  @NonNull
  public final AppCompatImageView imageView4;

  /**
   * A container bound alongside its siblings. Because lookups search the whole tree under the
   * root, views nested inside it are found like any other.
   */
  @NonNull
  public final LinearLayoutCompat llPos1;

  @NonNull
  public final SwitchMaterial swPosbenutzen1;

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
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvTrinkgeld;

  /**
   * Private, and reached only from bind once all fifteen lookups have returned non-null views.
   */
  private ActivityPayMitPaymentServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAbbrechen, @NonNull AppCompatButton btnBezahlenMitPayService,
      @NonNull TextInputEditText edPaymentServiceTerminalIP1,
      @NonNull TextInputEditText edPaymentServiceTerminalName1,
      @NonNull TextInputEditText edPaymentServiceTerminalPort1,
      @NonNull AppCompatImageView imageView4, @NonNull LinearLayoutCompat llPos1,
      @NonNull SwitchMaterial swPosbenutzen1, @NonNull AppCompatTextView textView16,
      @NonNull AppCompatTextView textView18, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView78, @NonNull AppCompatTextView tvBetrag,
      @NonNull AppCompatTextView tvTotal, @NonNull AppCompatTextView tvTrinkgeld) {
    this.rootView = rootView;
    this.btnAbbrechen = btnAbbrechen;
    this.btnBezahlenMitPayService = btnBezahlenMitPayService;
    this.edPaymentServiceTerminalIP1 = edPaymentServiceTerminalIP1;
    this.edPaymentServiceTerminalName1 = edPaymentServiceTerminalName1;
    this.edPaymentServiceTerminalPort1 = edPaymentServiceTerminalPort1;
    this.imageView4 = imageView4;
    this.llPos1 = llPos1;
    this.swPosbenutzen1 = swPosbenutzen1;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView2 = textView2;
    this.textView78 = textView78;
    this.tvBetrag = tvBetrag;
    this.tvTotal = tvTotal;
    this.tvTrinkgeld = tvTrinkgeld;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayMitPaymentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayMitPaymentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. This keeps the returned view the layout's root in
    // both cases, which bind needs because it casts that view to the root type.
    View root = inflater.inflate(R.layout.activity_pay_mit_payment_service, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayMitPaymentServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and id is reassigned before each one, so the thrown
    // message names the earliest absent view. For example, if the port input and the switch are
    // both missing, the port ID is reported, because it is checked five steps earlier.
    missingId: {
      id = R.id.btnAbbrechen;
      AppCompatButton btnAbbrechen = ViewBindings.findChildViewById(rootView, id);
      if (btnAbbrechen == null) {
        break missingId;
      }

      id = R.id.btnBezahlenMitPayService;
      AppCompatButton btnBezahlenMitPayService = ViewBindings.findChildViewById(rootView, id);
      if (btnBezahlenMitPayService == null) {
        break missingId;
      }

      // The resource name here keeps the underscore, so an error for this view shows
      // edPaymentServiceTerminalIP_1 rather than the field's spelling.
      id = R.id.edPaymentServiceTerminalIP_1;
      TextInputEditText edPaymentServiceTerminalIP1 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalIP1 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalName_1;
      TextInputEditText edPaymentServiceTerminalName1 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalName1 == null) {
        break missingId;
      }

      id = R.id.edPaymentServiceTerminalPort_1;
      TextInputEditText edPaymentServiceTerminalPort1 = ViewBindings.findChildViewById(rootView, id);
      if (edPaymentServiceTerminalPort1 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.llPos1;
      LinearLayoutCompat llPos1 = ViewBindings.findChildViewById(rootView, id);
      if (llPos1 == null) {
        break missingId;
      }

      id = R.id.swPosbenutzen1;
      SwitchMaterial swPosbenutzen1 = ViewBindings.findChildViewById(rootView, id);
      if (swPosbenutzen1 == null) {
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

      // Reached only when all fifteen lookups returned views. The cast still fails with a
      // ClassCastException if the root passed in is not a LinearLayoutCompat.
      return new ActivityPayMitPaymentServiceBinding((LinearLayoutCompat) rootView, btnAbbrechen,
          btnBezahlenMitPayService, edPaymentServiceTerminalIP1, edPaymentServiceTerminalName1,
          edPaymentServiceTerminalPort1, imageView4, llPos1, swPosbenutzen1, textView16, textView18,
          textView2, textView78, tvBetrag, tvTotal, tvTrinkgeld);
    }
    // Reached only through a break. The message names the missing ID in full, for example
    // "com.pelrara.waiter:id/edPaymentServiceTerminalPort_1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
