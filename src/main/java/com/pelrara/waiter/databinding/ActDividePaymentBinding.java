/*
 * Gives typed access to the buttons, labels and two lists of the act_divide_payment layout, so
 * callers skip repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds every required child by id in a fixed order and hands them all to the private
 * constructor. The resulting object holds only final references that are non-null once bind
 * succeeds, and getRoot returns the same LinearLayout that bind received.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActDividePaymentBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot; bind casts its argument to LinearLayout, so a layout
   * whose outermost element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDividepaymentCancel;

  @NonNull
  public final Button btDividepaymentMove;

  @NonNull
  public final Button btDividepaymentPay;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView lblAnz;

  @NonNull
  public final TextView lblArtikel;

  @NonNull
  public final TextView lblDividepaymentDividedsum;

  @NonNull
  public final TextView lblDividepaymentOrdertotal;

  @NonNull
  public final TextView lblRowOrderlistProductCode;

  @NonNull
  public final TextView lblRowOrderlistProductName;

  @NonNull
  public final TextView lblRowOrderlistProductTotal;

  @NonNull
  public final TextView lblTotal;

  /**
   * This binding sets no adapter on either list; it only keeps the references.
   */
  @NonNull
  public final ListView lsDividepaymentDividedlist;

  @NonNull
  public final ListView lsDividepaymentOrderlist;

  @NonNull
  public final LinearLayout lyDividepaymentTopMenu;

  @NonNull
  public final TextView textView1;

  /**
   * Only stores what bind found and does no checks of its own, so it depends on bind having
   * rejected every missing view first.
   */
  private ActDividePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDividepaymentCancel, @NonNull Button btDividepaymentMove,
      @NonNull Button btDividepaymentPay, @NonNull View divider, @NonNull TextView lblAnz,
      @NonNull TextView lblArtikel, @NonNull TextView lblDividepaymentDividedsum,
      @NonNull TextView lblDividepaymentOrdertotal, @NonNull TextView lblRowOrderlistProductCode,
      @NonNull TextView lblRowOrderlistProductName,
      @NonNull TextView lblRowOrderlistProductTotal, @NonNull TextView lblTotal,
      @NonNull ListView lsDividepaymentDividedlist, @NonNull ListView lsDividepaymentOrderlist,
      @NonNull LinearLayout lyDividepaymentTopMenu, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.btDividepaymentCancel = btDividepaymentCancel;
    this.btDividepaymentMove = btDividepaymentMove;
    this.btDividepaymentPay = btDividepaymentPay;
    this.divider = divider;
    this.lblAnz = lblAnz;
    this.lblArtikel = lblArtikel;
    this.lblDividepaymentDividedsum = lblDividepaymentDividedsum;
    this.lblDividepaymentOrdertotal = lblDividepaymentOrdertotal;
    this.lblRowOrderlistProductCode = lblRowOrderlistProductCode;
    this.lblRowOrderlistProductName = lblRowOrderlistProductName;
    this.lblRowOrderlistProductTotal = lblRowOrderlistProductTotal;
    this.lblTotal = lblTotal;
    this.lsDividepaymentDividedlist = lsDividepaymentDividedlist;
    this.lsDividepaymentOrderlist = lsDividepaymentOrderlist;
    this.lyDividepaymentTopMenu = lyDividepaymentTopMenu;
    this.textView1 = textView1;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers get layout methods without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent supplies layout parameters for the
   * root and the caller must place it in a hierarchy itself.
   */
  @NonNull
  public static ActDividePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDividePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because LayoutInflater.inflate returns the
    // parent when it attaches, while bind needs the inflated root itself; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.act_divide_payment, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has already been inflated, as long as each required id can be
   * found beneath rootView.
   */
  @NonNull
  public static ActDividePaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so if both bt_dividepayment_cancel and lbl_total are absent, the
    // exception names only bt_dividepayment_cancel.
    missingId: {
      id = R.id.bt_dividepayment_cancel;
      // The generic result is cast to Button on assignment, so a view with this id but of another
      // class throws ClassCastException instead of reaching the null check.
      Button btDividepaymentCancel = ViewBindings.findChildViewById(rootView, id);
      if (btDividepaymentCancel == null) {
        break missingId;
      }

      id = R.id.bt_dividepayment_move;
      Button btDividepaymentMove = ViewBindings.findChildViewById(rootView, id);
      if (btDividepaymentMove == null) {
        break missingId;
      }

      id = R.id.bt_dividepayment_pay;
      Button btDividepaymentPay = ViewBindings.findChildViewById(rootView, id);
      if (btDividepaymentPay == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as plain View, so any widget carrying this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lbl_anz;
      TextView lblAnz = ViewBindings.findChildViewById(rootView, id);
      if (lblAnz == null) {
        break missingId;
      }

      id = R.id.lbl_artikel;
      TextView lblArtikel = ViewBindings.findChildViewById(rootView, id);
      if (lblArtikel == null) {
        break missingId;
      }

      id = R.id.lbl_dividepayment_dividedsum;
      TextView lblDividepaymentDividedsum = ViewBindings.findChildViewById(rootView, id);
      if (lblDividepaymentDividedsum == null) {
        break missingId;
      }

      id = R.id.lbl_dividepayment_ordertotal;
      TextView lblDividepaymentOrdertotal = ViewBindings.findChildViewById(rootView, id);
      if (lblDividepaymentOrdertotal == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_product_code;
      TextView lblRowOrderlistProductCode = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistProductCode == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_product_name;
      TextView lblRowOrderlistProductName = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistProductName == null) {
        break missingId;
      }

      id = R.id.lbl_row_orderlist_product_total;
      TextView lblRowOrderlistProductTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblRowOrderlistProductTotal == null) {
        break missingId;
      }

      id = R.id.lbl_total;
      TextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.ls_dividepayment_dividedlist;
      ListView lsDividepaymentDividedlist = ViewBindings.findChildViewById(rootView, id);
      if (lsDividepaymentDividedlist == null) {
        break missingId;
      }

      id = R.id.ls_dividepayment_orderlist;
      ListView lsDividepaymentOrderlist = ViewBindings.findChildViewById(rootView, id);
      if (lsDividepaymentOrderlist == null) {
        break missingId;
      }

      id = R.id.ly_dividepayment_TopMenu;
      LinearLayout lyDividepaymentTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyDividepaymentTopMenu == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null.
      return new ActDividePaymentBinding((LinearLayout) rootView, btDividepaymentCancel,
          btDividepaymentMove, btDividepaymentPay, divider, lblAnz, lblArtikel,
          lblDividepaymentDividedsum, lblDividepaymentOrdertotal, lblRowOrderlistProductCode,
          lblRowOrderlistProductName, lblRowOrderlistProductTotal, lblTotal,
          lsDividepaymentDividedlist, lsDividepaymentOrderlist, lyDividepaymentTopMenu, textView1);
    }
    // getResourceName yields the full package:type/entry form, which points straight at the absent
    // id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a partly bound object is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
