/*
 * Binds the views of the activity_pay_mit_opi layout to typed fields, so callers reach its
 * buttons, image and text views without their own lookups. Callers can inflate the layout through
 * either inflate overload, which passes the new tree to bind. They can also pass a tree inflated
 * elsewhere straight to bind. bind resolves eleven child IDs in a fixed order and then builds the
 * single instance through the private constructor. The fields never change after that. If any view
 * is absent, bind throws a NullPointerException naming the first ID it failed to find.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

/**
 * Each public field holds a view found below the root, and every one is guaranteed non-null
 * because bind refuses to build an instance otherwise.
 */
public final class ActivityPayMitOpiBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as its concrete LinearLayoutCompat
   * type rather than as a plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnOpiAbbrechen;

  @NonNull
  public final AppCompatButton btnOpiBezahlen;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatTextView textView16;

  @NonNull
  public final AppCompatTextView textView18;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView78;

  @NonNull
  public final AppCompatTextView tvBetrag;

  @NonNull
  public final AppCompatTextView tvOpiServiceStatus;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvTrinkgeld;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after all
   * eleven lookups have succeeded.
   */
  private ActivityPayMitOpiBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnOpiAbbrechen, @NonNull AppCompatButton btnOpiBezahlen,
      @NonNull AppCompatImageView imageView4, @NonNull AppCompatTextView textView16,
      @NonNull AppCompatTextView textView18, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView78, @NonNull AppCompatTextView tvBetrag,
      @NonNull AppCompatTextView tvOpiServiceStatus, @NonNull AppCompatTextView tvTotal,
      @NonNull AppCompatTextView tvTrinkgeld) {
    this.rootView = rootView;
    this.btnOpiAbbrechen = btnOpiAbbrechen;
    this.btnOpiBezahlen = btnOpiBezahlen;
    this.imageView4 = imageView4;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView2 = textView2;
    this.textView78 = textView78;
    this.tvBetrag = tvBetrag;
    this.tvOpiServiceStatus = tvOpiServiceStatus;
    this.tvTotal = tvTotal;
    this.tvTrinkgeld = tvTrinkgeld;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayMitOpiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters, so the
    // root's own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayMitOpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent still supplies layout parameters, and attaching happens below, so bind always
    // receives the layout's root itself.
    View root = inflater.inflate(R.layout.activity_pay_mit_opi, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayMitOpiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its ID to id before searching, so a break leaves id holding exactly the
    // ID that failed. For example, if both tvBetrag and tvTotal are absent, the block stops at
    // tvBetrag because it is checked first, and only that ID is reported.
    missingId: {
      id = R.id.btnOpiAbbrechen;
      AppCompatButton btnOpiAbbrechen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpiAbbrechen == null) {
        break missingId;
      }

      id = R.id.btnOpiBezahlen;
      AppCompatButton btnOpiBezahlen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpiBezahlen == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView16;
      AppCompatTextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      AppCompatTextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView78;
      AppCompatTextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }

      id = R.id.tvBetrag;
      AppCompatTextView tvBetrag = ViewBindings.findChildViewById(rootView, id);
      if (tvBetrag == null) {
        break missingId;
      }

      id = R.id.tvOpiServiceStatus;
      AppCompatTextView tvOpiServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOpiServiceStatus == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTrinkgeld;
      AppCompatTextView tvTrinkgeld = ViewBindings.findChildViewById(rootView, id);
      if (tvTrinkgeld == null) {
        break missingId;
      }

      // The cast requires the passed tree's root to be a LinearLayoutCompat. Any other root type
      // ends in a ClassCastException here, even though all child lookups succeeded.
      return new ActivityPayMitOpiBinding((LinearLayoutCompat) rootView, btnOpiAbbrechen,
          btnOpiBezahlen, imageView4, textView16, textView18, textView2, textView78, tvBetrag,
          tvOpiServiceStatus, tvTotal, tvTrinkgeld);
    }
    // Reached only through a break. The message carries the full resource name of the missing ID,
    // for example "com.pelrara.waiter:id/tvTotal".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
