/*
 * Holds typed references to the 21 child views of the act_add_note_like_product layout: two
 * buttons, four spinners, three edit texts, seven labels and five linear layouts. inflate builds
 * the layout and passes its root to bind, which looks up each view by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The root must be a
 * RelativeLayout, because bind casts it. Callers read the public final fields after one successful
 * bind, and nothing here reassigns them afterwards.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActAddNoteLikeProductBinding implements ViewBinding {
  /**
   * The root view itself, kept private and returned only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The add and cancel buttons, found under bt_noteproduct_add and bt_noteproduct_cancel.
   */
  @NonNull
  public final Button btNoteproductAdd;

  @NonNull
  public final Button btNoteproductCancel;

  /**
   * Four spinners, for monitor, printer, product type and product unit. Each has a label and a
   * linear layout named with the same suffix further down.
   */
  @NonNull
  public final Spinner cmbNoteproductMonitor;

  @NonNull
  public final Spinner cmbNoteproductPrinter;

  @NonNull
  public final Spinner cmbNoteproductProducttype;

  @NonNull
  public final Spinner cmbNoteproductProductunit;

  /**
   * Three editable fields, for amount, name and price, each with a matching label field.
   */
  @NonNull
  public final EditText edNoteproductProductamount;

  @NonNull
  public final EditText edNoteproductProductname;

  @NonNull
  public final EditText edNoteproductProductprice;

  /**
   * Seven label views. Four of them name the spinners above and three name the edit texts.
   */
  @NonNull
  public final TextView lblNoteproductMonitor;

  @NonNull
  public final TextView lblNoteproductPrinter;

  @NonNull
  public final TextView lblNoteproductProductamount;

  @NonNull
  public final TextView lblNoteproductProductname;

  @NonNull
  public final TextView lblNoteproductProductprice;

  @NonNull
  public final TextView lblNoteproductProducttype;

  @NonNull
  public final TextView lblNoteproductProductunit;

  /**
   * Four row containers, for monitor, printer, type and unit. They are separate fields from the
   * spinners they are named after, so each row can be reached as a whole.
   */
  @NonNull
  public final LinearLayout lyAddNoteproductLymonitor;

  @NonNull
  public final LinearLayout lyAddNoteproductLyprinter;

  @NonNull
  public final LinearLayout lyAddNoteproductLytype;

  @NonNull
  public final LinearLayout lyAddNoteproductLyunit;

  /**
   * The top menu container, which is the last view bind checks.
   */
  @NonNull
  public final LinearLayout lyNoteproductTopMenu;

  /**
   * Private, so instances come only from bind; by the time it runs, every one of the 21 views has
   * been found, which makes the NonNull marks hold.
   */
  private ActAddNoteLikeProductBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btNoteproductAdd, @NonNull Button btNoteproductCancel,
      @NonNull Spinner cmbNoteproductMonitor, @NonNull Spinner cmbNoteproductPrinter,
      @NonNull Spinner cmbNoteproductProducttype, @NonNull Spinner cmbNoteproductProductunit,
      @NonNull EditText edNoteproductProductamount, @NonNull EditText edNoteproductProductname,
      @NonNull EditText edNoteproductProductprice, @NonNull TextView lblNoteproductMonitor,
      @NonNull TextView lblNoteproductPrinter, @NonNull TextView lblNoteproductProductamount,
      @NonNull TextView lblNoteproductProductname, @NonNull TextView lblNoteproductProductprice,
      @NonNull TextView lblNoteproductProducttype, @NonNull TextView lblNoteproductProductunit,
      @NonNull LinearLayout lyAddNoteproductLymonitor,
      @NonNull LinearLayout lyAddNoteproductLyprinter,
      @NonNull LinearLayout lyAddNoteproductLytype, @NonNull LinearLayout lyAddNoteproductLyunit,
      @NonNull LinearLayout lyNoteproductTopMenu) {
    this.rootView = rootView;
    this.btNoteproductAdd = btNoteproductAdd;
    this.btNoteproductCancel = btNoteproductCancel;
    this.cmbNoteproductMonitor = cmbNoteproductMonitor;
    this.cmbNoteproductPrinter = cmbNoteproductPrinter;
    this.cmbNoteproductProducttype = cmbNoteproductProducttype;
    this.cmbNoteproductProductunit = cmbNoteproductProductunit;
    this.edNoteproductProductamount = edNoteproductProductamount;
    this.edNoteproductProductname = edNoteproductProductname;
    this.edNoteproductProductprice = edNoteproductProductprice;
    this.lblNoteproductMonitor = lblNoteproductMonitor;
    this.lblNoteproductPrinter = lblNoteproductPrinter;
    this.lblNoteproductProductamount = lblNoteproductProductamount;
    this.lblNoteproductProductname = lblNoteproductProductname;
    this.lblNoteproductProductprice = lblNoteproductProductprice;
    this.lblNoteproductProducttype = lblNoteproductProducttype;
    this.lblNoteproductProductunit = lblNoteproductProductunit;
    this.lyAddNoteproductLymonitor = lyAddNoteproductLymonitor;
    this.lyAddNoteproductLyprinter = lyAddNoteproductLyprinter;
    this.lyAddNoteproductLytype = lyAddNoteproductLytype;
    this.lyAddNoteproductLyunit = lyAddNoteproductLyunit;
    this.lyNoteproductTopMenu = lyNoteproductTopMenu;
  }

  /**
   * Returns the same RelativeLayout that bind received; no new view is created.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAddNoteLikeProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so that its layout params apply, but always with attach false, then
   * adds the root by hand only when attachToParent is true. In that case the parent must not be
   * null, since addView is called on it.
   */
  @NonNull
  public static ActAddNoteLikeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_add_note_like_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through bind in every case, so an inflated layout that lacks any required view fails
    // here, before the caller can use the binding.
    return bind(root);
  }

  /**
   * Checks the ids in field-name order, buttons first and the top menu last. When views are
   * missing, the message names only the first one in that order. For example, if
   * cmb_noteproduct_monitor and lbl_noteproduct_printer are both absent, the exception names
   * cmb_noteproduct_monitor.
   */
  @NonNull
  public static ActAddNoteLikeProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id pointing at
    // the view that was not found, and the code after the block reads it.
    missingId: {
      id = R.id.bt_noteproduct_add;
      Button btNoteproductAdd = ViewBindings.findChildViewById(rootView, id);
      if (btNoteproductAdd == null) {
        break missingId;
      }

      id = R.id.bt_noteproduct_cancel;
      Button btNoteproductCancel = ViewBindings.findChildViewById(rootView, id);
      if (btNoteproductCancel == null) {
        break missingId;
      }

      id = R.id.cmb_noteproduct_monitor;
      Spinner cmbNoteproductMonitor = ViewBindings.findChildViewById(rootView, id);
      if (cmbNoteproductMonitor == null) {
        break missingId;
      }

      id = R.id.cmb_noteproduct_printer;
      Spinner cmbNoteproductPrinter = ViewBindings.findChildViewById(rootView, id);
      if (cmbNoteproductPrinter == null) {
        break missingId;
      }

      id = R.id.cmb_noteproduct_producttype;
      Spinner cmbNoteproductProducttype = ViewBindings.findChildViewById(rootView, id);
      if (cmbNoteproductProducttype == null) {
        break missingId;
      }

      id = R.id.cmb_noteproduct_productunit;
      Spinner cmbNoteproductProductunit = ViewBindings.findChildViewById(rootView, id);
      if (cmbNoteproductProductunit == null) {
        break missingId;
      }

      id = R.id.ed_noteproduct_productamount;
      EditText edNoteproductProductamount = ViewBindings.findChildViewById(rootView, id);
      if (edNoteproductProductamount == null) {
        break missingId;
      }

      id = R.id.ed_noteproduct_productname;
      EditText edNoteproductProductname = ViewBindings.findChildViewById(rootView, id);
      if (edNoteproductProductname == null) {
        break missingId;
      }

      id = R.id.ed_noteproduct_productprice;
      EditText edNoteproductProductprice = ViewBindings.findChildViewById(rootView, id);
      if (edNoteproductProductprice == null) {
        break missingId;
      }

      id = R.id.lbl_noteproduct_monitor;
      TextView lblNoteproductMonitor = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteproductMonitor == null) {
        break missingId;
      }

      id = R.id.lbl_noteproduct_printer;
      TextView lblNoteproductPrinter = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteproductPrinter == null) {
        break missingId;
      }

      id = R.id.lbl_noteproduct_productamount;
      TextView lblNoteproductProductamount = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteproductProductamount == null) {
        break missingId;
      }

      id = R.id.lbl_noteproduct_productname;
      TextView lblNoteproductProductname = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteproductProductname == null) {
        break missingId;
      }

      id = R.id.lbl_noteproduct_productprice;
      TextView lblNoteproductProductprice = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteproductProductprice == null) {
        break missingId;
      }

      id = R.id.lbl_noteproduct_producttype;
      TextView lblNoteproductProducttype = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteproductProducttype == null) {
        break missingId;
      }

      id = R.id.lbl_noteproduct_productunit;
      TextView lblNoteproductProductunit = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteproductProductunit == null) {
        break missingId;
      }

      id = R.id.ly_add_noteproduct_lymonitor;
      LinearLayout lyAddNoteproductLymonitor = ViewBindings.findChildViewById(rootView, id);
      if (lyAddNoteproductLymonitor == null) {
        break missingId;
      }

      id = R.id.ly_add_noteproduct_lyprinter;
      LinearLayout lyAddNoteproductLyprinter = ViewBindings.findChildViewById(rootView, id);
      if (lyAddNoteproductLyprinter == null) {
        break missingId;
      }

      id = R.id.ly_add_noteproduct_lytype;
      LinearLayout lyAddNoteproductLytype = ViewBindings.findChildViewById(rootView, id);
      if (lyAddNoteproductLytype == null) {
        break missingId;
      }

      id = R.id.ly_add_noteproduct_lyunit;
      LinearLayout lyAddNoteproductLyunit = ViewBindings.findChildViewById(rootView, id);
      if (lyAddNoteproductLyunit == null) {
        break missingId;
      }

      id = R.id.ly_noteproduct_TopMenu;
      LinearLayout lyNoteproductTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyNoteproductTopMenu == null) {
        break missingId;
      }

      // Reached only when all 21 lookups return views. The cast throws a ClassCastException when
      // the given root is not a RelativeLayout.
      return new ActAddNoteLikeProductBinding((RelativeLayout) rootView, btNoteproductAdd,
          btNoteproductCancel, cmbNoteproductMonitor, cmbNoteproductPrinter,
          cmbNoteproductProducttype, cmbNoteproductProductunit, edNoteproductProductamount,
          edNoteproductProductname, edNoteproductProductprice, lblNoteproductMonitor,
          lblNoteproductPrinter, lblNoteproductProductamount, lblNoteproductProductname,
          lblNoteproductProductprice, lblNoteproductProducttype, lblNoteproductProductunit,
          lyAddNoteproductLymonitor, lyAddNoteproductLyprinter, lyAddNoteproductLytype,
          lyAddNoteproductLyunit, lyNoteproductTopMenu);
    }
    // Converts the failing integer id into its resource name, so the exception text names the
    // missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
