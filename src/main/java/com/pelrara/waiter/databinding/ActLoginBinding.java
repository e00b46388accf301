/*
 * Binds the act_login layout, which has a RelativeLayout root, login and settings buttons, a
 * password EditText and two labels. inflate builds the tree and calls bind, which looks up the
 * five ids in order and throws for the first one absent. Otherwise it returns an object with final
 * references to all of them.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActLoginBinding implements ViewBinding {
  /**
   * The cast to RelativeLayout in bind happens after the five lookups, so a missing id is reported
   * before a wrong root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btSettings;

  @NonNull
  public final EditText edPassWord;

  @NonNull
  public final TextView lblLoginSerialNumber;

  @NonNull
  public final TextView lblPassword;

  private ActLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btLogin,
      @NonNull Button btSettings, @NonNull EditText edPassWord,
      @NonNull TextView lblLoginSerialNumber, @NonNull TextView lblPassword) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btSettings = btSettings;
    this.edPassWord = edPassWord;
    this.lblLoginSerialNumber = lblLoginSerialNumber;
    this.lblPassword = lblPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the new root; the parent, when given, only
    // supplies layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.act_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.btSettings;
      Button btSettings = ViewBindings.findChildViewById(rootView, id);
      if (btSettings == null) {
        break missingId;
      }

      id = R.id.edPassWord;
      // A plain EditText type here means any EditText subclass with this id passes the cast.
      EditText edPassWord = ViewBindings.findChildViewById(rootView, id);
      if (edPassWord == null) {
        break missingId;
      }

      id = R.id.lblLoginSerialNumber;
      TextView lblLoginSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblLoginSerialNumber == null) {
        break missingId;
      }

      id = R.id.lblPassword;
      TextView lblPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblPassword == null) {
        break missingId;
      }

      // Built only after all five lookups returned non-null.
      return new ActLoginBinding((RelativeLayout) rootView, btLogin, btSettings, edPassWord,
          lblLoginSerialNumber, lblPassword);
    }
    // The message names the first missing id, e.g. btSettings when btLogin is present but
    // btSettings is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
