/*
 * Binds the views of the act_order_pay layout to typed final fields, so callers reach them without
 * their own id lookups. A caller either inflates the layout through one of the two inflate methods
 * or hands an already inflated tree to bind. Both routes end in bind, which looks up every
 * required child by id in a fixed order and passes them all to the private constructor. The
 * resulting object holds no state besides these references, and getRoot returns the top
 * LinearLayoutCompat.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once, so a binding always reflects the view tree it was built from.
 */
public final class ActOrderPayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * from View to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field below is non-null by construction: bind throws before the constructor runs
   * if any of them is absent from the tree.
   */
  @NonNull
  public final AppCompatButton btOrderpayAddDiscount;

  @NonNull
  public final AppCompatButton btOrderpayCalcservicecharge;

  @NonNull
  public final AppCompatButton btOrderpayCash;

  @NonNull
  public final AppCompatButton btOrderpayCreditcard;

  @NonNull
  public final AppCompatButton btOrderpayInvoice;

  @NonNull
  public final AppCompatButton btOrderpayReceipt;

  @NonNull
  public final AppCompatButton btOrderpayTrinkgeld;

  @NonNull
  public final AppCompatButton btOrderpayWithoutReceipt;

  @NonNull
  public final AppCompatButton btnDigitalBill;

  /**
   * Declared as AppCompatSpinner, so the view with id cmb_orderpay_printer in the layout must be a
   * spinner of that class or a subclass; otherwise the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner cmbOrderpayPrinter;

  /**
   * Only edOrderpayCash and edOrderpayServicecharge are typed AppCompatEditText; edOrderpayEqpos
   * and edOrderpaySum are typed AppCompatTextView, so the ed prefix alone does not tell which kind
   * a field is.
   */
  @NonNull
  public final AppCompatEditText edOrderpayCash;

  @NonNull
  public final AppCompatTextView edOrderpayEqpos;

  @NonNull
  public final AppCompatEditText edOrderpayServicecharge;

  @NonNull
  public final AppCompatTextView edOrderpaySum;

  @NonNull
  public final AppCompatTextView lblBetrag;

  @NonNull
  public final AppCompatTextView lblOrderpayBetrag;

  @NonNull
  public final AppCompatTextView lblOrderpayCash;

  @NonNull
  public final AppCompatTextView lblOrderpayDiscount;

  @NonNull
  public final AppCompatTextView lblOrderpayDiscountLabel;

  @NonNull
  public final AppCompatTextView lblOrderpayMoneyBack;

  @NonNull
  public final AppCompatTextView lblOrderpayMoneyBackSum;

  @NonNull
  public final AppCompatTextView lblOrderpayServicecharge;

  @NonNull
  public final AppCompatTextView lblOrderpaySum;

  @NonNull
  public final AppCompatTextView lblOrderpayTrinkgeld;

  @NonNull
  public final AppCompatTextView lblOrderpayTrinkgeldLabel;

  /**
   * The six LinearLayoutCompat fields are inner containers found by id, distinct from rootView,
   * which is the outermost layout itself and is never looked up by id.
   */
  @NonNull
  public final LinearLayoutCompat lyOrderpayBetrag;

  @NonNull
  public final LinearLayoutCompat lyOrderpayDiscount;

  @NonNull
  public final LinearLayoutCompat lyOrderpayTip;

  @NonNull
  public final LinearLayoutCompat lyOrderpayTopMenu;

  @NonNull
  public final LinearLayoutCompat lyOrderpayTrinkgeld;

  @NonNull
  public final LinearLayoutCompat lySubtotals;

  /**
   * Takes the root plus one argument per public field, in the same order as the field
   * declarations; bind is its only caller, so adding a view means extending the field list, this
   * parameter list and the lookup sequence together.
   */
  private ActOrderPayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btOrderpayAddDiscount,
      @NonNull AppCompatButton btOrderpayCalcservicecharge, @NonNull AppCompatButton btOrderpayCash,
      @NonNull AppCompatButton btOrderpayCreditcard, @NonNull AppCompatButton btOrderpayInvoice,
      @NonNull AppCompatButton btOrderpayReceipt, @NonNull AppCompatButton btOrderpayTrinkgeld,
      @NonNull AppCompatButton btOrderpayWithoutReceipt, @NonNull AppCompatButton btnDigitalBill,
      @NonNull AppCompatSpinner cmbOrderpayPrinter, @NonNull AppCompatEditText edOrderpayCash,
      @NonNull AppCompatTextView edOrderpayEqpos, @NonNull AppCompatEditText edOrderpayServicecharge,
      @NonNull AppCompatTextView edOrderpaySum, @NonNull AppCompatTextView lblBetrag,
      @NonNull AppCompatTextView lblOrderpayBetrag, @NonNull AppCompatTextView lblOrderpayCash,
      @NonNull AppCompatTextView lblOrderpayDiscount,
      @NonNull AppCompatTextView lblOrderpayDiscountLabel,
      @NonNull AppCompatTextView lblOrderpayMoneyBack,
      @NonNull AppCompatTextView lblOrderpayMoneyBackSum,
      @NonNull AppCompatTextView lblOrderpayServicecharge,
      @NonNull AppCompatTextView lblOrderpaySum, @NonNull AppCompatTextView lblOrderpayTrinkgeld,
      @NonNull AppCompatTextView lblOrderpayTrinkgeldLabel,
      @NonNull LinearLayoutCompat lyOrderpayBetrag, @NonNull LinearLayoutCompat lyOrderpayDiscount,
      @NonNull LinearLayoutCompat lyOrderpayTip, @NonNull LinearLayoutCompat lyOrderpayTopMenu,
      @NonNull LinearLayoutCompat lyOrderpayTrinkgeld, @NonNull LinearLayoutCompat lySubtotals) {
    // Plain reference stores with no validation; the non-null guarantee comes entirely from the
    // checks in bind.
    this.rootView = rootView;
    this.btOrderpayAddDiscount = btOrderpayAddDiscount;
    this.btOrderpayCalcservicecharge = btOrderpayCalcservicecharge;
    this.btOrderpayCash = btOrderpayCash;
    this.btOrderpayCreditcard = btOrderpayCreditcard;
    this.btOrderpayInvoice = btOrderpayInvoice;
    this.btOrderpayReceipt = btOrderpayReceipt;
    this.btOrderpayTrinkgeld = btOrderpayTrinkgeld;
    this.btOrderpayWithoutReceipt = btOrderpayWithoutReceipt;
    this.btnDigitalBill = btnDigitalBill;
    this.cmbOrderpayPrinter = cmbOrderpayPrinter;
    this.edOrderpayCash = edOrderpayCash;
    this.edOrderpayEqpos = edOrderpayEqpos;
    this.edOrderpayServicecharge = edOrderpayServicecharge;
    this.edOrderpaySum = edOrderpaySum;
    this.lblBetrag = lblBetrag;
    this.lblOrderpayBetrag = lblOrderpayBetrag;
    this.lblOrderpayCash = lblOrderpayCash;
    this.lblOrderpayDiscount = lblOrderpayDiscount;
    this.lblOrderpayDiscountLabel = lblOrderpayDiscountLabel;
    this.lblOrderpayMoneyBack = lblOrderpayMoneyBack;
    this.lblOrderpayMoneyBackSum = lblOrderpayMoneyBackSum;
    this.lblOrderpayServicecharge = lblOrderpayServicecharge;
    this.lblOrderpaySum = lblOrderpaySum;
    this.lblOrderpayTrinkgeld = lblOrderpayTrinkgeld;
    this.lblOrderpayTrinkgeldLabel = lblOrderpayTrinkgeldLabel;
    this.lyOrderpayBetrag = lyOrderpayBetrag;
    this.lyOrderpayDiscount = lyOrderpayDiscount;
    this.lyOrderpayTip = lyOrderpayTip;
    this.lyOrderpayTopMenu = lyOrderpayTopMenu;
    this.lyOrderpayTrinkgeld = lyOrderpayTrinkgeld;
    this.lySubtotals = lySubtotals;
  }

  /**
   * Returns the same root instance on every call: the view that was passed to bind, already cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, so the root gets no layout params from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static ActOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates act_order_pay and binds it in one step; when attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static ActOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the inflated
    // layout root instead of parent; parent is still supplied so the root's layout params are
    // generated for that container type.
    View root = inflater.inflate(R.layout.act_order_pay, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same tree as letting the inflater attach, but keeps root
      // pointing at the new layout for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the 31 required ids one by one and stops at the first whose view cannot be found, so it
   * either returns a complete binding or throws before any binding object exists.
   */
  @NonNull
  public static ActOrderPayBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; it is assigned before every lookup, so after a break
    // it names exactly the view that was missing.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below,
    // and only full success reaches the return inside the block. For example, if lbl_orderpay_cash
    // were absent, the block would exit with id equal to R.id.lbl_orderpay_cash, and none of the
    // later lookups would run.
    missingId: {
      id = R.id.bt_orderpay_add_discount;
      // A null result means no view with this id exists under rootView, which sends control to the
      // error path.
      AppCompatButton btOrderpayAddDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayAddDiscount == null) {
        break missingId;
      }

      id = R.id.bt_orderpay_calcservicecharge;
      AppCompatButton btOrderpayCalcservicecharge = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayCalcservicecharge == null) {
        break missingId;
      }

      id = R.id.bt_orderpay_cash;
      AppCompatButton btOrderpayCash = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayCash == null) {
        break missingId;
      }

      id = R.id.bt_orderpay_creditcard;
      AppCompatButton btOrderpayCreditcard = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayCreditcard == null) {
        break missingId;
      }

      id = R.id.bt_orderpay_invoice;
      AppCompatButton btOrderpayInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayInvoice == null) {
        break missingId;
      }

      id = R.id.bt_orderpay_receipt;
      AppCompatButton btOrderpayReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayReceipt == null) {
        break missingId;
      }

      id = R.id.bt_orderpay_trinkgeld;
      AppCompatButton btOrderpayTrinkgeld = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayTrinkgeld == null) {
        break missingId;
      }

      id = R.id.bt_orderpay_without_receipt;
      AppCompatButton btOrderpayWithoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btOrderpayWithoutReceipt == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike its neighbours; R.id.btnDigitalBill must keep
      // matching the layout's id spelling exactly.
      id = R.id.btnDigitalBill;
      AppCompatButton btnDigitalBill = ViewBindings.findChildViewById(rootView, id);
      if (btnDigitalBill == null) {
        break missingId;
      }

      id = R.id.cmb_orderpay_printer;
      AppCompatSpinner cmbOrderpayPrinter = ViewBindings.findChildViewById(rootView, id);
      if (cmbOrderpayPrinter == null) {
        break missingId;
      }

      id = R.id.ed_orderpay_cash;
      AppCompatEditText edOrderpayCash = ViewBindings.findChildViewById(rootView, id);
      if (edOrderpayCash == null) {
        break missingId;
      }

      id = R.id.ed_orderpay_eqpos;
      AppCompatTextView edOrderpayEqpos = ViewBindings.findChildViewById(rootView, id);
      if (edOrderpayEqpos == null) {
        break missingId;
      }

      id = R.id.ed_orderpay_servicecharge;
      AppCompatEditText edOrderpayServicecharge = ViewBindings.findChildViewById(rootView, id);
      if (edOrderpayServicecharge == null) {
        break missingId;
      }

      id = R.id.ed_orderpay_sum;
      AppCompatTextView edOrderpaySum = ViewBindings.findChildViewById(rootView, id);
      if (edOrderpaySum == null) {
        break missingId;
      }

      id = R.id.lbl_betrag;
      AppCompatTextView lblBetrag = ViewBindings.findChildViewById(rootView, id);
      if (lblBetrag == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_betrag;
      AppCompatTextView lblOrderpayBetrag = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayBetrag == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_cash;
      AppCompatTextView lblOrderpayCash = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayCash == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_discount;
      AppCompatTextView lblOrderpayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayDiscount == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_discount_label;
      AppCompatTextView lblOrderpayDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayDiscountLabel == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_money_back;
      AppCompatTextView lblOrderpayMoneyBack = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayMoneyBack == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_money_back_sum;
      AppCompatTextView lblOrderpayMoneyBackSum = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayMoneyBackSum == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_servicecharge;
      AppCompatTextView lblOrderpayServicecharge = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayServicecharge == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_sum;
      AppCompatTextView lblOrderpaySum = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpaySum == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_trinkgeld;
      AppCompatTextView lblOrderpayTrinkgeld = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayTrinkgeld == null) {
        break missingId;
      }

      id = R.id.lbl_orderpay_trinkgeld_label;
      AppCompatTextView lblOrderpayTrinkgeldLabel = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderpayTrinkgeldLabel == null) {
        break missingId;
      }

      id = R.id.ly_orderpay_betrag;
      LinearLayoutCompat lyOrderpayBetrag = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderpayBetrag == null) {
        break missingId;
      }

      id = R.id.ly_orderpay_discount;
      LinearLayoutCompat lyOrderpayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderpayDiscount == null) {
        break missingId;
      }

      id = R.id.ly_orderpay_tip;
      LinearLayoutCompat lyOrderpayTip = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderpayTip == null) {
        break missingId;
      }

      // ly_orderpay_TopMenu mixes case; resource ids are case-sensitive, so the R.id name must be
      // kept exactly as it is spelled in the layout.
      id = R.id.ly_orderpay_TopMenu;
      LinearLayoutCompat lyOrderpayTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderpayTopMenu == null) {
        break missingId;
      }

      id = R.id.ly_orderpay_trinkgeld;
      LinearLayoutCompat lyOrderpayTrinkgeld = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderpayTrinkgeld == null) {
        break missingId;
      }

      // Last required lookup; the order of these checks only decides which missing id is reported
      // first, not whether binding succeeds.
      id = R.id.ly_subtotals;
      LinearLayoutCompat lySubtotals = ViewBindings.findChildViewById(rootView, id);
      if (lySubtotals == null) {
        break missingId;
      }

      // rootView is cast to LinearLayoutCompat without a check, so bind must receive a tree whose
      // top view is a LinearLayoutCompat; otherwise a ClassCastException is thrown here, after
      // every lookup has already succeeded.
      return new ActOrderPayBinding((LinearLayoutCompat) rootView, btOrderpayAddDiscount,
          btOrderpayCalcservicecharge, btOrderpayCash, btOrderpayCreditcard, btOrderpayInvoice,
          btOrderpayReceipt, btOrderpayTrinkgeld, btOrderpayWithoutReceipt, btnDigitalBill,
          cmbOrderpayPrinter, edOrderpayCash, edOrderpayEqpos, edOrderpayServicecharge,
          edOrderpaySum, lblBetrag, lblOrderpayBetrag, lblOrderpayCash, lblOrderpayDiscount,
          lblOrderpayDiscountLabel, lblOrderpayMoneyBack, lblOrderpayMoneyBackSum,
          lblOrderpayServicecharge, lblOrderpaySum, lblOrderpayTrinkgeld, lblOrderpayTrinkgeldLabel,
          lyOrderpayBetrag, lyOrderpayDiscount, lyOrderpayTip, lyOrderpayTopMenu, lyOrderpayTrinkgeld,
          lySubtotals);
    }
    // Converts the numeric id of the first missing view into its full resource name (package, type
    // and entry), so the message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind and of both inflate
    // methods, which pass the exception on to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
