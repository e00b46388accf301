/*
 * Binds the dialog_payment layout and exposes fourteen required children as public final fields: a
 * close button, five LinearLayoutCompat sections, a NestedScrollView, six text views and one plain
 * View. Both inflate overloads route through bind, which looks the children up by ID under the
 * root in declaration order and throws a NullPointerException naming the first ID not found. The
 * root is cast to LinearLayoutCompat and returned by getRoot. Once built, the fields never change.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * Each instance belongs to one inflated copy of the dialog layout; reinflating requires a new
 * binding.
 */
public final class DialogPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as AppCompatImageButton, so the view with R.id.btnClose must be that class or a
   * subclass, or assignment of the lookup result throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final LinearLayoutCompat llAbbrechenPayment;

  @NonNull
  public final LinearLayoutCompat llEvoPay;

  @NonNull
  public final LinearLayoutCompat llLPOpiPaymentService;

  @NonNull
  public final LinearLayoutCompat llLPPaymentService;

  @NonNull
  public final LinearLayoutCompat llNormalPayment;

  /**
   * Every child, this one included, is found by searching the whole subtree under the root, so the
   * binding records no nesting; sections may sit inside or outside this scroll view without
   * changing how they are found.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView textView2121;

  @NonNull
  public final AppCompatTextView textView2165;

  @NonNull
  public final AppCompatTextView textView22;

  @NonNull
  public final AppCompatTextView tvBetrag;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvTrinkgeld;

  /**
   * Declared as plain View, so any widget carrying R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller, and it passes each view only after its null check.
   */
  private DialogPaymentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull LinearLayoutCompat llAbbrechenPayment,
      @NonNull LinearLayoutCompat llEvoPay, @NonNull LinearLayoutCompat llLPOpiPaymentService,
      @NonNull LinearLayoutCompat llLPPaymentService, @NonNull LinearLayoutCompat llNormalPayment,
      @NonNull NestedScrollView nestedScrollView, @NonNull AppCompatTextView textView2121,
      @NonNull AppCompatTextView textView2165, @NonNull AppCompatTextView textView22,
      @NonNull AppCompatTextView tvBetrag, @NonNull AppCompatTextView tvTotal,
      @NonNull AppCompatTextView tvTrinkgeld, @NonNull View view) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llAbbrechenPayment = llAbbrechenPayment;
    this.llEvoPay = llEvoPay;
    this.llLPOpiPaymentService = llLPOpiPaymentService;
    this.llLPPaymentService = llLPPaymentService;
    this.llNormalPayment = llNormalPayment;
    this.nestedScrollView = nestedScrollView;
    this.textView2121 = textView2121;
    this.textView2165 = textView2165;
    this.textView22 = textView22;
    this.tvBetrag = tvBetrag;
    this.tvTotal = tvTotal;
    this.tvTrinkgeld = tvTrinkgeld;
    this.view = view;
  }

  /**
   * Returns the root with its concrete LinearLayoutCompat type rather than ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and its XML layout params unapplied.
   */
  @NonNull
  public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root pointing at the dialog's own top view; attachment is done
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view tree inflated elsewhere, provided it holds all fourteen IDs and its root is a
   * LinearLayoutCompat.
   */
  @NonNull
  public static DialogPaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup breaks out of this labeled block with id set to the failing ID; falling
    // through to the return inside means all lookups succeeded.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.llAbbrechenPayment;
      LinearLayoutCompat llAbbrechenPayment = ViewBindings.findChildViewById(rootView, id);
      if (llAbbrechenPayment == null) {
        break missingId;
      }

      id = R.id.llEvoPay;
      LinearLayoutCompat llEvoPay = ViewBindings.findChildViewById(rootView, id);
      if (llEvoPay == null) {
        break missingId;
      }

      id = R.id.llLPOpiPaymentService;
      LinearLayoutCompat llLPOpiPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (llLPOpiPaymentService == null) {
        break missingId;
      }

      id = R.id.llLPPaymentService;
      LinearLayoutCompat llLPPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (llLPPaymentService == null) {
        break missingId;
      }

      id = R.id.llNormalPayment;
      LinearLayoutCompat llNormalPayment = ViewBindings.findChildViewById(rootView, id);
      if (llNormalPayment == null) {
        break missingId;
      }

      // The error message reports the resource form nested_scroll_view, not the field name
      // nestedScrollView.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.textView2121;
      AppCompatTextView textView2121 = ViewBindings.findChildViewById(rootView, id);
      if (textView2121 == null) {
        break missingId;
      }

      id = R.id.textView2165;
      AppCompatTextView textView2165 = ViewBindings.findChildViewById(rootView, id);
      if (textView2165 == null) {
        break missingId;
      }

      id = R.id.textView22;
      AppCompatTextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All fourteen children were found, so none of the constructor's non-null arguments can be
      // null here.
      return new DialogPaymentBinding((LinearLayoutCompat) rootView, btnClose,
          llAbbrechenPayment, llEvoPay, llLPOpiPaymentService, llLPPaymentService,
          llNormalPayment, nestedScrollView, textView2121, textView2165, textView22, tvBetrag,
          tvTotal, tvTrinkgeld, view);
    }
    // Example: if llEvoPay is absent but btnClose and llAbbrechenPayment are present, id holds
    // R.id.llEvoPay and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
