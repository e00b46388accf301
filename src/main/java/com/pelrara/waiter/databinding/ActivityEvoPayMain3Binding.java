/*
 * Binds the activity_evo_pay_main3 layout, whose root is a ScrollView, to twenty-five typed widget
 * fields: buttons, a checkbox, edit texts, radio buttons with a radio group, a spinner and text
 * views. Callers get an instance from either inflate overload, which inflates the layout and
 * passes its root to bind, or from bind on a view inflated elsewhere. bind looks up each child by
 * its snake_case id, in field order, and throws on the first id it cannot find. All fields are
 * final and set only in the private constructor. The binding reads no input values and sets no
 * listener, adapter or text, so callers set up widget behavior after binding.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActivityEvoPayMain3Binding implements ViewBinding {
  /**
   * A ScrollView may host only one direct child, so every widget below lives inside that single
   * child's subtree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBind;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final Button btnRegisterV1;

  @NonNull
  public final Button btnRegisterV2;

  @NonNull
  public final Button btnSaleV1;

  @NonNull
  public final Button btnSaleV2;

  @NonNull
  public final Button btnStartSettingsPage;

  @NonNull
  public final Button btnState;

  @NonNull
  public final Button btnUnbind;

  /**
   * Typed as AppCompatCheckBox, so a plain CheckBox with this id fails the type check in bind.
   */
  @NonNull
  public final AppCompatCheckBox chbPrintEnabled;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtCancelId;

  @NonNull
  public final EditText edtClientApiId;

  @NonNull
  public final EditText edtClientContactEmail;

  @NonNull
  public final EditText edtClientContactPhone;

  @NonNull
  public final EditText edtTransactionId;

  @NonNull
  public final RadioButton rbtnRefund;

  @NonNull
  public final RadioButton rbtnSale;

  @NonNull
  public final RadioButton rbtnSettlement;

  @NonNull
  public final RadioButton rbtnVoid;

  /**
   * Held as a separate field from the four radio buttons. bind checks only that each id exists
   * somewhere under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup rgroupTransType;

  /**
   * Only the spinner view is captured here. Any adapter or selection state must be set by the
   * caller.
   */
  @NonNull
  public final AppCompatSpinner spnPreferableReceiptMethod;

  @NonNull
  public final TextView tvConnected;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResult2;

  /**
   * Reached only from bind, after all twenty-five lookups have returned non-null views, which
   * keeps the NonNull annotations on the public fields true.
   */
  private ActivityEvoPayMain3Binding(@NonNull ScrollView rootView, @NonNull Button btnBind,
      @NonNull Button btnDetail, @NonNull Button btnRegisterV1, @NonNull Button btnRegisterV2,
      @NonNull Button btnSaleV1, @NonNull Button btnSaleV2, @NonNull Button btnStartSettingsPage,
      @NonNull Button btnState, @NonNull Button btnUnbind,
      @NonNull AppCompatCheckBox chbPrintEnabled, @NonNull EditText edtAmount,
      @NonNull EditText edtCancelId, @NonNull EditText edtClientApiId,
      @NonNull EditText edtClientContactEmail, @NonNull EditText edtClientContactPhone,
      @NonNull EditText edtTransactionId, @NonNull RadioButton rbtnRefund,
      @NonNull RadioButton rbtnSale, @NonNull RadioButton rbtnSettlement,
      @NonNull RadioButton rbtnVoid, @NonNull RadioGroup rgroupTransType,
      @NonNull AppCompatSpinner spnPreferableReceiptMethod, @NonNull TextView tvConnected,
      @NonNull TextView tvResult, @NonNull TextView tvResult2) {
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
    this.edtAmount = edtAmount;
    this.edtCancelId = edtCancelId;
    this.edtClientApiId = edtClientApiId;
    this.edtClientContactEmail = edtClientContactEmail;
    this.edtClientContactPhone = edtClientContactPhone;
    this.edtTransactionId = edtTransactionId;
    this.rbtnRefund = rbtnRefund;
    this.rbtnSale = rbtnSale;
    this.rbtnSettlement = rbtnSettlement;
    this.rbtnVoid = rbtnVoid;
    this.rgroupTransType = rgroupTransType;
    this.spnPreferableReceiptMethod = spnPreferableReceiptMethod;
    this.tvConnected = tvConnected;
    this.tvResult = tvResult;
    this.tvResult2 = tvResult2;
  }

  /**
   * Narrowed to ScrollView so callers can scroll programmatically without casting the result of
   * getRoot.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvoPayMain3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvoPayMain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the inflated ScrollView. Attaching
    // is done by the addView below. A true attachToParent with a null parent cannot be honored, so
    // parent is required in that case.
    View root = inflater.inflate(R.layout.activity_evo_pay_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvoPayMain3Binding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks to the code after this block with id still set to the view that
    // was absent. This lets one throw statement serve all twenty-five lookups.
    missingId: {
      id = R.id.btn_bind;
      // The generic lookup casts to the declared field type on assignment. A view with this id but
      // of another class raises ClassCastException here, not the missing-view error.
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_register_v1;
      Button btnRegisterV1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterV1 == null) {
        break missingId;
      }

      id = R.id.btn_register_v2;
      Button btnRegisterV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterV2 == null) {
        break missingId;
      }

      id = R.id.btn_sale_v1;
      Button btnSaleV1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSaleV1 == null) {
        break missingId;
      }

      id = R.id.btn_sale_v2;
      Button btnSaleV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSaleV2 == null) {
        break missingId;
      }

      id = R.id.btn_start_settings_page;
      Button btnStartSettingsPage = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSettingsPage == null) {
        break missingId;
      }

      id = R.id.btn_state;
      Button btnState = ViewBindings.findChildViewById(rootView, id);
      if (btnState == null) {
        break missingId;
      }

      id = R.id.btn_unbind;
      Button btnUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbind == null) {
        break missingId;
      }

      id = R.id.chb_print_enabled;
      AppCompatCheckBox chbPrintEnabled = ViewBindings.findChildViewById(rootView, id);
      if (chbPrintEnabled == null) {
        break missingId;
      }

      id = R.id.edt_amount;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edt_cancel_id;
      EditText edtCancelId = ViewBindings.findChildViewById(rootView, id);
      if (edtCancelId == null) {
        break missingId;
      }

      id = R.id.edt_client_api_id;
      EditText edtClientApiId = ViewBindings.findChildViewById(rootView, id);
      if (edtClientApiId == null) {
        break missingId;
      }

      id = R.id.edt_client_contact_email;
      EditText edtClientContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtClientContactEmail == null) {
        break missingId;
      }

      id = R.id.edt_client_contact_phone;
      EditText edtClientContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtClientContactPhone == null) {
        break missingId;
      }

      id = R.id.edt_transaction_id;
      EditText edtTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (edtTransactionId == null) {
        break missingId;
      }

      id = R.id.rbtn_refund;
      // Only the id is checked. Whether this button is a child of rgroup_trans_type is up to the
      // layout.
      RadioButton rbtnRefund = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRefund == null) {
        break missingId;
      }

      id = R.id.rbtn_sale;
      RadioButton rbtnSale = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSale == null) {
        break missingId;
      }

      id = R.id.rbtn_settlement;
      RadioButton rbtnSettlement = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSettlement == null) {
        break missingId;
      }

      id = R.id.rbtn_void;
      RadioButton rbtnVoid = ViewBindings.findChildViewById(rootView, id);
      if (rbtnVoid == null) {
        break missingId;
      }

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

      id = R.id.tv_connected;
      // Search order matters when ids repeat. If two descendants share tv_connected, the lookup
      // returns the first one the traversal reaches.
      TextView tvConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvConnected == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result2;
      // Last lookup. Passing it means the return below runs, so only a wrong root class can still
      // fail.
      TextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      // The root is cast last. If the layout's root were not a ScrollView, this would throw
      // ClassCastException even though every child was found.
      return new ActivityEvoPayMain3Binding((ScrollView) rootView, btnBind, btnDetail,
          btnRegisterV1, btnRegisterV2, btnSaleV1, btnSaleV2, btnStartSettingsPage, btnState,
          btnUnbind, chbPrintEnabled, edtAmount, edtCancelId, edtClientApiId, edtClientContactEmail,
          edtClientContactPhone, edtTransactionId, rbtnRefund, rbtnSale, rbtnSettlement,
          rbtnVoid, rgroupTransType, spnPreferableReceiptMethod, tvConnected, tvResult, tvResult2);
    }
    // For example, with edt_amount missing and every earlier id present, id equals
    // R.id.edt_amount. The message ends with com.pelrara.waiter:id/edt_amount, and the later ids
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
