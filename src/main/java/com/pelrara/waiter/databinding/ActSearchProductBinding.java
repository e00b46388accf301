/*
 * Binds the three required children of act_search_product, an EditText, a ListView and a TextView,
 * to final fields under a LinearLayout root. Both inflate methods inflate the layout and delegate
 * to bind. bind looks up each id in turn and either builds the binding or throws with the name of
 * the first missing id.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActSearchProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edProductNameSearch;

  @NonNull
  public final ListView lvProductsSearch;

  @NonNull
  public final TextView textView;

  private ActSearchProductBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edProductNameSearch, @NonNull ListView lvProductsSearch,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.edProductNameSearch = edProductNameSearch;
    this.lvProductsSearch = lvProductsSearch;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_search_product, parent, false);
    // parent must be non-null when attachToParent is true; the root is added here rather than by
    // the inflater, so that bind receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSearchProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edProductName_search;
      EditText edProductNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (edProductNameSearch == null) {
        break missingId;
      }

      id = R.id.lvProducts_search;
      ListView lvProductsSearch = ViewBindings.findChildViewById(rootView, id);
      if (lvProductsSearch == null) {
        break missingId;
      }

      // The id textView is looked up like any other; a view of a different class under this id
      // would fail the cast on assignment.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout, or the cast
      // throws.
      return new ActSearchProductBinding((LinearLayout) rootView, edProductNameSearch,
          lvProductsSearch, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
