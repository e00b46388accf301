/*
 * Binds the view tree of R.layout.qr_dialog, whose root is a LinearLayoutCompat, to one final
 * field per child view: an image view and ten text views. The inflate overloads inflate the layout
 * and pass its root to bind. bind looks up the eleven ids in a fixed order and calls the private
 * constructor only when all of them are found, so an instance never holds a null field. Nothing
 * here sets content on the views; callers fill them through the public fields.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class QrDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivQr;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  /**
   * Declared as AppCompatTextView, unlike the plain TextView fields around it, so the layout
   * element with this id must be that class or a subclass. Otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView textView13;

  @NonNull
  public final TextView textView131;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final AppCompatTextView tvBetragQr;

  @NonNull
  public final AppCompatTextView tvDatum;

  @NonNull
  public final AppCompatTextView tvReNrQr;

  @NonNull
  public final AppCompatTextView tvTable;

  @NonNull
  public final TextView tvUhrzeit;

  /**
   * Private, so bind is the only way to build an instance, and bind guarantees that every argument
   * is non-null.
   */
  private QrDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivQr, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull AppCompatTextView textView13, @NonNull TextView textView131, @NonNull TextView textView3,
      @NonNull AppCompatTextView tvBetragQr, @NonNull AppCompatTextView tvDatum,
      @NonNull AppCompatTextView tvReNrQr, @NonNull AppCompatTextView tvTable,
      @NonNull TextView tvUhrzeit) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView131 = textView131;
    this.textView3 = textView3;
    this.tvBetragQr = tvBetragQr;
    this.tvDatum = tvDatum;
    this.tvReNrQr = tvReNrQr;
    this.tvTable = tvTable;
    this.tvUhrzeit = tvUhrzeit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Narrows the ViewBinding return type to LinearLayoutCompat, so callers can use the root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static QrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller adds getRoot() to a container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand, so the layout params still
    // come from parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.qr_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and reach the exception
    // below. Control cannot fall off the end of the block, because the block ends in a return.
    missingId: {
      id = R.id.ivQr;
      AppCompatImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      AppCompatTextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView131;
      TextView textView131 = ViewBindings.findChildViewById(rootView, id);
      if (textView131 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvBetragQr;
      AppCompatTextView tvBetragQr = ViewBindings.findChildViewById(rootView, id);
      if (tvBetragQr == null) {
        break missingId;
      }

      id = R.id.tvDatum;
      AppCompatTextView tvDatum = ViewBindings.findChildViewById(rootView, id);
      if (tvDatum == null) {
        break missingId;
      }

      id = R.id.tvReNrQr;
      AppCompatTextView tvReNrQr = ViewBindings.findChildViewById(rootView, id);
      if (tvReNrQr == null) {
        break missingId;
      }

      id = R.id.tvTable;
      AppCompatTextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tvUhrzeit;
      TextView tvUhrzeit = ViewBindings.findChildViewById(rootView, id);
      if (tvUhrzeit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new QrDialogBinding((LinearLayoutCompat) rootView, ivQr, textView11, textView12,
          textView13, textView131, textView3, tvBetragQr, tvDatum, tvReNrQr, tvTable, tvUhrzeit);
    }
    // getResourceName turns the failing id into its full resource name. For example, if ivQr
    // through tvBetragQr are found and tvDatum is not, the message ends in id/tvDatum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
