/*
 * Holds typed references to every view with an id in the act_select_extras layout, so callers can
 * reach its toggle buttons, buttons, switch, grids, list and nested layouts without looking each
 * one up. Callers get an instance from inflate, which inflates the layout and hands the new tree
 * to bind, or by calling bind directly on a tree inflated elsewhere. bind searches the tree once
 * for all seventeen child ids and throws a NullPointerException naming the first one it cannot
 * find, so a binding that exists always has every field set. The instance holds no other state,
 * and the root and all fields are fixed at construction.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActSelectExtrasBinding implements ViewBinding {
  /**
   * Top-level view of the layout: the same object bind received, narrowed to LinearLayoutCompat,
   * and the value getRoot returns.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field below refers to a view found under the root by its layout id; all are
   * assigned once in the constructor and never reassigned, so they stay tied to this one inflated
   * tree.
   */
  @NonNull
  public final AppCompatToggleButton btSelectExtrasAddIngredientAz;

  @NonNull
  public final AppCompatToggleButton btSelectExtrasAddIngredientExtra;

  @NonNull
  public final AppCompatToggleButton btSelectExtrasAddIngredientSadece;

  @NonNull
  public final AppCompatToggleButton btSelectExtrasAddIngredientUcretsiz;

  @NonNull
  public final AppCompatButton btSelectExtrasOk;

  @NonNull
  public final ImageButton btSelectExtrasProductDecrease;

  @NonNull
  public final ImageButton btSelectExtrasProductIncrease;

  @NonNull
  public final AppCompatButton btSelectExtrasWithIngredient;

  @NonNull
  public final AppCompatButton btSelectExtrasWithoutIngredient;

  @NonNull
  public final Switch chSelectExtrasUseProductQuantity;

  @NonNull
  public final GridView lsSelectExtrasGrupList;

  @NonNull
  public final ListView lsSelectExtrasOrderList;

  @NonNull
  public final GridView lsSelectExtrasProductList;

  @NonNull
  public final LinearLayoutCompat lySelectExtrasOrderList;

  @NonNull
  public final LinearLayoutCompat lySelectExtrasOrderListCesniMenu;

  @NonNull
  public final LinearLayoutCompat lySelectExtrasTopMenu;

  @NonNull
  public final LinearLayoutCompat lySelectExtrasUrunListesi;

  /**
   * Private so that bind is the only way to build an instance, which keeps the rule that every
   * argument was checked for null first.
   */
  private ActSelectExtrasBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatToggleButton btSelectExtrasAddIngredientAz,
      @NonNull AppCompatToggleButton btSelectExtrasAddIngredientExtra,
      @NonNull AppCompatToggleButton btSelectExtrasAddIngredientSadece,
      @NonNull AppCompatToggleButton btSelectExtrasAddIngredientUcretsiz,
      @NonNull AppCompatButton btSelectExtrasOk,
      @NonNull ImageButton btSelectExtrasProductDecrease,
      @NonNull ImageButton btSelectExtrasProductIncrease,
      @NonNull AppCompatButton btSelectExtrasWithIngredient,
      @NonNull AppCompatButton btSelectExtrasWithoutIngredient,
      @NonNull Switch chSelectExtrasUseProductQuantity, @NonNull GridView lsSelectExtrasGrupList,
      @NonNull ListView lsSelectExtrasOrderList, @NonNull GridView lsSelectExtrasProductList,
      @NonNull LinearLayoutCompat lySelectExtrasOrderList,
      @NonNull LinearLayoutCompat lySelectExtrasOrderListCesniMenu,
      @NonNull LinearLayoutCompat lySelectExtrasTopMenu,
      @NonNull LinearLayoutCompat lySelectExtrasUrunListesi) {
    this.rootView = rootView;
    this.btSelectExtrasAddIngredientAz = btSelectExtrasAddIngredientAz;
    this.btSelectExtrasAddIngredientExtra = btSelectExtrasAddIngredientExtra;
    this.btSelectExtrasAddIngredientSadece = btSelectExtrasAddIngredientSadece;
    this.btSelectExtrasAddIngredientUcretsiz = btSelectExtrasAddIngredientUcretsiz;
    this.btSelectExtrasOk = btSelectExtrasOk;
    this.btSelectExtrasProductDecrease = btSelectExtrasProductDecrease;
    this.btSelectExtrasProductIncrease = btSelectExtrasProductIncrease;
    this.btSelectExtrasWithIngredient = btSelectExtrasWithIngredient;
    this.btSelectExtrasWithoutIngredient = btSelectExtrasWithoutIngredient;
    this.chSelectExtrasUseProductQuantity = chSelectExtrasUseProductQuantity;
    this.lsSelectExtrasGrupList = lsSelectExtrasGrupList;
    this.lsSelectExtrasOrderList = lsSelectExtrasOrderList;
    this.lsSelectExtrasProductList = lsSelectExtrasProductList;
    this.lySelectExtrasOrderList = lySelectExtrasOrderList;
    this.lySelectExtrasOrderListCesniMenu = lySelectExtrasOrderListCesniMenu;
    this.lySelectExtrasTopMenu = lySelectExtrasTopMenu;
    this.lySelectExtrasUrunListesi = lySelectExtrasUrunListesi;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a window or view itself.
   */
  @NonNull
  public static ActSelectExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since parent.addView is then
   * called on it directly.
   */
  @NonNull
  public static ActSelectExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is still passed so the root's layout
    // params are built for that container type. Attaching by hand below means the value handed to
    // bind is the inflated view itself, whereas inflating with true would return the parent.
    View root = inflater.inflate(R.layout.act_select_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout lacking any required id fails here rather than at a
    // later field access.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayoutCompat containing all seventeen ids; a different
   * root type makes the cast below throw ClassCastException, but only after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActSelectExtrasBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the break leaves it at that id so the
    // code after the block can name it.
    int id;
    // Labelled block used as an early exit: each null result breaks straight to the throw,
    // skipping the remaining lookups and the constructor. Lookups run in the order written, so
    // with two ids missing only the earlier one is reported; if btSelectExtras_Ok and
    // chSelectExtras_UseProductQuantity are both absent, the message names btSelectExtras_Ok.
    missingId: {
      id = R.id.btSelectExtras_AddIngredientAz;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing has the id; its result is cast to the declared type on assignment, so a view
      // of the wrong class throws ClassCastException here.
      AppCompatToggleButton btSelectExtrasAddIngredientAz = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasAddIngredientAz == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_AddIngredientExtra;
      AppCompatToggleButton btSelectExtrasAddIngredientExtra = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasAddIngredientExtra == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_AddIngredientSadece;
      AppCompatToggleButton btSelectExtrasAddIngredientSadece = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasAddIngredientSadece == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_AddIngredientUcretsiz;
      AppCompatToggleButton btSelectExtrasAddIngredientUcretsiz = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasAddIngredientUcretsiz == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_Ok;
      AppCompatButton btSelectExtrasOk = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasOk == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_ProductDecrease;
      ImageButton btSelectExtrasProductDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasProductDecrease == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_ProductIncrease;
      ImageButton btSelectExtrasProductIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasProductIncrease == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_WithIngredient;
      AppCompatButton btSelectExtrasWithIngredient = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasWithIngredient == null) {
        break missingId;
      }

      id = R.id.btSelectExtras_WithoutIngredient;
      AppCompatButton btSelectExtrasWithoutIngredient = ViewBindings.findChildViewById(rootView, id);
      if (btSelectExtrasWithoutIngredient == null) {
        break missingId;
      }

      id = R.id.chSelectExtras_UseProductQuantity;
      Switch chSelectExtrasUseProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (chSelectExtrasUseProductQuantity == null) {
        break missingId;
      }

      id = R.id.lsSelectExtrasGrupList;
      GridView lsSelectExtrasGrupList = ViewBindings.findChildViewById(rootView, id);
      if (lsSelectExtrasGrupList == null) {
        break missingId;
      }

      id = R.id.lsSelectExtrasOrderList;
      ListView lsSelectExtrasOrderList = ViewBindings.findChildViewById(rootView, id);
      if (lsSelectExtrasOrderList == null) {
        break missingId;
      }

      id = R.id.lsSelectExtrasProductList;
      GridView lsSelectExtrasProductList = ViewBindings.findChildViewById(rootView, id);
      if (lsSelectExtrasProductList == null) {
        break missingId;
      }

      id = R.id.lySelectExtrasOrderList;
      LinearLayoutCompat lySelectExtrasOrderList = ViewBindings.findChildViewById(rootView, id);
      if (lySelectExtrasOrderList == null) {
        break missingId;
      }

      // Layout ids and field names differ in underscores, and the error text uses the layout
      // spelling, ending in id/lySelectExtrasOrderList_CesniMenu rather than the field name.
      id = R.id.lySelectExtrasOrderList_CesniMenu;
      LinearLayoutCompat lySelectExtrasOrderListCesniMenu = ViewBindings.findChildViewById(rootView, id);
      if (lySelectExtrasOrderListCesniMenu == null) {
        break missingId;
      }

      id = R.id.lySelectExtras_TopMenu;
      LinearLayoutCompat lySelectExtrasTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lySelectExtrasTopMenu == null) {
        break missingId;
      }

      id = R.id.lySelectExtrasUrunListesi;
      LinearLayoutCompat lySelectExtrasUrunListesi = ViewBindings.findChildViewById(rootView, id);
      if (lySelectExtrasUrunListesi == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the cast assumes the layout's
      // outermost element is a LinearLayoutCompat.
      return new ActSelectExtrasBinding((LinearLayoutCompat) rootView, btSelectExtrasAddIngredientAz,
          btSelectExtrasAddIngredientExtra, btSelectExtrasAddIngredientSadece,
          btSelectExtrasAddIngredientUcretsiz, btSelectExtrasOk, btSelectExtrasProductDecrease,
          btSelectExtrasProductIncrease, btSelectExtrasWithIngredient,
          btSelectExtrasWithoutIngredient, chSelectExtrasUseProductQuantity,
          lsSelectExtrasGrupList, lsSelectExtrasOrderList, lsSelectExtrasProductList,
          lySelectExtrasOrderList, lySelectExtrasOrderListCesniMenu, lySelectExtrasTopMenu,
          lySelectExtrasUrunListesi);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName returns the
    // full name in package:type/entry form, ending in id/ and the layout's id name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a binding with a null field makes the caller fail at bind
    // time with the missing id named, rather than at the first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
