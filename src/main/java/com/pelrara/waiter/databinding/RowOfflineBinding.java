/*
 * Binds the row_offline layout: a LinearLayoutCompat root holding two Buttons, two
 * AppCompatTextView labels and two plain TextViews. The inflate overloads create the view tree and
 * pass it on to bind. bind looks up all six children in declaration order and builds the binding
 * only if none are missing; otherwise it throws with the first missing id. The public fields are
 * final, so a binding keeps pointing at the views it was bound to.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class RowOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnDeleteJob;

  @NonNull
  public final Button btnSendJob;

  @NonNull
  public final AppCompatTextView lblMasaAdiVeyaMusteriAdi;

  @NonNull
  public final AppCompatTextView lblSaat;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  /**
   * Only reached from bind with six views it has already checked; the fields are assigned once
   * here and never change.
   */
  private RowOfflineBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnDeleteJob,
      @NonNull Button btnSendJob, @NonNull AppCompatTextView lblMasaAdiVeyaMusteriAdi,
      @NonNull AppCompatTextView lblSaat, @NonNull TextView textView5, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnDeleteJob = btnDeleteJob;
    this.btnSendJob = btnSendJob;
    this.lblMasaAdiVeyaMusteriAdi = lblMasaAdiVeyaMusteriAdi;
    this.lblSaat = lblSaat;
    this.textView5 = textView5;
    this.textView7 = textView7;
  }

  /**
   * Returns the view that bind received, typed as LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, giving a detached row that the caller must add
   * to a container itself.
   */
  @NonNull
  public static RowOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps root pointing at the inflated row, whatever flag the caller
    // passed.
    View root = inflater.inflate(R.layout.row_offline, parent, false);
    // Adding the row is done only on request, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOfflineBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early keeps id at the failed lookup. With btnSendJob missing, id is still
    // R.id.btnSendJob when the exception message is built.
    missingId: {
      id = R.id.btnDeleteJob;
      Button btnDeleteJob = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteJob == null) {
        break missingId;
      }

      id = R.id.btnSendJob;
      Button btnSendJob = ViewBindings.findChildViewById(rootView, id);
      if (btnSendJob == null) {
        break missingId;
      }

      id = R.id.lblMasaAdiVeyaMusteriAdi;
      AppCompatTextView lblMasaAdiVeyaMusteriAdi = ViewBindings.findChildViewById(rootView, id);
      if (lblMasaAdiVeyaMusteriAdi == null) {
        break missingId;
      }

      id = R.id.lblSaat;
      AppCompatTextView lblSaat = ViewBindings.findChildViewById(rootView, id);
      if (lblSaat == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast throws ClassCastException if the view passed to bind
      // has a root other than LinearLayoutCompat.
      return new RowOfflineBinding((LinearLayoutCompat) rootView, btnDeleteJob, btnSendJob,
          lblMasaAdiVeyaMusteriAdi, lblSaat, textView5, textView7);
    }
    // Reached only by a break, so id always holds a real id from R, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
