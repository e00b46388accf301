/*
 * Wraps the act_main_table_list layout, a LinearLayout root containing a tab host, its tab strip,
 * its content frame and an inner LinearLayout. Both inflate overloads end in bind, which resolves
 * the four ids in field order. bind returns a binding only when all four exist and otherwise
 * throws, naming the first missing id.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActMainTableListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout tablelistTabcontent;

  /**
   * Only the reference is held; this binding does not set the host up or add any tabs.
   */
  @NonNull
  public final TabHost tablelistTabhost;

  @NonNull
  public final LinearLayout tablelistTabmasalist;

  @NonNull
  public final TabWidget tablelistTabs;

  private ActMainTableListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout tablelistTabcontent, @NonNull TabHost tablelistTabhost,
      @NonNull LinearLayout tablelistTabmasalist, @NonNull TabWidget tablelistTabs) {
    this.rootView = rootView;
    this.tablelistTabcontent = tablelistTabcontent;
    this.tablelistTabhost = tablelistTabhost;
    this.tablelistTabmasalist = tablelistTabmasalist;
    this.tablelistTabs = tablelistTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainTableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainTableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a true attachToParent leads to an explicit addView on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.act_main_table_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMainTableListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups search beneath the root at any depth, so checking the content frame before the
      // host that may contain it still works.
      id = R.id.tablelist_tabcontent;
      FrameLayout tablelistTabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabcontent == null) {
        break missingId;
      }

      id = R.id.tablelist_tabhost;
      TabHost tablelistTabhost = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabhost == null) {
        break missingId;
      }

      id = R.id.tablelist_tabmasalist;
      LinearLayout tablelistTabmasalist = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabmasalist == null) {
        break missingId;
      }

      id = R.id.tablelist_tabs;
      TabWidget tablelistTabs = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabs == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost element is a LinearLayout, and runs only after all
      // four lookups succeed.
      return new ActMainTableListBinding((LinearLayout) rootView, tablelistTabcontent,
          tablelistTabhost, tablelistTabmasalist, tablelistTabs);
    }
    // getResourceName gives the full package:type/entry name of the absent id, e.g. for
    // tablelist_tabs if only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
