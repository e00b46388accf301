/*
 * Inflates or wraps the activity_sumup_main layout and exposes its required child views as public
 * final fields, so callers reach them without repeated lookups. Both inflate overloads lead to
 * bind, which resolves each child by resource ID beneath the given root and throws a
 * NullPointerException naming the first ID it cannot find. The root must be a LinearLayoutCompat,
 * because bind casts it to that type for both rootView and container. After construction the
 * object holds no mutable state, and every field keeps pointing at the view found during binding.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * Holds the views of one inflated copy of the layout; inflating the layout again needs a new
 * instance, because the fields are fixed at construction.
 */
public final class ActivitySumupMainBinding implements ViewBinding {
  /**
   * The top-level view that bind received, returned by getRoot; the same object is also stored in
   * container.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton buttonCharge;

  @NonNull
  public final AppCompatButton buttonLogMerchant;

  @NonNull
  public final AppCompatButton buttonLogin;

  @NonNull
  public final AppCompatButton buttonLogout;

  @NonNull
  public final AppCompatButton buttonPaymentSettings;

  @NonNull
  public final AppCompatButton buttonPrepareCardTerminal;

  /**
   * Not a separate child: bind stores the root view itself here, so container and getRoot() return
   * the same LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatEditText editTextPhone;

  @NonNull
  public final AppCompatEditText editTextTextEmailAddress;

  @NonNull
  public final TextView lblAddionalInfo;

  @NonNull
  public final AppCompatTextView lblBetrag;

  @NonNull
  public final LinearLayoutCompat llSumupSetings;

  @NonNull
  public final AppCompatTextView receiptSent;

  @NonNull
  public final AppCompatTextView result;

  @NonNull
  public final AppCompatTextView resultMsg;

  @NonNull
  public final AppCompatTextView txCode;

  @NonNull
  public final AppCompatTextView txInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivitySumupMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatButton buttonCharge,
      @NonNull AppCompatButton buttonLogMerchant, @NonNull AppCompatButton buttonLogin,
      @NonNull AppCompatButton buttonLogout, @NonNull AppCompatButton buttonPaymentSettings,
      @NonNull AppCompatButton buttonPrepareCardTerminal,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatEditText editTextPhone,
      @NonNull AppCompatEditText editTextTextEmailAddress, @NonNull TextView lblAddionalInfo,
      @NonNull AppCompatTextView lblBetrag, @NonNull LinearLayoutCompat llSumupSetings,
      @NonNull AppCompatTextView receiptSent, @NonNull AppCompatTextView result,
      @NonNull AppCompatTextView resultMsg, @NonNull AppCompatTextView txCode,
      @NonNull AppCompatTextView txInfo) {
    this.rootView = rootView;
    this.button = button;
    this.buttonCharge = buttonCharge;
    this.buttonLogMerchant = buttonLogMerchant;
    this.buttonLogin = buttonLogin;
    this.buttonLogout = buttonLogout;
    this.buttonPaymentSettings = buttonPaymentSettings;
    this.buttonPrepareCardTerminal = buttonPrepareCardTerminal;
    this.container = container;
    this.editTextPhone = editTextPhone;
    this.editTextTextEmailAddress = editTextTextEmailAddress;
    this.lblAddionalInfo = lblAddionalInfo;
    this.lblBetrag = lblBetrag;
    this.llSumupSetings = llSumupSetings;
    this.receiptSent = receiptSent;
    this.result = result;
    this.resultMsg = resultMsg;
    this.txCode = txCode;
    this.txInfo = txInfo;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayoutCompat, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the XML root's layout params are not resolved against any
   * container and the returned view is left detached for the caller to place.
   */
  @NonNull
  public static ActivitySumupMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySumupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachment is requested keeps the inflated root as the return value;
    // with true, LayoutInflater would return the parent instead, and bind would search the wrong
    // view. The parent is still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.activity_sumup_main, parent, false);
    // Attachment is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout's hierarchy; rootView must be a
   * LinearLayoutCompat, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivitySumupMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, which the error path below turns into a name; reaching the end of the block means
    // every lookup succeeded.
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_charge;
      AppCompatButton buttonCharge = ViewBindings.findChildViewById(rootView, id);
      if (buttonCharge == null) {
        break missingId;
      }

      id = R.id.button_log_merchant;
      AppCompatButton buttonLogMerchant = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogMerchant == null) {
        break missingId;
      }

      id = R.id.button_login;
      AppCompatButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_logout;
      AppCompatButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_payment_settings;
      AppCompatButton buttonPaymentSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaymentSettings == null) {
        break missingId;
      }

      id = R.id.button_prepare_card_terminal;
      AppCompatButton buttonPrepareCardTerminal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrepareCardTerminal == null) {
        break missingId;
      }

      // No lookup is needed here: container is the root itself, so it cannot be missing, and id
      // keeps the value from the previous step.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.editTextPhone;
      AppCompatEditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.editTextTextEmailAddress;
      AppCompatEditText editTextTextEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextEmailAddress == null) {
        break missingId;
      }

      id = R.id.lblAddionalInfo;
      TextView lblAddionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblAddionalInfo == null) {
        break missingId;
      }

      id = R.id.lblBetrag;
      AppCompatTextView lblBetrag = ViewBindings.findChildViewById(rootView, id);
      if (lblBetrag == null) {
        break missingId;
      }

      id = R.id.llSumupSetings;
      LinearLayoutCompat llSumupSetings = ViewBindings.findChildViewById(rootView, id);
      if (llSumupSetings == null) {
        break missingId;
      }

      id = R.id.receipt_sent;
      AppCompatTextView receiptSent = ViewBindings.findChildViewById(rootView, id);
      if (receiptSent == null) {
        break missingId;
      }

      id = R.id.result;
      AppCompatTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_msg;
      AppCompatTextView resultMsg = ViewBindings.findChildViewById(rootView, id);
      if (resultMsg == null) {
        break missingId;
      }

      id = R.id.tx_code;
      AppCompatTextView txCode = ViewBindings.findChildViewById(rootView, id);
      if (txCode == null) {
        break missingId;
      }

      id = R.id.tx_info;
      AppCompatTextView txInfo = ViewBindings.findChildViewById(rootView, id);
      if (txInfo == null) {
        break missingId;
      }

      // Every required view was found; rootView is cast again for the root field, giving the same
      // object as container.
      return new ActivitySumupMainBinding((LinearLayoutCompat) rootView, button, buttonCharge,
          buttonLogMerchant, buttonLogin, buttonLogout, buttonPaymentSettings,
          buttonPrepareCardTerminal, container, editTextPhone, editTextTextEmailAddress,
          lblAddionalInfo, lblBetrag, llSumupSetings, receiptSent, result, resultMsg, txCode,
          txInfo);
    }
    // Example: if all IDs before R.id.result are present but it is absent, id equals R.id.result
    // here, and getResourceName yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a binding with a null field, makes a layout mismatch
    // fail at bind time instead of at first use of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
