/*
 * Binds the dialog_download layout, a LinearLayoutCompat root holding two TextViews and a
 * ProgressBar, all of them required. inflate builds the tree and defers to bind, which resolves
 * the three children by ID and throws a NullPointerException naming the first one missing.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView curPgTv;

  /**
   * Typed as ProgressBar, so the view carrying R.id.progressBarDownloadApk must be a ProgressBar
   * or a subclass.
   */
  @NonNull
  public final ProgressBar progressBarDownloadApk;

  @NonNull
  public final TextView tv1;

  private DialogDownloadBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView curPgTv,
      @NonNull ProgressBar progressBarDownloadApk, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.curPgTv = curPgTv;
    this.progressBarDownloadApk = progressBarDownloadApk;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its XML layout params go
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind; when attachment is asked for,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run cur_pg_tv, then progressBarDownloadApk, then tv1; if the first and last are both
    // absent, only cur_pg_tv is reported.
    missingId: {
      id = R.id.cur_pg_tv;
      TextView curPgTv = ViewBindings.findChildViewById(rootView, id);
      if (curPgTv == null) {
        break missingId;
      }

      id = R.id.progressBarDownloadApk;
      ProgressBar progressBarDownloadApk = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownloadApk == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayoutCompat.
      return new DialogDownloadBinding((LinearLayoutCompat) rootView, curPgTv,
          progressBarDownloadApk, tv1);
    }
    // Converts the failing numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
