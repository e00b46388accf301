/*
 * Gives typed, non-null handles to the views of layout activity_evo_pay_main: a ScrollView root
 * holding nine buttons, a check box, six text fields, four radio buttons, a radio group, a spinner
 * and three text views. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds every required child by id and only then calls the private constructor, so any instance
 * that exists has all twenty-five view fields set. A missing child makes bind throw a
 * NullPointerException naming that id. Nothing is cached: each call to bind looks the views up
 * again.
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

/**
 * Holds the views of one inflated copy of the layout. The constructor is private, so bind is the
 * only way to obtain an instance.
 */
public final class ActivityEvoPayMainBinding implements ViewBinding {
  /**
   * Holds the root handed to bind, cast to ScrollView; every bound view below sits somewhere under
   * it, and getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and set once by bind, so it stays tied to the view tree that bind
   * received. After a fresh inflate, an older binding still points at the old views.
   */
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

  @NonNull
  public final RadioGroup rgroupTransType;

  @NonNull
  public final AppCompatSpinner spnPreferableReceiptMethod;

  @NonNull
  public final TextView tvConnected;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResult2;

  private ActivityEvoPayMainBinding(@NonNull ScrollView rootView, @NonNull Button btnBind,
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
   * Returns the same view bind was given, already typed as ScrollView; it contains every bound
   * child.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root itself.
   * With no parent, the inflater cannot build layout params for the root, so the root's own layout
   * attributes from the XML are dropped.
   */
  @NonNull
  public static ActivityEvoPayMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvoPayMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return parent instead of
    // the layout's root, and bind needs the layout's root. parent, when given, only supplies
    // layout params, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_evo_pay_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes when the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's ScrollView root. The lookups run in a fixed order and stop at
   * the first missing child.
   */
  @NonNull
  public static ActivityEvoPayMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if btn_detail is absent, the btn_bind lookup succeeds and id becomes
    // R.id.btn_detail. That lookup returns null, and control jumps past the return to the throw
    // with that id.
    missingId: {
      id = R.id.btn_bind;
      // findChildViewById searches the views under rootView and returns a type inferred from the
      // assignment. A view found under this id but of another class therefore fails with a
      // ClassCastException, not a null.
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

      // The view under this id must be an AppCompatSpinner or a subclass, or the assignment throws
      // ClassCastException.
      id = R.id.spn_preferable_receipt_method;
      AppCompatSpinner spnPreferableReceiptMethod = ViewBindings.findChildViewById(rootView, id);
      if (spnPreferableReceiptMethod == null) {
        break missingId;
      }

      id = R.id.tv_connected;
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
      TextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The ScrollView cast happens here,
      // after the lookups, so a wrong root type with all children present fails only at this
      // point.
      return new ActivityEvoPayMainBinding((ScrollView) rootView, btnBind, btnDetail, btnRegisterV1,
          btnRegisterV2, btnSaleV1, btnSaleV2, btnStartSettingsPage, btnState, btnUnbind,
          chbPrintEnabled, edtAmount, edtCancelId, edtClientApiId, edtClientContactEmail,
          edtClientContactPhone, edtTransactionId, rbtnRefund, rbtnSale, rbtnSettlement, rbtnVoid,
          rgroupTransType, spnPreferableReceiptMethod, tvConnected, tvResult, tvResult2);
    }
    // Lies outside the labeled block, so only a break reaches it. The local missingId does not
    // clash with the label because Java keeps labels and variables apart. getResourceName turns
    // the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate or bind never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
