/*
 * Wraps the activity_sumup_settings layout and exposes thirteen required children, six buttons,
 * two edit fields and five text views, as public final fields of plain widget types. The inflate
 * overloads build the view tree and hand it to bind, which finds each child by ID under the root
 * and throws a NullPointerException naming the first one absent. The root is cast to
 * LinearLayoutCompat, so the layout's top-level element must be one. Apart from creating the
 * binding, nothing here changes state.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * References stay valid only as long as the inflated hierarchy they came from is in use; a fresh
 * inflate produces a separate instance.
 */
public final class ActivitySumupSettingsBinding implements ViewBinding {
  /**
   * Not looked up by ID; this is whatever view bind was given, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button buttonCharge;

  @NonNull
  public final Button buttonLogMerchant;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final Button buttonPaymentSettings;

  @NonNull
  public final Button buttonPrepareCardTerminal;

  /**
   * Declared as EditText, so the view carrying R.id.edEmail must be an EditText or a subclass, or
   * the generic result of findChildViewById fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final TextView receiptSent;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView resultMsg;

  @NonNull
  public final TextView txCode;

  @NonNull
  public final TextView txInfo;

  /**
   * Reachable only through bind, which passes each argument only after its null check has passed.
   */
  private ActivitySumupSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button buttonCharge, @NonNull Button buttonLogMerchant, @NonNull Button buttonLogin,
      @NonNull Button buttonLogout, @NonNull Button buttonPaymentSettings,
      @NonNull Button buttonPrepareCardTerminal, @NonNull EditText edEmail,
      @NonNull EditText edPhone, @NonNull TextView receiptSent, @NonNull TextView result,
      @NonNull TextView resultMsg, @NonNull TextView txCode, @NonNull TextView txInfo) {
    this.rootView = rootView;
    this.buttonCharge = buttonCharge;
    this.buttonLogMerchant = buttonLogMerchant;
    this.buttonLogin = buttonLogin;
    this.buttonLogout = buttonLogout;
    this.buttonPaymentSettings = buttonPaymentSettings;
    this.buttonPrepareCardTerminal = buttonPrepareCardTerminal;
    this.edEmail = edEmail;
    this.edPhone = edPhone;
    this.receiptSent = receiptSent;
    this.result = result;
    this.resultMsg = resultMsg;
    this.txCode = txCode;
    this.txInfo = txInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySumupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's XML layout params are not applied against a
    // container, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySumupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps root pointing at the layout's own
    // top view, which bind must receive; passing true would make LayoutInflater return the parent.
    View root = inflater.inflate(R.layout.activity_sumup_settings, parent, false);
    // The manual addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree inflated elsewhere, provided it contains every ID below and its root is a
   * LinearLayoutCompat.
   */
  @NonNull
  public static ActivitySumupSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block, and id then names the view that was not found; the
    // lookups run in field order, so only the earliest absent ID is reported.
    missingId: {
      id = R.id.button_charge;
      Button buttonCharge = ViewBindings.findChildViewById(rootView, id);
      if (buttonCharge == null) {
        break missingId;
      }

      id = R.id.button_log_merchant;
      Button buttonLogMerchant = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogMerchant == null) {
        break missingId;
      }

      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_logout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_payment_settings;
      Button buttonPaymentSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaymentSettings == null) {
        break missingId;
      }

      id = R.id.button_prepare_card_terminal;
      Button buttonPrepareCardTerminal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrepareCardTerminal == null) {
        break missingId;
      }

      id = R.id.edEmail;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.edPhone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.receipt_sent;
      TextView receiptSent = ViewBindings.findChildViewById(rootView, id);
      if (receiptSent == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_msg;
      TextView resultMsg = ViewBindings.findChildViewById(rootView, id);
      if (resultMsg == null) {
        break missingId;
      }

      id = R.id.tx_code;
      TextView txCode = ViewBindings.findChildViewById(rootView, id);
      if (txCode == null) {
        break missingId;
      }

      id = R.id.tx_info;
      TextView txInfo = ViewBindings.findChildViewById(rootView, id);
      if (txInfo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivitySumupSettingsBinding((LinearLayoutCompat) rootView, buttonCharge,
          buttonLogMerchant, buttonLogin, buttonLogout, buttonPaymentSettings,
          buttonPrepareCardTerminal, edEmail, edPhone, receiptSent, result, resultMsg, txCode,
          txInfo);
    }
    // Turns the numeric ID into its full resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
