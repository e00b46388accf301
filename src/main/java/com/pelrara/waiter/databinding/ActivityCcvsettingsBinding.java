/*
 * Collects typed references to the root and three child widgets of the activity_ccvsettings
 * layout, so callers need no repeated view lookups. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind can also be called directly on a view that is already inflated.
 * bind resolves every child by id before it builds the object.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActivityCcvsettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnInitialize;

  @NonNull
  public final Button btnMakePayment;

  @NonNull
  public final EditText edCcvIpAdresse;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ActivityCcvsettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnInitialize, @NonNull Button btnMakePayment,
      @NonNull EditText edCcvIpAdresse) {
    this.rootView = rootView;
    this.btnInitialize = btnInitialize;
    this.btnMakePayment = btnMakePayment;
    this.edCcvIpAdresse = edCcvIpAdresse;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCcvsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCcvsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. attachToRoot stays
    // false so the call returns the inflated root and not the parent. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ccvsettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCcvsettingsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break leaves it naming the missing view. For
    // example, if btnMakePayment is absent, the exception message names
    // com.pelrara.waiter:id/btnMakePayment.
    missingId: {
      id = R.id.btnInitialize;
      Button btnInitialize = ViewBindings.findChildViewById(rootView, id);
      if (btnInitialize == null) {
        break missingId;
      }

      id = R.id.btnMakePayment;
      Button btnMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakePayment == null) {
        break missingId;
      }

      id = R.id.edCcvIpAdresse;
      EditText edCcvIpAdresse = ViewBindings.findChildViewById(rootView, id);
      if (edCcvIpAdresse == null) {
        break missingId;
      }

      return new ActivityCcvsettingsBinding((LinearLayoutCompat) rootView, btnInitialize,
          btnMakePayment, edCcvIpAdresse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
