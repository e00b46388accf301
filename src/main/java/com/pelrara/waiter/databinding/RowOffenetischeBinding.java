/*
 * Holds typed references to the four image views and four text labels of the row_offenetische
 * layout, whose root is a LinearLayoutCompat. Both inflate overloads inflate that layout and hand
 * the new view to bind. Callers that already have an inflated view call bind directly. bind
 * resolves each child by id in a fixed order and stops at the first one it cannot find, throwing
 * an exception that names that id. An instance never changes after construction, and getRoot
 * returns the view that bind was given.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowOffenetischeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final AppCompatTextView lblOTKellner;

  @NonNull
  public final AppCompatTextView lblOTTisch;

  @NonNull
  public final AppCompatTextView lblOTUmsatz;

  @NonNull
  public final AppCompatTextView lblUhrzeit;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup returned a non-null view.
   */
  private RowOffenetischeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView5,
      @NonNull AppCompatTextView lblOTKellner, @NonNull AppCompatTextView lblOTTisch,
      @NonNull AppCompatTextView lblOTUmsatz, @NonNull AppCompatTextView lblUhrzeit) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.lblOTKellner = lblOTKellner;
    this.lblOTTisch = lblOTTisch;
    this.lblOTUmsatz = lblOTUmsatz;
    this.lblUhrzeit = lblUhrzeit;
  }

  /**
   * Returns the exact object passed to bind, already cast, so it can be added to a list row or
   * container without another lookup.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent layout parameters to apply, so the root keeps
   * only what the layout file itself declares.
   */
  @NonNull
  public static RowOffenetischeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOffenetischeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below. Inflating with true would
    // return the parent instead of the row, and bind could not cast that to the row's root type.
    View root = inflater.inflate(R.layout.row_offenetische, parent, false);
    // A true flag needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOffenetischeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so leaving this labelled block keeps id set to the
    // first missing view. If imageView2 is absent, imageView3 and the later ids are never
    // searched, and the message names imageView2.
    missingId: {
      id = R.id.imageView;
      // findChildViewById searches below rootView and returns the type the variable asks for. A
      // view with this id of another class throws ClassCastException on assignment.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.lblOTKellner;
      AppCompatTextView lblOTKellner = ViewBindings.findChildViewById(rootView, id);
      if (lblOTKellner == null) {
        break missingId;
      }

      id = R.id.lblOTTisch;
      AppCompatTextView lblOTTisch = ViewBindings.findChildViewById(rootView, id);
      if (lblOTTisch == null) {
        break missingId;
      }

      id = R.id.lblOTUmsatz;
      AppCompatTextView lblOTUmsatz = ViewBindings.findChildViewById(rootView, id);
      if (lblOTUmsatz == null) {
        break missingId;
      }

      id = R.id.lblUhrzeit;
      AppCompatTextView lblUhrzeit = ViewBindings.findChildViewById(rootView, id);
      if (lblUhrzeit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayoutCompat, and this is
      // checked only after all eight children were found.
      return new RowOffenetischeBinding((LinearLayoutCompat) rootView, imageView, imageView2,
          imageView3, imageView5, lblOTKellner, lblOTTisch, lblOTUmsatz, lblUhrzeit);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the missing
    // view without needing the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
