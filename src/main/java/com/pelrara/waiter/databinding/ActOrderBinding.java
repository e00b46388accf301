/*
 * Holds typed references to every required view of the act_order layout, so screen code can reach
 * buttons, lists and panels without its own findViewById calls. Both inflate methods inflate
 * R.layout.act_order and hand the resulting root to bind. bind can also be called directly on a
 * view that was inflated elsewhere. bind looks up 52 child views in a fixed order and builds the
 * binding only when every one of them is found. Otherwise it throws a NullPointerException naming
 * the first missing id. Once built, the binding only hands out the views it was given and keeps no
 * other state.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrara.waiter.R;

public final class ActOrderBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, returned by getRoot. bind casts the view it
   * receives to LinearLayout, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The numeric pad buttons share the AppCompatButton type, except btNumPadEnter, which bind looks
   * up as an AppCompatImageButton. bind looks up each one separately, so renaming an id in the
   * layout without changing it here makes bind throw.
   */
  @NonNull
  public final AppCompatButton btNumPad0;

  @NonNull
  public final AppCompatButton btNumPad1;

  @NonNull
  public final AppCompatButton btNumPad2;

  @NonNull
  public final AppCompatButton btNumPad3;

  @NonNull
  public final AppCompatButton btNumPad4;

  @NonNull
  public final AppCompatButton btNumPad5;

  @NonNull
  public final AppCompatButton btNumPad6;

  @NonNull
  public final AppCompatButton btNumPad7;

  @NonNull
  public final AppCompatButton btNumPad8;

  @NonNull
  public final AppCompatButton btNumPad9;

  @NonNull
  public final AppCompatButton btNumPadA;

  @NonNull
  public final AppCompatButton btNumPadB;

  @NonNull
  public final AppCompatButton btNumPadC;

  @NonNull
  public final AppCompatButton btNumPadCLS;

  @NonNull
  public final AppCompatButton btNumPadD;

  @NonNull
  public final AppCompatButton btNumPadE;

  /**
   * Typed as an image button, unlike its neighbours in the pad. If the layout declares this id
   * with an incompatible view class, the assignment in bind fails with a ClassCastException
   * instead of returning null.
   */
  @NonNull
  public final AppCompatImageButton btNumPadEnter;

  @NonNull
  public final AppCompatButton btNumPadF;

  @NonNull
  public final AppCompatButton btNumPadYildiz;

  /**
   * Resource ids containing underscores, such as btOrderList_AddIngredient, map to camel-case
   * fields with the underscore removed. When searching the layout for a field's view, look up the
   * underscored id.
   */
  @NonNull
  public final AppCompatImageButton btOrderListAddIngredient;

  /**
   * The four ingredient option controls are AppCompatToggleButton instances. Each therefore keeps
   * its own checked state, which callers read from the button itself rather than from this
   * binding.
   */
  @NonNull
  public final AppCompatToggleButton btOrderListAddIngredientAz;

  @NonNull
  public final AppCompatToggleButton btOrderListAddIngredientExtra;

  @NonNull
  public final AppCompatToggleButton btOrderListAddIngredientSadece;

  @NonNull
  public final AppCompatToggleButton btOrderListAddIngredientUcretsiz;

  @NonNull
  public final AppCompatImageButton btOrderListDiverse;

  /**
   * Plain text buttons on the order list, kept apart from the image buttons above and below them
   * only by their declared class.
   */
  @NonNull
  public final AppCompatButton btOrderListGang;

  @NonNull
  public final AppCompatButton btOrderListMasaSec;

  @NonNull
  public final AppCompatImageButton btOrderListProductDecrease;

  @NonNull
  public final AppCompatImageButton btOrderListProductIncrease;

  @NonNull
  public final AppCompatButton btOrderListWithIngredient;

  @NonNull
  public final AppCompatButton btOrderListWithoutIngredient;

  /**
   * Both of these are image buttons looked up by ids that have no underscore, so the field names
   * match the ids exactly.
   */
  @NonNull
  public final AppCompatImageButton btnNumberPad;

  @NonNull
  public final AppCompatImageButton btnQrCodeScanner;

  /**
   * The only text-entry field in the binding. Its content lives in the EditText itself, and the
   * binding holds just the reference.
   */
  @NonNull
  public final EditText edOrderListNummer;

  /**
   * The floating action button and the card view bound to fabView are two distinct views with
   * separate ids. bind requires both to be present.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final MaterialCardView fabView;

  /**
   * Five option containers with sequential ids. bind checks each one for presence on its own, so a
   * layout with only four of them still fails on llOption5.
   */
  @NonNull
  public final LinearLayout llOption1;

  @NonNull
  public final LinearLayout llOption2;

  @NonNull
  public final LinearLayout llOption3;

  @NonNull
  public final LinearLayout llOption4;

  @NonNull
  public final LinearLayout llOption5;

  @NonNull
  public final LinearLayoutCompat llsearchView;

  /**
   * Two of the three collection views are GridViews, and lsOrderList is a ListView. Whatever fills
   * them is attached by the caller, because this binding sets no adapters.
   */
  @NonNull
  public final GridView lsGrupList;

  @NonNull
  public final ListView lsOrderList;

  @NonNull
  public final GridView lsProductList;

  @NonNull
  public final LinearLayout lyNumPad;

  @NonNull
  public final LinearLayout lyOrderList;

  @NonNull
  public final LinearLayout lyOrderListCesniMenu;

  @NonNull
  public final LinearLayout lyOrderListTopMenu;

  @NonNull
  public final LinearLayoutCompat lyUrunListesi;

  /**
   * A RelativeLayout nested inside the root and distinct from rootView, which is the LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final SearchView searchView;

  /**
   * Takes the root plus one argument per child view, in the same order that bind passes them.
   * Adding a view means changing the field list, this parameter list and the call in bind
   * together.
   */
  private ActOrderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btNumPad0,
      @NonNull AppCompatButton btNumPad1, @NonNull AppCompatButton btNumPad2,
      @NonNull AppCompatButton btNumPad3, @NonNull AppCompatButton btNumPad4,
      @NonNull AppCompatButton btNumPad5, @NonNull AppCompatButton btNumPad6,
      @NonNull AppCompatButton btNumPad7, @NonNull AppCompatButton btNumPad8,
      @NonNull AppCompatButton btNumPad9, @NonNull AppCompatButton btNumPadA,
      @NonNull AppCompatButton btNumPadB, @NonNull AppCompatButton btNumPadC,
      @NonNull AppCompatButton btNumPadCLS, @NonNull AppCompatButton btNumPadD,
      @NonNull AppCompatButton btNumPadE, @NonNull AppCompatImageButton btNumPadEnter,
      @NonNull AppCompatButton btNumPadF, @NonNull AppCompatButton btNumPadYildiz,
      @NonNull AppCompatImageButton btOrderListAddIngredient,
      @NonNull AppCompatToggleButton btOrderListAddIngredientAz,
      @NonNull AppCompatToggleButton btOrderListAddIngredientExtra,
      @NonNull AppCompatToggleButton btOrderListAddIngredientSadece,
      @NonNull AppCompatToggleButton btOrderListAddIngredientUcretsiz,
      @NonNull AppCompatImageButton btOrderListDiverse, @NonNull AppCompatButton btOrderListGang,
      @NonNull AppCompatButton btOrderListMasaSec,
      @NonNull AppCompatImageButton btOrderListProductDecrease,
      @NonNull AppCompatImageButton btOrderListProductIncrease,
      @NonNull AppCompatButton btOrderListWithIngredient,
      @NonNull AppCompatButton btOrderListWithoutIngredient,
      @NonNull AppCompatImageButton btnNumberPad, @NonNull AppCompatImageButton btnQrCodeScanner,
      @NonNull EditText edOrderListNummer, @NonNull FloatingActionButton fab,
      @NonNull MaterialCardView fabView, @NonNull LinearLayout llOption1,
      @NonNull LinearLayout llOption2, @NonNull LinearLayout llOption3,
      @NonNull LinearLayout llOption4, @NonNull LinearLayout llOption5,
      @NonNull LinearLayoutCompat llsearchView, @NonNull GridView lsGrupList,
      @NonNull ListView lsOrderList, @NonNull GridView lsProductList,
      @NonNull LinearLayout lyNumPad, @NonNull LinearLayout lyOrderList,
      @NonNull LinearLayout lyOrderListCesniMenu, @NonNull LinearLayout lyOrderListTopMenu,
      @NonNull LinearLayoutCompat lyUrunListesi, @NonNull RelativeLayout rlRoot,
      @NonNull SearchView searchView) {
    // The assignments only copy references. The views stay owned by the view hierarchy that bind
    // searched, and no copies are made.
    this.rootView = rootView;
    this.btNumPad0 = btNumPad0;
    this.btNumPad1 = btNumPad1;
    this.btNumPad2 = btNumPad2;
    this.btNumPad3 = btNumPad3;
    this.btNumPad4 = btNumPad4;
    this.btNumPad5 = btNumPad5;
    this.btNumPad6 = btNumPad6;
    this.btNumPad7 = btNumPad7;
    this.btNumPad8 = btNumPad8;
    this.btNumPad9 = btNumPad9;
    this.btNumPadA = btNumPadA;
    this.btNumPadB = btNumPadB;
    this.btNumPadC = btNumPadC;
    this.btNumPadCLS = btNumPadCLS;
    this.btNumPadD = btNumPadD;
    this.btNumPadE = btNumPadE;
    this.btNumPadEnter = btNumPadEnter;
    this.btNumPadF = btNumPadF;
    this.btNumPadYildiz = btNumPadYildiz;
    this.btOrderListAddIngredient = btOrderListAddIngredient;
    this.btOrderListAddIngredientAz = btOrderListAddIngredientAz;
    this.btOrderListAddIngredientExtra = btOrderListAddIngredientExtra;
    this.btOrderListAddIngredientSadece = btOrderListAddIngredientSadece;
    this.btOrderListAddIngredientUcretsiz = btOrderListAddIngredientUcretsiz;
    this.btOrderListDiverse = btOrderListDiverse;
    this.btOrderListGang = btOrderListGang;
    this.btOrderListMasaSec = btOrderListMasaSec;
    this.btOrderListProductDecrease = btOrderListProductDecrease;
    this.btOrderListProductIncrease = btOrderListProductIncrease;
    this.btOrderListWithIngredient = btOrderListWithIngredient;
    this.btOrderListWithoutIngredient = btOrderListWithoutIngredient;
    this.btnNumberPad = btnNumberPad;
    this.btnQrCodeScanner = btnQrCodeScanner;
    this.edOrderListNummer = edOrderListNummer;
    this.fab = fab;
    this.fabView = fabView;
    this.llOption1 = llOption1;
    this.llOption2 = llOption2;
    this.llOption3 = llOption3;
    this.llOption4 = llOption4;
    this.llOption5 = llOption5;
    this.llsearchView = llsearchView;
    this.lsGrupList = lsGrupList;
    this.lsOrderList = lsOrderList;
    this.lsProductList = lsProductList;
    this.lyNumPad = lyNumPad;
    this.lyOrderList = lyOrderList;
    this.lyOrderListCesniMenu = lyOrderListCesniMenu;
    this.lyOrderListTopMenu = lyOrderListTopMenu;
    this.lyUrunListesi = lyUrunListesi;
    this.rlRoot = rlRoot;
    this.searchView = searchView;
  }

  /**
   * Returns the same LinearLayout that bind received, typically handed to setContentView or
   * returned from a fragment's view creation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes no parent and does not attach. The root is inflated without
   * parent layout parameters.
   */
  @NonNull
  public static ActOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or the addView call throws
   * a NullPointerException.
   */
  @NonNull
  public static ActOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller wants attachment. This keeps
    // the returned View as the layout's own root rather than the parent. A non-null parent is
    // still passed so the inflater can build matching layout parameters for the root.
    View root = inflater.inflate(R.layout.act_order, parent, false);
    // Attaching is done by hand after inflation so that bind always receives the layout root. With
    // attachToRoot true, LayoutInflater would return the parent instead, and the cast in bind
    // would then apply to the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup happen in one call, so a layout missing any required id fails right
    // here instead of later in screen code.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose subtree holds all the ids. The view passed in must
   * itself be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static ActOrderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // A labelled block with break emulates an early exit: a successful path returns from inside
    // the block. Control reaches the code after the block only when some lookup returned null.
    missingId: {
      // id is assigned before each lookup, so at any break it holds exactly the id that was not
      // found. Example: if btNumPad0 is found but btNumPad1 is not, id equals R.id.btNumPad1 when
      // the block is left.
      id = R.id.btNumPad0;
      // findChildViewById searches the views under rootView by id and returns null when none
      // matches. The generic return type is cast to the declared local type at this assignment.
      AppCompatButton btNumPad0 = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view. The order of these lookups therefore decides which id is
      // reported when several are absent.
      if (btNumPad0 == null) {
        break missingId;
      }

      id = R.id.btNumPad1;
      AppCompatButton btNumPad1 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad1 == null) {
        break missingId;
      }

      id = R.id.btNumPad2;
      AppCompatButton btNumPad2 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad2 == null) {
        break missingId;
      }

      id = R.id.btNumPad3;
      AppCompatButton btNumPad3 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad3 == null) {
        break missingId;
      }

      id = R.id.btNumPad4;
      AppCompatButton btNumPad4 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad4 == null) {
        break missingId;
      }

      id = R.id.btNumPad5;
      AppCompatButton btNumPad5 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad5 == null) {
        break missingId;
      }

      id = R.id.btNumPad6;
      AppCompatButton btNumPad6 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad6 == null) {
        break missingId;
      }

      id = R.id.btNumPad7;
      AppCompatButton btNumPad7 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad7 == null) {
        break missingId;
      }

      id = R.id.btNumPad8;
      AppCompatButton btNumPad8 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad8 == null) {
        break missingId;
      }

      id = R.id.btNumPad9;
      AppCompatButton btNumPad9 = ViewBindings.findChildViewById(rootView, id);
      if (btNumPad9 == null) {
        break missingId;
      }

      id = R.id.btNumPadA;
      AppCompatButton btNumPadA = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadA == null) {
        break missingId;
      }

      id = R.id.btNumPadB;
      AppCompatButton btNumPadB = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadB == null) {
        break missingId;
      }

      id = R.id.btNumPadC;
      AppCompatButton btNumPadC = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadC == null) {
        break missingId;
      }

      id = R.id.btNumPadCLS;
      AppCompatButton btNumPadCLS = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadCLS == null) {
        break missingId;
      }

      id = R.id.btNumPadD;
      AppCompatButton btNumPadD = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadD == null) {
        break missingId;
      }

      id = R.id.btNumPadE;
      AppCompatButton btNumPadE = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadE == null) {
        break missingId;
      }

      id = R.id.btNumPadEnter;
      AppCompatImageButton btNumPadEnter = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadEnter == null) {
        break missingId;
      }

      id = R.id.btNumPadF;
      AppCompatButton btNumPadF = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadF == null) {
        break missingId;
      }

      id = R.id.btNumPadYildiz;
      AppCompatButton btNumPadYildiz = ViewBindings.findChildViewById(rootView, id);
      if (btNumPadYildiz == null) {
        break missingId;
      }

      // From here the ids contain underscores while the local variables do not. The id constant
      // and the variable name must be kept paired by hand.
      id = R.id.btOrderList_AddIngredient;
      AppCompatImageButton btOrderListAddIngredient = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListAddIngredient == null) {
        break missingId;
      }

      id = R.id.btOrderList_AddIngredientAz;
      AppCompatToggleButton btOrderListAddIngredientAz = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListAddIngredientAz == null) {
        break missingId;
      }

      id = R.id.btOrderList_AddIngredientExtra;
      AppCompatToggleButton btOrderListAddIngredientExtra = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListAddIngredientExtra == null) {
        break missingId;
      }

      id = R.id.btOrderList_AddIngredientSadece;
      AppCompatToggleButton btOrderListAddIngredientSadece = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListAddIngredientSadece == null) {
        break missingId;
      }

      id = R.id.btOrderList_AddIngredientUcretsiz;
      AppCompatToggleButton btOrderListAddIngredientUcretsiz = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListAddIngredientUcretsiz == null) {
        break missingId;
      }

      id = R.id.btOrderList_Diverse;
      AppCompatImageButton btOrderListDiverse = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListDiverse == null) {
        break missingId;
      }

      id = R.id.btOrderList_Gang;
      AppCompatButton btOrderListGang = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListGang == null) {
        break missingId;
      }

      id = R.id.btOrderList_MasaSec;
      AppCompatButton btOrderListMasaSec = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListMasaSec == null) {
        break missingId;
      }

      id = R.id.btOrderList_ProductDecrease;
      AppCompatImageButton btOrderListProductDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListProductDecrease == null) {
        break missingId;
      }

      id = R.id.btOrderList_ProductIncrease;
      AppCompatImageButton btOrderListProductIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListProductIncrease == null) {
        break missingId;
      }

      id = R.id.btOrderList_WithIngredient;
      AppCompatButton btOrderListWithIngredient = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListWithIngredient == null) {
        break missingId;
      }

      id = R.id.btOrderList_WithoutIngredient;
      AppCompatButton btOrderListWithoutIngredient = ViewBindings.findChildViewById(rootView, id);
      if (btOrderListWithoutIngredient == null) {
        break missingId;
      }

      id = R.id.btnNumberPad;
      AppCompatImageButton btnNumberPad = ViewBindings.findChildViewById(rootView, id);
      if (btnNumberPad == null) {
        break missingId;
      }

      id = R.id.btnQrCodeScanner;
      AppCompatImageButton btnQrCodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCodeScanner == null) {
        break missingId;
      }

      id = R.id.edOrderList_Nummer;
      EditText edOrderListNummer = ViewBindings.findChildViewById(rootView, id);
      if (edOrderListNummer == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabView;
      MaterialCardView fabView = ViewBindings.findChildViewById(rootView, id);
      if (fabView == null) {
        break missingId;
      }

      id = R.id.llOption1;
      LinearLayout llOption1 = ViewBindings.findChildViewById(rootView, id);
      if (llOption1 == null) {
        break missingId;
      }

      id = R.id.llOption2;
      LinearLayout llOption2 = ViewBindings.findChildViewById(rootView, id);
      if (llOption2 == null) {
        break missingId;
      }

      id = R.id.llOption3;
      LinearLayout llOption3 = ViewBindings.findChildViewById(rootView, id);
      if (llOption3 == null) {
        break missingId;
      }

      id = R.id.llOption4;
      LinearLayout llOption4 = ViewBindings.findChildViewById(rootView, id);
      if (llOption4 == null) {
        break missingId;
      }

      id = R.id.llOption5;
      LinearLayout llOption5 = ViewBindings.findChildViewById(rootView, id);
      if (llOption5 == null) {
        break missingId;
      }

      id = R.id.llsearchView;
      LinearLayoutCompat llsearchView = ViewBindings.findChildViewById(rootView, id);
      if (llsearchView == null) {
        break missingId;
      }

      id = R.id.lsGrupList;
      GridView lsGrupList = ViewBindings.findChildViewById(rootView, id);
      if (lsGrupList == null) {
        break missingId;
      }

      id = R.id.lsOrderList;
      ListView lsOrderList = ViewBindings.findChildViewById(rootView, id);
      if (lsOrderList == null) {
        break missingId;
      }

      id = R.id.lsProductList;
      GridView lsProductList = ViewBindings.findChildViewById(rootView, id);
      if (lsProductList == null) {
        break missingId;
      }

      id = R.id.lyNumPad;
      LinearLayout lyNumPad = ViewBindings.findChildViewById(rootView, id);
      if (lyNumPad == null) {
        break missingId;
      }

      id = R.id.lyOrderList;
      LinearLayout lyOrderList = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderList == null) {
        break missingId;
      }

      id = R.id.lyOrderList_CesniMenu;
      LinearLayout lyOrderListCesniMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderListCesniMenu == null) {
        break missingId;
      }

      id = R.id.lyOrderList_TopMenu;
      LinearLayout lyOrderListTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyOrderListTopMenu == null) {
        break missingId;
      }

      id = R.id.lyUrunListesi;
      LinearLayoutCompat lyUrunListesi = ViewBindings.findChildViewById(rootView, id);
      if (lyUrunListesi == null) {
        break missingId;
      }

      id = R.id.rlRoot;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only after all 52 lookups succeeded, so every argument is non-null. The cast of
      // rootView is the one remaining check, and it throws a ClassCastException if the root is not
      // a LinearLayout.
      return new ActOrderBinding((LinearLayout) rootView, btNumPad0, btNumPad1, btNumPad2,
          btNumPad3, btNumPad4, btNumPad5, btNumPad6, btNumPad7, btNumPad8, btNumPad9, btNumPadA,
          btNumPadB, btNumPadC, btNumPadCLS, btNumPadD, btNumPadE, btNumPadEnter, btNumPadF,
          btNumPadYildiz, btOrderListAddIngredient, btOrderListAddIngredientAz,
          btOrderListAddIngredientExtra, btOrderListAddIngredientSadece,
          btOrderListAddIngredientUcretsiz, btOrderListDiverse, btOrderListGang, btOrderListMasaSec,
          btOrderListProductDecrease, btOrderListProductIncrease, btOrderListWithIngredient,
          btOrderListWithoutIngredient, btnNumberPad, btnQrCodeScanner, edOrderListNummer, fab,
          fabView, llOption1, llOption2, llOption3, llOption4, llOption5, llsearchView, lsGrupList,
          lsOrderList, lsProductList, lyNumPad, lyOrderList, lyOrderListCesniMenu,
          lyOrderListTopMenu, lyUrunListesi, rlRoot, searchView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. For
    // btOrderList_Gang, for instance, the message ends in id/btOrderList_Gang, showing the
    // underscored name from the layout rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the failure points at the
    // layout id to add rather than at a null dereference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
