/*
 * Gives the order list screen one object that holds a reference to each view it uses from the
 * act_show_orderlist layout, including its buttons, printer spinner, header and total labels, list
 * view and row containers. Callers obtain it through inflate, which builds the layout and
 * optionally attaches it, or through bind on a tree that already exists. bind resolves each
 * required id in a fixed order and throws at the first one it cannot find, naming it by resource
 * name. Otherwise it passes all the views to the private constructor, so every public field is
 * final and non-null for the life of the binding.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * The act_show_orderlist root must be a LinearLayout, because bind casts the view it is given to
 * that class.
 */
public final class ActShowOrderlistBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camelCase forms of the layout ids, so btOrderShowClose comes from the id
   * btOrderShow_Close; code that needs the id itself must use the underscored R.id name.
   */
  @NonNull
  public final ImageButton btOrderShowClose;

  @NonNull
  public final ImageButton btOrderShowDividePayment;

  @NonNull
  public final ImageButton btOrderShowNextGang;

  @NonNull
  public final ImageButton btOrderShowPay;

  @NonNull
  public final ImageButton btOrderShowTableMove;

  @NonNull
  public final ImageButton btnZwischenSumme;

  /**
   * Found under the id cmb_ordershow_printer, following the same renaming rule as the fields
   * above.
   */
  @NonNull
  public final Spinner cmbOrdershowPrinter;

  @NonNull
  public final TextView lblOrderListCizgi1;

  @NonNull
  public final TextView lblOrderListCizgi2;

  @NonNull
  public final TextView lblOrderListDate;

  @NonNull
  public final TextView lblOrderListFirmaAdi;

  @NonNull
  public final TextView lblOrderListFirmaAdres;

  @NonNull
  public final TextView lblOrderListTableName;

  @NonNull
  public final TextView lblOrderListUser;

  @NonNull
  public final TextView lblOrderListdipnot;

  @NonNull
  public final TextView lblOrderListtoplam;

  @NonNull
  public final TextView lblOrderListyildiz;

  /**
   * bind resolves these three from the screen's own tree at bind time, so they must be present in
   * act_show_orderlist itself; views an adapter later creates inside lvOrderListShow are not
   * searched.
   */
  @NonNull
  public final TextView lblRowOrderlistProductCode;

  @NonNull
  public final TextView lblRowOrderlistProductName;

  @NonNull
  public final TextView lblRowOrderlistProductTotal;

  /**
   * Only the list view itself is bound here; its rows are not part of this binding.
   */
  @NonNull
  public final ListView lvOrderListShow;

  @NonNull
  public final LinearLayout lyOrderListList;

  /**
   * Unlike lyOrderListList and lyOrderListTopMenu, the two containers here are RelativeLayouts,
   * and the layout must use that class for them or the lookup's assignment fails.
   */
  @NonNull
  public final RelativeLayout lyOrderListSatir1;

  @NonNull
  public final RelativeLayout lyOrderListSatir2;

  @NonNull
  public final LinearLayout lyOrderListTopMenu;

  /**
   * Non-null like every other field, because bind returns a binding only after each of these
   * labels was found.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  /**
   * Private so that bind is the only caller, and bind passes only views it has located; the body
   * just stores each argument in its matching field.
   */
  private ActShowOrderlistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btOrderShowClose, @NonNull ImageButton btOrderShowDividePayment,
      @NonNull ImageButton btOrderShowNextGang, @NonNull ImageButton btOrderShowPay,
      @NonNull ImageButton btOrderShowTableMove, @NonNull ImageButton btnZwischenSumme,
      @NonNull Spinner cmbOrdershowPrinter, @NonNull TextView lblOrderListCizgi1,
      @NonNull TextView lblOrderListCizgi2, @NonNull TextView lblOrderListDate,
      @NonNull TextView lblOrderListFirmaAdi, @NonNull TextView lblOrderListFirmaAdres,
      @NonNull TextView lblOrderListTableName, @NonNull TextView lblOrderListUser,
      @NonNull TextView lblOrderListdipnot, @NonNull TextView lblOrderListtoplam,
      @NonNull TextView lblOrderListyildiz, @NonNull TextView lblRowOrderlistProductCode,
      @NonNull TextView lblRowOrderlistProductName, @NonNull TextView lblRowOrderlistProductTotal,
      @NonNull ListView lvOrderListShow, @NonNull LinearLayout lyOrderListList,
      @NonNull RelativeLayout lyOrderListSatir1, @NonNull RelativeLayout lyOrderListSatir2,
      @NonNull LinearLayout lyOrderListTopMenu, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7) {
    this.rootView = rootView;
    this.btOrderShowClose = btOrderShowClose;
    this.btOrderShowDividePayment = btOrderShowDividePayment;
    this.btOrderShowNextGang = btOrderShowNextGang;
    this.btOrderShowPay = btOrderShowPay;
    this.btOrderShowTableMove = btOrderShowTableMove;
    this.btnZwischenSumme = btnZwischenSumme;
    this.cmbOrdershowPrinter = cmbOrdershowPrinter;
    this.lblOrderListCizgi1 = lblOrderListCizgi1;
    this.lblOrderListCizgi2 = lblOrderListCizgi2;
    this.lblOrderListDate = lblOrderListDate;
    this.lblOrderListFirmaAdi = lblOrderListFirmaAdi;
    this.lblOrderListFirmaAdres = lblOrderListFirmaAdres;
    this.lblOrderListTableName = lblOrderListTableName;
    this.lblOrderListUser = lblOrderListUser;
    this.lblOrderListdipnot = lblOrderListdipnot;
    this.lblOrderListtoplam = lblOrderListtoplam;
    this.lblOrderListyildiz = lblOrderListyildiz;
    this.lblRowOrderlistProductCode = lblRowOrderlistProductCode;
    this.lblRowOrderlistProductName = lblRowOrderlistProductName;
    this.lblRowOrderlistProductTotal = lblRowOrderlistProductTotal;
    this.lvOrderListShow = lvOrderListShow;
    this.lyOrderListList = lyOrderListList;
    this.lyOrderListSatir1 = lyOrderListSatir1;
    this.lyOrderListSatir2 = lyOrderListSatir2;
    this.lyOrderListTopMenu = lyOrderListTopMenu;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
  }

  /**
   * Returns exactly the view passed to bind, which the screen typically passes to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must put getRoot into a window or
   * container itself.
   */
  @NonNull
  public static ActShowOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActShowOrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameter resolution while attaching is left to the explicit
    // addView below; with attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.act_show_orderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * The given view's descendants must contain each required id; the root itself is not matched by
   * the lookups, only cast at the end.
   */
  @NonNull
  public static ActShowOrderlistBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    // Every failed lookup leaves its id in id and breaks out of this block; falling through to the
    // return means all 31 views were found.
    missingId: {
      // The first id checked is reported first, so with several views missing the exception names
      // only the earliest in this sequence.
      id = R.id.btOrderShow_Close;
      // The found view is assigned to the declared class, so a view with this id but another type
      // throws ClassCastException here instead of breaking to the error path.
      ImageButton btOrderShowClose = ViewBindings.findChildViewById(rootView, id);
      if (btOrderShowClose == null) {
        break missingId;
      }

      id = R.id.btOrderShow_DividePayment;
      ImageButton btOrderShowDividePayment = ViewBindings.findChildViewById(rootView, id);
      if (btOrderShowDividePayment == null) {
        break missingId;
      }

      id = R.id.btOrderShow_NextGang;
      ImageButton btOrderShowNextGang = ViewBindings.findChildViewById(rootView, id);
      if (btOrderShowNextGang == null) {
        break missingId;
      }

      id = R.id.btOrderShow_Pay;
      ImageButton btOrderShowPay = ViewBindings.findChildViewById(rootView, id);
      if (btOrderShowPay == null) {
        break missingId;
      }

      id = R.id.btOrderShow_TableMove;
      ImageButton btOrderShowTableMove = ViewBindings.findChildViewById(rootView, id);
      if (btOrderShowTableMove == null) {
        break missingId;
      }

      // Unlike the btOrderShow ids, this id needs no renaming, so field and id share the same
      // spelling.
      id = R.id.btnZwischenSumme;
      ImageButton btnZwischenSumme = ViewBindings.findChildViewById(rootView, id);
      if (btnZwischenSumme == null) {
        break missingId;
      }

      id = R.id.cmb_ordershow_printer;
      Spinner cmbOrdershowPrinter = ViewBindings.findChildViewById(rootView, id);
      if (cmbOrdershowPrinter == null) {
        break missingId;
      }

      id = R.id.lblOrderListCizgi1;
      TextView lblOrderListCizgi1 = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListCizgi1 == null) {
        break missingId;
      }

      id = R.id.lblOrderListCizgi2;
      TextView lblOrderListCizgi2 = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListCizgi2 == null) {
        break missingId;
      }

      id = R.id.lblOrderListDate;
      TextView lblOrderListDate = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListDate == null) {
        break missingId;
      }

      id = R.id.lblOrderListFirmaAdi;
      TextView lblOrderListFirmaAdi = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListFirmaAdi == null) {
        break missingId;
      }

      id = R.id.lblOrderListFirmaAdres;
      TextView lblOrderListFirmaAdres = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListFirmaAdres == null) {
        break missingId;
      }

      id = R.id.lblOrderListTableName;
      TextView lblOrderListTableName = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListTableName == null) {
        break missingId;
      }

      id = R.id.lblOrderListUser;
      TextView lblOrderListUser = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListUser == null) {
        break missingId;
      }

      id = R.id.lblOrderListdipnot;
      TextView lblOrderListdipnot = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListdipnot == null) {
        break missingId;
      }

      id = R.id.lblOrderListtoplam;
      TextView lblOrderListtoplam = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListtoplam == null) {
        break missingId;
      }

      id = R.id.lblOrderListyildiz;
      TextView lblOrderListyildiz = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderListyildiz == null) {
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

      // The layout id keeps its underscore while the field drops it, as with the other underscored
      // ids.
      id = R.id.lvOrderList_show;
      ListView lvOrderListShow = ViewBindings.findChildViewById(rootView, id);
      if (lvOrderListShow == null) {
        break missingId;
      }

      id = R.id.lyOrderList_list;
      LinearLayout lyOrderListList = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderListList == null) {
        break missingId;
      }

      id = R.id.lyOrderListSatir1;
      RelativeLayout lyOrderListSatir1 = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderListSatir1 == null) {
        break missingId;
      }

      id = R.id.lyOrderListSatir2;
      RelativeLayout lyOrderListSatir2 = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderListSatir2 == null) {
        break missingId;
      }

      id = R.id.lyOrderList_TopMenu;
      LinearLayout lyOrderListTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderListTopMenu == null) {
        break missingId;
      }

      // Looked up with the same null check as the rest; none of these labels is optional.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActShowOrderlistBinding((LinearLayout) rootView, btOrderShowClose,
          btOrderShowDividePayment, btOrderShowNextGang, btOrderShowPay, btOrderShowTableMove,
          btnZwischenSumme, cmbOrdershowPrinter, lblOrderListCizgi1, lblOrderListCizgi2,
          lblOrderListDate, lblOrderListFirmaAdi, lblOrderListFirmaAdres, lblOrderListTableName,
          lblOrderListUser, lblOrderListdipnot, lblOrderListtoplam, lblOrderListyildiz,
          lblRowOrderlistProductCode, lblRowOrderlistProductName, lblRowOrderlistProductTotal,
          lvOrderListShow, lyOrderListList, lyOrderListSatir1, lyOrderListSatir2, lyOrderListTopMenu,
          tv1, tv2, tv3, tv5, tv6, tv7);
    }
    // Runs only after a break: getResourceName turns the failing integer id into its
    // package:id/name form, so the message shows the underscored layout id such as
    // btOrderShow_Close rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers of inflate and bind either get a complete
    // binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
