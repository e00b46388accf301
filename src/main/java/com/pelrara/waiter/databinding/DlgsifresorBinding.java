/*
 * Binds the dlgsifresor layout, whose root is a LinearLayout holding one required EditText. bind
 * looks up edDlgSifre by ID and throws a NullPointerException naming it when absent, while
 * layoutRoot is the root itself, so rootView and layoutRoot refer to the same object.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class DlgsifresorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edDlgSifre;

  /**
   * Same object as the value getRoot returns; bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private DlgsifresorBinding(@NonNull LinearLayout rootView, @NonNull EditText edDlgSifre,
      @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.edDlgSifre = edDlgSifre;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgsifresorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and its XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgsifresorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value; when attaching, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.dlgsifresor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgsifresorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.edDlgSifre;
      EditText edDlgSifre = ViewBindings.findChildViewById(rootView, id);
      if (edDlgSifre == null) {
        break missingId;
      }

      // No lookup is needed, so this step cannot fail; it throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new DlgsifresorBinding((LinearLayout) rootView, edDlgSifre, layoutRoot);
    }
    // Only reachable when edDlgSifre was not found, so id always holds R.id.edDlgSifre here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
