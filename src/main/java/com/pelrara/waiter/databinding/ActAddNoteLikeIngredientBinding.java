/*
 * Holds typed references to the views of the act_add_note_like_ingredient layout. inflate builds
 * the layout and passes its root to bind, which looks up seven required child views by id and
 * throws a NullPointerException naming the first one it cannot find. The root must be a
 * RelativeLayout, because bind casts it to one. Callers read the public final fields after a
 * single bind, and nothing here changes them afterwards.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActAddNoteLikeIngredientBinding implements ViewBinding {
  /**
   * The inflated or bound root view; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The add and cancel buttons, found under bt_noteingredient_add and bt_noteingredient_cancel.
   */
  @NonNull
  public final AppCompatButton btNoteingredientAdd;

  @NonNull
  public final AppCompatButton btNoteingredientCancel;

  /**
   * The two editable fields for product name and price, each paired with a label field of the same
   * suffix below.
   */
  @NonNull
  public final AppCompatEditText edNoteingredientProductname;

  @NonNull
  public final AppCompatEditText edNoteingredientProductprice;

  @NonNull
  public final AppCompatTextView lblNoteingredientProductname;

  @NonNull
  public final AppCompatTextView lblNoteingredientProductprice;

  /**
   * The top menu container, which is checked last in bind.
   */
  @NonNull
  public final LinearLayoutCompat lyNoteingredientTopMenu;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActAddNoteLikeIngredientBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btNoteingredientAdd,
      @NonNull AppCompatButton btNoteingredientCancel,
      @NonNull AppCompatEditText edNoteingredientProductname,
      @NonNull AppCompatEditText edNoteingredientProductprice,
      @NonNull AppCompatTextView lblNoteingredientProductname,
      @NonNull AppCompatTextView lblNoteingredientProductprice,
      @NonNull LinearLayoutCompat lyNoteingredientTopMenu) {
    this.rootView = rootView;
    this.btNoteingredientAdd = btNoteingredientAdd;
    this.btNoteingredientCancel = btNoteingredientCancel;
    this.edNoteingredientProductname = edNoteingredientProductname;
    this.edNoteingredientProductprice = edNoteingredientProductprice;
    this.lblNoteingredientProductname = lblNoteingredientProductname;
    this.lblNoteingredientProductprice = lblNoteingredientProductprice;
    this.lyNoteingredientTopMenu = lyNoteingredientTopMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAddNoteLikeIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent so its layout params apply, but always with attach false; the root
   * is then added by hand when asked. attachToParent true therefore requires a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static ActAddNoteLikeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_add_note_like_ingredient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the ids up in a fixed order and returns from inside the labelled block once all seven
   * are found; the first null breaks out with id still holding the id of that missing view.
   */
  @NonNull
  public static ActAddNoteLikeIngredientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bt_noteingredient_add;
      AppCompatButton btNoteingredientAdd = ViewBindings.findChildViewById(rootView, id);
      if (btNoteingredientAdd == null) {
        break missingId;
      }

      id = R.id.bt_noteingredient_cancel;
      AppCompatButton btNoteingredientCancel = ViewBindings.findChildViewById(rootView, id);
      if (btNoteingredientCancel == null) {
        break missingId;
      }

      id = R.id.ed_noteingredient_productname;
      AppCompatEditText edNoteingredientProductname = ViewBindings.findChildViewById(rootView, id);
      if (edNoteingredientProductname == null) {
        break missingId;
      }

      id = R.id.ed_noteingredient_productprice;
      AppCompatEditText edNoteingredientProductprice = ViewBindings.findChildViewById(rootView, id);
      if (edNoteingredientProductprice == null) {
        break missingId;
      }

      id = R.id.lbl_noteingredient_productname;
      AppCompatTextView lblNoteingredientProductname = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteingredientProductname == null) {
        break missingId;
      }

      id = R.id.lbl_noteingredient_productprice;
      AppCompatTextView lblNoteingredientProductprice = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteingredientProductprice == null) {
        break missingId;
      }

      id = R.id.ly_noteingredient_TopMenu;
      LinearLayoutCompat lyNoteingredientTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyNoteingredientTopMenu == null) {
        break missingId;
      }

      // This cast throws a ClassCastException when the given root is not a RelativeLayout.
      return new ActAddNoteLikeIngredientBinding((RelativeLayout) rootView, btNoteingredientAdd,
          btNoteingredientCancel, edNoteingredientProductname, edNoteingredientProductprice,
          lblNoteingredientProductname, lblNoteingredientProductprice, lyNoteingredientTopMenu);
    }
    // getResourceName turns the failing integer id back into its resource name so that the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
