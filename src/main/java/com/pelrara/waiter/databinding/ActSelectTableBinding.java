/*
 * Binds the act_select_table layout, a LinearLayout root containing a TabHost with its tab strip,
 * tab content frame, two tab pages and three grids. inflate produces the tree and passes it to
 * bind, which finds all eight views by id and throws a NullPointerException naming the first one
 * missing. Two ids come from the platform's android.R rather than the app's R; TabHost.setup looks
 * up its tab strip and content frame by those framework ids.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActSelectTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView grSelectTableKundes;

  @NonNull
  public final GridView grSelectTableTables;

  /**
   * Found by android.R.id.tabcontent, the frame TabHost.setup expects to hold each tab's content.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tablelistTabhost;

  @NonNull
  public final LinearLayout tablelistTabkundelist;

  @NonNull
  public final LinearLayout tablelistTabmasalist;

  @NonNull
  public final GridView tablelistTabpltList;

  /**
   * Found by android.R.id.tabs, the strip TabHost.setup expects for its tab indicators.
   */
  @NonNull
  public final TabWidget tabs;

  private ActSelectTableBinding(@NonNull LinearLayout rootView,
      @NonNull GridView grSelectTableKundes, @NonNull GridView grSelectTableTables,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tablelistTabhost,
      @NonNull LinearLayout tablelistTabkundelist, @NonNull LinearLayout tablelistTabmasalist,
      @NonNull GridView tablelistTabpltList, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.grSelectTableKundes = grSelectTableKundes;
    this.grSelectTableTables = grSelectTableTables;
    this.tabcontent = tabcontent;
    this.tablelistTabhost = tablelistTabhost;
    this.tablelistTabkundelist = tablelistTabkundelist;
    this.tablelistTabmasalist = tablelistTabmasalist;
    this.tablelistTabpltList = tablelistTabpltList;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSelectTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActSelectTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_select_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSelectTableBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks out with id set to that view; because the two grids are checked
    // first, a layout missing both grSelectTable_Tables and android.R.id.tabs reports only
    // grSelectTable_Tables.
    missingId: {
      id = R.id.grSelectTable_kundes;
      GridView grSelectTableKundes = ViewBindings.findChildViewById(rootView, id);
      if (grSelectTableKundes == null) {
        break missingId;
      }

      id = R.id.grSelectTable_Tables;
      GridView grSelectTableTables = ViewBindings.findChildViewById(rootView, id);
      if (grSelectTableTables == null) {
        break missingId;
      }

      // If this frame is missing, getResourceName reports it as android:id/tabcontent, since the
      // id belongs to the platform and not the app.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.tablelist_tabhost;
      TabHost tablelistTabhost = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabhost == null) {
        break missingId;
      }

      id = R.id.tablelist_tabkundelist;
      LinearLayout tablelistTabkundelist = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabkundelist == null) {
        break missingId;
      }

      id = R.id.tablelist_tabmasalist;
      LinearLayout tablelistTabmasalist = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabmasalist == null) {
        break missingId;
      }

      id = R.id.tablelist_tabpltList;
      GridView tablelistTabpltList = ViewBindings.findChildViewById(rootView, id);
      if (tablelistTabpltList == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // All eight views were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ActSelectTableBinding((LinearLayout) rootView, grSelectTableKundes,
          grSelectTableTables, tabcontent, tablelistTabhost, tablelistTabkundelist,
          tablelistTabmasalist, tablelistTabpltList, tabs);
    }
    // Only reached by a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
