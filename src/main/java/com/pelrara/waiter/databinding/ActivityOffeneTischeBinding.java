/*
 * Binds layout activity_offene_tische, whose root is a ConstraintLayout, to three typed fields: a
 * Guideline, a RecyclerView and an AppCompatTextView. inflate inflates without attaching, adds the
 * root to parent only when asked, then calls bind. bind finds each child by id in order and throws
 * a NullPointerException naming the first id it cannot find, so a built instance has all three
 * fields set.
 */
package com.pelrara.waiter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrara.waiter.R;

public final class ActivityOffeneTischeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is bound like any other view, so the layout must keep a Guideline with id
   * guideline29; removing it makes bind throw.
   */
  @NonNull
  public final Guideline guideline29;

  @NonNull
  public final RecyclerView rwOffeneTische;

  @NonNull
  public final AppCompatTextView textView9;

  private ActivityOffeneTischeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline29, @NonNull RecyclerView rwOffeneTische,
      @NonNull AppCompatTextView textView9) {
    this.rootView = rootView;
    this.guideline29 = guideline29;
    this.rwOffeneTische = rwOffeneTische;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffeneTischeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffeneTischeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent; here parent only provides layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_offene_tische, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffeneTischeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any break, id holds the id just looked up. If rwOffeneTische is missing, the message
    // names that id, and the successful guideline lookup before it is discarded.
    missingId: {
      id = R.id.guideline29;
      Guideline guideline29 = ViewBindings.findChildViewById(rootView, id);
      if (guideline29 == null) {
        break missingId;
      }

      id = R.id.rwOffeneTische;
      RecyclerView rwOffeneTische = ViewBindings.findChildViewById(rootView, id);
      if (rwOffeneTische == null) {
        break missingId;
      }

      id = R.id.textView9;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three children were found.
      return new ActivityOffeneTischeBinding((ConstraintLayout) rootView, guideline29,
          rwOffeneTische, textView9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
