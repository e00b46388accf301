/*
 * Holds typed references to every view of the activity_evo_pay_main4 layout, so callers reach them
 * without repeated lookups. Both inflate overloads inflate that layout and hand its root to bind.
 * bind resolves each child by ID and either builds the instance or throws, naming the first ID it
 * could not find. The root must be a LinearLayoutCompat, because bind casts to it. All fields are
 * final and set once in the private constructor, so an instance always reflects exactly the view
 * tree it was bound to.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.pelrara.waiter.R;

/**
 * Implements ViewBinding so generic code can take the root through getRoot, for example to pass it
 * to setContentView, without knowing this class.
 */
public final class ActivityEvoPayMain4Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with the narrower
   * LinearLayoutCompat type rather than plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnBind;

  @NonNull
  public final AppCompatButton btnDetail;

  @NonNull
  public final AppCompatButton btnRegisterV1;

  @NonNull
  public final AppCompatButton btnRegisterV2;

  @NonNull
  public final AppCompatButton btnSaleV1;

  @NonNull
  public final AppCompatButton btnSaleV2;

  @NonNull
  public final AppCompatButton btnStartSettingsPage;

  @NonNull
  public final AppCompatButton btnState;

  @NonNull
  public final AppCompatButton btnUnbind;

  @NonNull
  public final AppCompatCheckBox chbPrintEnabled;

  @NonNull
  public final AppCompatEditText edtCancelId;

  @NonNull
  public final AppCompatEditText edtClientApiId;

  @NonNull
  public final AppCompatEditText edtTransactionId;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatRadioButton rbtnRefund;

  @NonNull
  public final AppCompatRadioButton rbtnSale;

  @NonNull
  public final AppCompatRadioButton rbtnSettlement;

  @NonNull
  public final AppCompatRadioButton rbtnVoid;

  @NonNull
  public final RadioGroup rgroupTransType;

  @NonNull
  public final AppCompatSpinner spnPreferableReceiptMethod;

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

  /**
   * Despite the tv prefix, this is an editable text input typed as TextInputEditText, not a plain
   * text view; tvPhone below is the same.
   */
  @NonNull
  public final TextInputEditText tvEmail;

  @NonNull
  public final TextInputEditText tvPhone;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvResult2;

  @NonNull
  public final AppCompatTextView tvServiceStatus;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvTrinkgeld;

  /**
   * Private, so bind is the only path to an instance; since bind returns only after every lookup
   * is non-null, every field of a constructed binding is non-null.
   */
  private ActivityEvoPayMain4Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnBind, @NonNull AppCompatButton btnDetail,
      @NonNull AppCompatButton btnRegisterV1, @NonNull AppCompatButton btnRegisterV2,
      @NonNull AppCompatButton btnSaleV1, @NonNull AppCompatButton btnSaleV2,
      @NonNull AppCompatButton btnStartSettingsPage, @NonNull AppCompatButton btnState,
      @NonNull AppCompatButton btnUnbind, @NonNull AppCompatCheckBox chbPrintEnabled,
      @NonNull AppCompatEditText edtCancelId, @NonNull AppCompatEditText edtClientApiId,
      @NonNull AppCompatEditText edtTransactionId, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatRadioButton rbtnRefund, @NonNull AppCompatRadioButton rbtnSale,
      @NonNull AppCompatRadioButton rbtnSettlement, @NonNull AppCompatRadioButton rbtnVoid,
      @NonNull RadioGroup rgroupTransType,
      @NonNull AppCompatSpinner spnPreferableReceiptMethod, @NonNull AppCompatTextView textView16,
      @NonNull AppCompatTextView textView18, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView78, @NonNull AppCompatTextView tvBetrag,
      @NonNull AppCompatTextView tvConnected, @NonNull TextInputEditText tvEmail,
      @NonNull TextInputEditText tvPhone, @NonNull AppCompatTextView tvResult,
      @NonNull AppCompatTextView tvResult2, @NonNull AppCompatTextView tvServiceStatus,
      @NonNull AppCompatTextView tvTotal, @NonNull AppCompatTextView tvTrinkgeld) {
    // Each argument is stored as given, in declaration order; the constructor does no checks of
    // its own and relies on bind having validated all of them.
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnDetail = btnDetail;
    this.btnRegisterV1 = btnRegisterV1;
    this.btnRegisterV2 = btnRegisterV2;
    this.btnSaleV1 = btnSaleV1;
    this.btnSaleV2 = btnSaleV2;
    this.btnStartSettingsPage = btnStartSettingsPage;
    this.btnState = btnState;
    this.btnUnbind = btnUnbind;
    this.chbPrintEnabled = chbPrintEnabled;
    this.edtCancelId = edtCancelId;
    this.edtClientApiId = edtClientApiId;
    this.edtTransactionId = edtTransactionId;
    this.imageView4 = imageView4;
    this.rbtnRefund = rbtnRefund;
    this.rbtnSale = rbtnSale;
    this.rbtnSettlement = rbtnSettlement;
    this.rbtnVoid = rbtnVoid;
    this.rgroupTransType = rgroupTransType;
    this.spnPreferableReceiptMethod = spnPreferableReceiptMethod;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView2 = textView2;
    this.textView78 = textView78;
    this.tvBetrag = tvBetrag;
    this.tvConnected = tvConnected;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvResult = tvResult;
    this.tvResult2 = tvResult2;
    this.tvServiceStatus = tvServiceStatus;
    this.tvTotal = tvTotal;
    this.tvTrinkgeld = tvTrinkgeld;
  }

  /**
   * Covariant override of ViewBinding.getRoot: callers holding this concrete type get a
   * LinearLayoutCompat without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is known yet: it delegates with a null parent and
   * attachToParent false. The root is then created without parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityEvoPayMain4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * explicitly below.
   */
  @NonNull
  public static ActivityEvoPayMain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params
    // for the root, and attaching is left to the explicit step below so it happens at most once.
    View root = inflater.inflate(R.layout.activity_evo_pay_main4, parent, false);
    // A null parent combined with true reaches addView on null and throws NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose subtree carries all the required IDs, not only a view
   * from the inflate methods. The work is one linear run of lookups with no caching; each call
   * walks the tree afresh.
   */
  @NonNull
  public static ActivityEvoPayMain4Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Labelled block used as a single error exit. Any failed lookup breaks out with id holding the
    // failing ID. The success path returns from inside the block, so the code after it runs only
    // when a view is missing.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it names exactly the view that
      // failed. Because lookups run in this fixed order, when several views are missing only the
      // first in this order is reported. For example, if btn_detail and tv_result were both
      // absent, the message would name btn_detail.
      id = R.id.btn_bind;
      // findChildViewById is generic, so the declared local type fixes the expected class. A view
      // with the right ID but an incompatible class fails with ClassCastException at the
      // assignment, not through the missing-ID path.
      AppCompatButton btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      AppCompatButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_register_v1;
      AppCompatButton btnRegisterV1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterV1 == null) {
        break missingId;
      }

      id = R.id.btn_register_v2;
      AppCompatButton btnRegisterV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterV2 == null) {
        break missingId;
      }

      id = R.id.btn_sale_v1;
      AppCompatButton btnSaleV1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSaleV1 == null) {
        break missingId;
      }

      id = R.id.btn_sale_v2;
      AppCompatButton btnSaleV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSaleV2 == null) {
        break missingId;
      }

      id = R.id.btn_start_settings_page;
      AppCompatButton btnStartSettingsPage = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSettingsPage == null) {
        break missingId;
      }

      id = R.id.btn_state;
      AppCompatButton btnState = ViewBindings.findChildViewById(rootView, id);
      if (btnState == null) {
        break missingId;
      }

      id = R.id.btn_unbind;
      AppCompatButton btnUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbind == null) {
        break missingId;
      }

      // From here on the same find-check-break pattern repeats for checkboxes, edit texts, the
      // image, radio buttons and spinner; only the ID and the expected type change.
      id = R.id.chb_print_enabled;
      AppCompatCheckBox chbPrintEnabled = ViewBindings.findChildViewById(rootView, id);
      if (chbPrintEnabled == null) {
        break missingId;
      }

      id = R.id.edt_cancel_id;
      AppCompatEditText edtCancelId = ViewBindings.findChildViewById(rootView, id);
      if (edtCancelId == null) {
        break missingId;
      }

      id = R.id.edt_client_api_id;
      AppCompatEditText edtClientApiId = ViewBindings.findChildViewById(rootView, id);
      if (edtClientApiId == null) {
        break missingId;
      }

      id = R.id.edt_transaction_id;
      AppCompatEditText edtTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (edtTransactionId == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.rbtn_refund;
      AppCompatRadioButton rbtnRefund = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRefund == null) {
        break missingId;
      }

      id = R.id.rbtn_sale;
      AppCompatRadioButton rbtnSale = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSale == null) {
        break missingId;
      }

      id = R.id.rbtn_settlement;
      AppCompatRadioButton rbtnSettlement = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSettlement == null) {
        break missingId;
      }

      id = R.id.rbtn_void;
      AppCompatRadioButton rbtnVoid = ViewBindings.findChildViewById(rootView, id);
      if (rbtnVoid == null) {
        break missingId;
      }

      // This lookup expects a framework RadioGroup rather than an AppCompat class, so the layout
      // element must be of that type or a subclass.
      id = R.id.rgroup_trans_type;
      RadioGroup rgroupTransType = ViewBindings.findChildViewById(rootView, id);
      if (rgroupTransType == null) {
        break missingId;
      }

      id = R.id.spn_preferable_receipt_method;
      AppCompatSpinner spnPreferableReceiptMethod = ViewBindings.findChildViewById(rootView, id);
      if (spnPreferableReceiptMethod == null) {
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

      // Text views are looked up under both camel-case IDs such as tvBetrag and snake-case IDs
      // such as tv_connected; each ID must match the layout exactly.
      id = R.id.tvBetrag;
      AppCompatTextView tvBetrag = ViewBindings.findChildViewById(rootView, id);
      if (tvBetrag == null) {
        break missingId;
      }

      id = R.id.tv_connected;
      AppCompatTextView tvConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvConnected == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextInputEditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextInputEditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result2;
      AppCompatTextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      id = R.id.tvServiceStatus;
      AppCompatTextView tvServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceStatus == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Last lookup; passing it means all required children were found.
      id = R.id.tvTrinkgeld;
      AppCompatTextView tvTrinkgeld = ViewBindings.findChildViewById(rootView, id);
      if (tvTrinkgeld == null) {
        break missingId;
      }

      // The root itself is cast only here, after all child lookups succeed. If the root is not a
      // LinearLayoutCompat, the result is a ClassCastException rather than the missing-view
      // exception, even when every child exists.
      return new ActivityEvoPayMain4Binding((LinearLayoutCompat) rootView, btnBind, btnDetail,
          btnRegisterV1, btnRegisterV2, btnSaleV1, btnSaleV2, btnStartSettingsPage, btnState,
          btnUnbind, chbPrintEnabled, edtCancelId, edtClientApiId, edtTransactionId, imageView4,
          rbtnRefund, rbtnSale, rbtnSettlement, rbtnVoid, rgroupTransType, spnPreferableReceiptMethod,
          textView16, textView18, textView2, textView78, tvBetrag, tvConnected, tvEmail, tvPhone,
          tvResult, tvResult2, tvServiceStatus, tvTotal, tvTrinkgeld);
    }
    // Turns the numeric ID into its readable resource name in package:type/entry form, so the
    // message names the layout ID instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching a missing-view failure must catch that
    // type; the message carries the resource name resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
