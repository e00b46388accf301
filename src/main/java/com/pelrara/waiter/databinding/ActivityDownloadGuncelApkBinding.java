/*
 * Binds the activity_download_guncel_apk layout: two buttons and two text views under a
 * LinearLayoutCompat root. Callers get an instance from inflate, or from bind on an existing root
 * view. bind checks that each child exists before it builds the object, so an instance it returns
 * holds no null field. The binding only stores references and sets no text or listeners.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActivityDownloadGuncelApkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnCheckApkDetails;

  @NonNull
  public final Button btnStartDownloading;

  @NonNull
  public final TextView tvAktuel;

  @NonNull
  public final TextView tvChangeLog;

  /**
   * Only bind calls this, and only after all four lookups have succeeded.
   */
  private ActivityDownloadGuncelApkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnCheckApkDetails, @NonNull Button btnStartDownloading,
      @NonNull TextView tvAktuel, @NonNull TextView tvChangeLog) {
    this.rootView = rootView;
    this.btnCheckApkDetails = btnCheckApkDetails;
    this.btnStartDownloading = btnStartDownloading;
    this.tvAktuel = tvAktuel;
    this.tvChangeLog = tvChangeLog;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares, so callers get the
   * LinearLayoutCompat without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadGuncelApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadGuncelApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand, below, instead of through the inflater, so root is
    // always the inflated layout itself and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_download_guncel_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadGuncelApkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If both text views are absent, only
    // tvAktuel is reported.
    missingId: {
      id = R.id.btnCheckApkDetails;
      Button btnCheckApkDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckApkDetails == null) {
        break missingId;
      }

      id = R.id.btnStartDownloading;
      Button btnStartDownloading = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDownloading == null) {
        break missingId;
      }

      id = R.id.tvAktuel;
      TextView tvAktuel = ViewBindings.findChildViewById(rootView, id);
      if (tvAktuel == null) {
        break missingId;
      }

      id = R.id.tvChangeLog;
      TextView tvChangeLog = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLog == null) {
        break missingId;
      }

      // This cast runs only after every child is found. A root of any other class then fails with
      // ClassCastException, not NullPointerException.
      return new ActivityDownloadGuncelApkBinding((LinearLayoutCompat) rootView,
          btnCheckApkDetails, btnStartDownloading, tvAktuel, tvChangeLog);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
