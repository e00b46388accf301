/*
 * Binds the act_select_coupon layout, whose root is a RelativeLayout, to eleven final fields:
 * three buttons, two edit texts, three text views, a list view and two linear layouts. The inflate
 * overloads create the view tree and hand it to bind, the only path to the private constructor.
 * bind resolves the ids in declaration order and stops at the first absent one, throwing with that
 * view's resource name, so a returned binding always has every field set.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActSelectCouponBinding implements ViewBinding {
  /**
   * Unlike the other fields, it is not looked up by id: it is the view passed to bind, cast to
   * RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSelectcouponAccept;

  @NonNull
  public final Button btSelectcouponAdd;

  @NonNull
  public final Button btSelectcouponCancel;

  @NonNull
  public final EditText edSelectcouponCode;

  @NonNull
  public final EditText edSelectcouponNum;

  @NonNull
  public final TextView lblSelectcouponNum;

  @NonNull
  public final TextView lblSelectcouponSum;

  @NonNull
  public final TextView lblSelectcouponSumLabel;

  @NonNull
  public final ListView lsSelectcouponList;

  @NonNull
  public final LinearLayout lySelectcouponBottomMenu;

  @NonNull
  public final LinearLayout lySelectcouponTopMenu;

  /**
   * Parameters follow the field declaration order; the eleven view arguments come from bind after
   * its null checks, so no further validation is done here.
   */
  private ActSelectCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSelectcouponAccept, @NonNull Button btSelectcouponAdd,
      @NonNull Button btSelectcouponCancel, @NonNull EditText edSelectcouponCode,
      @NonNull EditText edSelectcouponNum, @NonNull TextView lblSelectcouponNum,
      @NonNull TextView lblSelectcouponSum, @NonNull TextView lblSelectcouponSumLabel,
      @NonNull ListView lsSelectcouponList, @NonNull LinearLayout lySelectcouponBottomMenu,
      @NonNull LinearLayout lySelectcouponTopMenu) {
    this.rootView = rootView;
    this.btSelectcouponAccept = btSelectcouponAccept;
    this.btSelectcouponAdd = btSelectcouponAdd;
    this.btSelectcouponCancel = btSelectcouponCancel;
    this.edSelectcouponCode = edSelectcouponCode;
    this.edSelectcouponNum = edSelectcouponNum;
    this.lblSelectcouponNum = lblSelectcouponNum;
    this.lblSelectcouponSum = lblSelectcouponSum;
    this.lblSelectcouponSumLabel = lblSelectcouponSumLabel;
    this.lsSelectcouponList = lsSelectcouponList;
    this.lySelectcouponBottomMenu = lySelectcouponBottomMenu;
    this.lySelectcouponTopMenu = lySelectcouponTopMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's own layout attributes have no container to resolve
   * against, and the root stays detached.
   */
  @NonNull
  public static ActSelectCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSelectCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new layout root rather than parent, while parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.act_select_coupon, parent, false);
    // When attachToParent is true, a null parent would fail at addView, so callers must pass a
    // real container in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSelectCouponBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id that was tried; for example, if
    // bt_selectcoupon_add is missing, the block exits after the second lookup, and
    // ed_selectcoupon_code and the later ids are never checked.
    missingId: {
      id = R.id.bt_selectcoupon_accept;
      Button btSelectcouponAccept = ViewBindings.findChildViewById(rootView, id);
      if (btSelectcouponAccept == null) {
        break missingId;
      }

      id = R.id.bt_selectcoupon_add;
      Button btSelectcouponAdd = ViewBindings.findChildViewById(rootView, id);
      if (btSelectcouponAdd == null) {
        break missingId;
      }

      id = R.id.bt_selectcoupon_cancel;
      Button btSelectcouponCancel = ViewBindings.findChildViewById(rootView, id);
      if (btSelectcouponCancel == null) {
        break missingId;
      }

      id = R.id.ed_selectcoupon_code;
      EditText edSelectcouponCode = ViewBindings.findChildViewById(rootView, id);
      if (edSelectcouponCode == null) {
        break missingId;
      }

      id = R.id.ed_selectcoupon_num;
      EditText edSelectcouponNum = ViewBindings.findChildViewById(rootView, id);
      if (edSelectcouponNum == null) {
        break missingId;
      }

      id = R.id.lbl_selectcoupon_num;
      TextView lblSelectcouponNum = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectcouponNum == null) {
        break missingId;
      }

      id = R.id.lbl_selectcoupon_sum;
      TextView lblSelectcouponSum = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectcouponSum == null) {
        break missingId;
      }

      id = R.id.lbl_selectcoupon_sum_label;
      TextView lblSelectcouponSumLabel = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectcouponSumLabel == null) {
        break missingId;
      }

      id = R.id.ls_selectcoupon_list;
      ListView lsSelectcouponList = ViewBindings.findChildViewById(rootView, id);
      if (lsSelectcouponList == null) {
        break missingId;
      }

      // The id keeps its mixed-case BottomMenu spelling; resource ids are case-sensitive, so the
      // R.id name must match the layout exactly.
      id = R.id.ly_selectcoupon_BottomMenu;
      LinearLayout lySelectcouponBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (lySelectcouponBottomMenu == null) {
        break missingId;
      }

      id = R.id.ly_selectcoupon_TopMenu;
      LinearLayout lySelectcouponTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lySelectcouponTopMenu == null) {
        break missingId;
      }

      // Runs only after all eleven lookups returned non-null; the unchecked cast requires the root
      // view to be a RelativeLayout.
      return new ActSelectCouponBinding((RelativeLayout) rootView, btSelectcouponAccept,
          btSelectcouponAdd, btSelectcouponCancel, edSelectcouponCode, edSelectcouponNum,
          lblSelectcouponNum, lblSelectcouponSum, lblSelectcouponSumLabel, lsSelectcouponList,
          lySelectcouponBottomMenu, lySelectcouponTopMenu);
    }
    // The error path turns the recorded id into its resource name and throws, so callers of bind
    // or inflate never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
